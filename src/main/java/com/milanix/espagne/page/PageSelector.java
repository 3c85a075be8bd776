/*
 * Keeps the alarm, category and download pages exclusive and hooks the three bottom buttons to
 * them. Each button shows its page through updateDisplayed, which hides the other two. The alarm
 * button first hands the bottom bar's radio, which may be null, to the alarm page. The category
 * button starts a category load after showing its page, and the history button opens the download
 * page.
 */
package com.milanix.espagne.page;

import android.view.View;

import com.milanix.espagne.MainActivity;
import com.milanix.espagne.R;
import com.obtalin.ravenesslibrary.divers.MyPage;

/**
 * The pages over the list, and the buttons that open them: one page shows at a time.
 */
public class PageSelector {

    MyPage[] pages;

    public PageSelector(final MainActivity pMainActivity, final PageAlarm pPageAlarm, final PageCategorie pPageCategorie, final PageDownload pPageDownload) {
        // The order in this array does not affect display, since each page is compared by identity
        // with the one asked for.
        pages = new MyPage[]{pPageAlarm, pPageCategorie, pPageDownload};

        pMainActivity.findViewById(R.id.tv_bt_alarm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pPageAlarm.setRadio(pMainActivity.barLecture.radio);
                updateDisplayed(pPageAlarm);
            }
        });
        pMainActivity.findViewById(R.id.tv_bt_categories).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDisplayed(pPageCategorie);
                // Runs on every opening, so the categories are fetched again each time.
                pPageCategorie.load();
            }
        });
        pMainActivity.findViewById(R.id.tv_bt_historique).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDisplayed(pPageDownload);
            }
        });
    }

    /** Shows pPage alone; null hides them all. */
    public void updateDisplayed(MyPage pPage) {
        for (MyPage page : pages) page.setDisplayed(page == pPage);
    }
}
