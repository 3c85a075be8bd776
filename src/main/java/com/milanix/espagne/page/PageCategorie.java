/*
 * Grid page for picking a category. RvCategorieSelection holds and loads the items, and each pick
 * is forwarded unchanged to the listener set through setOnEvent. The page starts hidden, hides
 * itself when OK is pressed, and refreshes the adapter each time it is shown.
 */
package com.milanix.espagne.page;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milanix.adapter.RvCategorieSelection;
import com.milanix.espagne.MainActivity;
import com.milanix.espagne.R;
import com.jalretor.radiolib.objet.Categorie;
import com.obtalin.ravenesslibrary.divers.MyPage;

public class PageCategorie extends MyPage {

    MainActivity mMainActivity;

    public RvCategorieSelection rvCategorieSelection;
    RecyclerView rv_categorie;

    TextView tv_ok;

    GridLayoutManager layoutManager;

    public PageCategorie(View pView, MainActivity pMainActivity) {
        super(pView);

        mMainActivity = pMainActivity;

        rv_categorie = root.findViewById(R.id.rv_categorie);
        tv_ok = root.findViewById(R.id.tv_ok);

        // The progress view pb_cat is handed to the adapter, which drives it during load.
        rvCategorieSelection = new RvCategorieSelection(pMainActivity, root.findViewById(R.id.pb_cat));
        rvCategorieSelection.setOnEventListener(new RvCategorieSelection.OnEventRecycleView() {
            @Override
            public void onCategorieSelected(Categorie pCategorie) {
                // Forwards the pick to the listener stored by setOnEvent; the page itself stays
                // visible until OK is pressed.
                onEvent.onCategorieSelected(pCategorie);
            }
        });
        tv_ok.setTypeface(pMainActivity.mf.getDefautBold());

        rv_categorie.setAdapter(rvCategorieSelection);
        // The column count is a string resource parsed as an integer, so it can differ between
        // resource configurations; a non-numeric value would throw NumberFormatException.
        layoutManager = new GridLayoutManager(pMainActivity, Integer.parseInt(pMainActivity.getString(R.string.gridview_nb_case_categorie_selection)));
        rv_categorie.setLayoutManager(layoutManager);

        setDisplayed(false);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDisplayed(false);
            }
        });


    }

    public void load(){
        rvCategorieSelection.load();
    }


    public interface onEvent{
        public void onCategorieSelected(Categorie pCategorie);
    }

    protected onEvent onEvent = null;
    public void setOnEvent(onEvent pOnEvent){
        onEvent = pOnEvent;
    }

    @Override
    public void setDisplayed(boolean visible) {
        // The adapter is notified only when the page is shown, so items loaded while it was hidden
        // appear on display.
        if(visible) rvCategorieSelection.notifyDataSetChanged();
        super.setDisplayed(visible);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Rereads the same resource after a configuration change so the grid uses the column count
        // for the new configuration.
        layoutManager.setSpanCount(Integer.parseInt(mMainActivity.getString(R.string.gridview_nb_case_categorie_selection)));
    }
}
