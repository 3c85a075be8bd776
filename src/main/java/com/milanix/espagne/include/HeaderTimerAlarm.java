/*
 * Sets up a page header: a bold title and a close button that hides every page through
 * pageSelector.
 */
package com.milanix.espagne.include;

import android.view.View;
import android.widget.TextView;

import com.milanix.espagne.MainActivity;
import com.milanix.espagne.R;

/**
 * The title of a page, and its close button.
 */
public class HeaderTimerAlarm {

    /**
     * ALARM is the only value, and the title is set to the alarm string whatever pForWhat holds.
     */
    public enum forWhat {ALARM}

    public HeaderTimerAlarm(View pView, final MainActivity pMainActivity, forWhat pForWhat) {
        TextView tv_titre = pView.findViewById(R.id.tv_titre);
        tv_titre.setTypeface(pMainActivity.mf.getDefautBold());
        tv_titre.setText(R.string.alarm);
        pView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pageSelector is read at click time, not at construction, so it need not exist
                // yet when the header is built.
                pMainActivity.pageSelector.updateDisplayed(null);
            }
        });
    }
}
