/*
 * Download history page, a vertical list filled by RvHistorique. It starts hidden and the close
 * icon hides it. Each time it is shown, the adapter is reloaded first so the list is current.
 */
package com.milanix.espagne.page;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milanix.adapter.RvHistorique;
import com.milanix.espagne.MainActivity;
import com.milanix.espagne.R;
import com.obtalin.ravenesslibrary.divers.MyPage;

public class PageDownload extends MyPage {

    MainActivity mainActivity;

    ImageView iv_close;
    RvHistorique rvHistorique;
    RecyclerView rv_histo;

    public PageDownload(View pView, MainActivity pMainActivity) {
        super(pView);
        mainActivity = pMainActivity;

        iv_close = pView.findViewById(R.id.iv_close);
        rv_histo = root.findViewById(R.id.rv_histo);

        rvHistorique = new RvHistorique(mainActivity);
        rv_histo.setAdapter(rvHistorique);
        rv_histo.setLayoutManager(new LinearLayoutManager(mainActivity));

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDisplayed(false);
            }
        });

        setDisplayed(false);
    }

    @Override
    public void setDisplayed(boolean visible) {
        if(visible) {
            // The reload runs before super.setDisplayed, so the data is refreshed before the page
            // becomes visible. Hiding the page does not touch the list.
            rvHistorique.reload();
        }
        super.setDisplayed(visible);
    }
}
