package com.takusemba.multisnaprecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the MultiSnapRecyclerView library, whose one served version is built on the old
 * support library: an androidx RecyclerView that snaps its items with LinearSnapHelper and tells
 * the listener the position it settled on.
 */
public class MultiSnapRecyclerView extends RecyclerView {

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private OnSnapListener listener;

    public MultiSnapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    public void setOnSnapListener(OnSnapListener pListener) {
        listener = pListener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || listener == null || getLayoutManager() == null) return;
        View snapView = snapHelper.findSnapView(getLayoutManager());
        if (snapView != null) listener.snapped(getChildAdapterPosition(snapView));
    }
}
