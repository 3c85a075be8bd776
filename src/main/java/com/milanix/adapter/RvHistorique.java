package com.milanix.adapter;

import com.milanix.espagne.MainActivity;
import com.milanix.espagne.include.ListViewRadio;

/**
 * The radios played, newest first. A tap plays the radio again.
 */
public class RvHistorique extends ListViewRadio {

    public RvHistorique(MainActivity pMainActivity) {
        super(pMainActivity);
    }

    @Override
    public void reload() {
        radios = mainActivity.myBddParam.getHistorique();
        notifyDataSetChanged();
    }
}
