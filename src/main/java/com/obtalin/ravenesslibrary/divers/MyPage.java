package com.obtalin.ravenesslibrary.divers;

import android.view.View;

/**
 * A part of the screen that is shown or hidden as a whole.
 */
public class MyPage {

    public View root;

    public MyPage(View pView) {
        root = pView;
    }

    public void setDisplayed(boolean visible) {
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isDisplayed() {
        return root.getVisibility() == View.VISIBLE;
    }
}
