package com.takusemba.multisnaprecyclerview;

/**
 * Stand-in for the MultiSnapRecyclerView library's listener (see MultiSnapRecyclerView).
 */
public interface OnSnapListener {

    void snapped(int position);
}
