/*
 * Builds the horizontal tab strip on a snapping RecyclerView, plus the sort and order controls
 * shown for the favourites tab. Tab clicks arrive through the RvOnglet callback, which stores the
 * chosen key in rvOnglet.selectedOnglet. reloadListview then passes that key to the main
 * activity's radio list and saved parameters. updateAff redraws the strip and controls from that
 * key and from the activity's sortBy and orderBy strings. The "PODCAST" tab is added only by
 * setAutoPromoPartenaire, and clicking it opens a popup instead of changing the selection.
 */
package com.milanix.espagne.onglet_order;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.flurry.android.FlurryAgent;
import com.milanix.adapter.RvOnglet;
import com.milanix.espagne.MainActivity;
import com.milanix.espagne.R;
import com.obtalin.ravenesslibrary.gestionapp.autopromo.objet.Campagne;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;
import com.takusemba.multisnaprecyclerview.OnSnapListener;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class OngletOrder {

    /**
     * Campaign handed to the podcast popup; it is set only when setAutoPromoPartenaire receives a
     * non-null value.
     */
    Campagne myAutoPromoPartenaire;

    MainActivity mainActivity;

    MultiSnapRecyclerView msrv;
    LinearLayout ll_sort_by;
    TextView tv_sort_by;
    TextView tv_order_by;
    ImageView iv_sort_by;

    public RvOnglet rvOnglet;

    public OngletOrder(MainActivity pMainActivity, MultiSnapRecyclerView recyclerView, LinearLayout pLl_sort_by){

        mainActivity = pMainActivity;
        msrv = recyclerView;
        ll_sort_by = pLl_sort_by;

        iv_sort_by = ll_sort_by.findViewById(R.id.iv_sort_by);
        tv_order_by = ll_sort_by.findViewById(R.id.tv_order_by);
        tv_sort_by = ll_sort_by.findViewById(R.id.tv_sort_by);

        tv_order_by.setTypeface(mainActivity.mf.getDefautBold());
        tv_sort_by.setTypeface(mainActivity.mf.getDefautBold());

        tv_order_by.setPaintFlags(tv_order_by.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_sort_by.setPaintFlags(tv_order_by.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        rvOnglet = new RvOnglet(mainActivity, new RvOnglet.OnEvent() {
            @Override
            public void onOngletSelected(EltOngletOrder elt) {
                FlurryAgent.logEvent("onglet_"+elt.getOrder());
                // "PODCAST" leaves selectedOnglet unchanged, so the list already shown stays
                // loaded behind the popup; closePodcast later moves the highlight back to
                // "POPULAR".
                if(elt.getOrder().equals("PODCAST")){
                    mainActivity.openPopupPodcast(myAutoPromoPartenaire);
                }else{
                    rvOnglet.selectedOnglet = elt.getOrder();
                    reloadListview();
                }
                mainActivity.checkDisplayBanner();
                updateAff();
            }
        });
        // Six fixed tabs are added in this order. Their keys are what reloadListview passes to
        // setOrder and what updateAff compares against.
        rvOnglet.mList.add(new EltOngletOrder(mainActivity, "Top", "POPULAR", R.mipmap.all_on, R.mipmap.all_off));
        rvOnglet.mList.add(new EltOngletOrder(mainActivity, mainActivity.getString(R.string.favoris), "FAVORIS", R.mipmap.fav_on, R.mipmap.fav_off));
        rvOnglet.mList.add(new EltOngletOrder(mainActivity, mainActivity.getString(R.string.recent), "RECENT", R.mipmap.recent_on, R.mipmap.recent_off));
        rvOnglet.mList.add(new EltOngletOrder(mainActivity, mainActivity.getString(R.string.nouveaute), "NOUVEAUTE", R.mipmap.new_on, R.mipmap.new_off));
        rvOnglet.mList.add(new EltOngletOrder(mainActivity, mainActivity.getString(R.string.discover), "DISCOVER", R.mipmap.discover_on, R.mipmap.discover_off));
        rvOnglet.mList.add(new EltOngletOrder(mainActivity, mainActivity.getString(R.string.local), "LOCAL", R.mipmap.loc_on, R.mipmap.loca_off));

        LinearLayoutManager layoutManager = new LinearLayoutManager( mainActivity, LinearLayoutManager.HORIZONTAL, false);
        msrv.setLayoutManager(layoutManager);
        rvOnglet.setLayoutManager(layoutManager);
        msrv.setAdapter(rvOnglet);

        msrv.setOnSnapListener(new OnSnapListener() {
            @Override
            public void snapped(int position) {

            }
        });

        tv_sort_by.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two-state toggle: "SORT_BY_DATE" becomes "SORT_BY_NAME", and any other value
                // becomes "SORT_BY_DATE". The new value is saved only after the list is reloaded
                // and the labels are redrawn.
                if(mainActivity.sortBy.equals("SORT_BY_DATE")) mainActivity.sortBy = "SORT_BY_NAME";
                else mainActivity.sortBy = "SORT_BY_DATE";
                reloadListview();
                updateAff();

                mainActivity.myBddParam.setSortBy(mainActivity.sortBy);
            }
        });
        tv_order_by.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any value other than "asc" becomes "asc", so an unexpected stored value resolves
                // to ascending on the first click.
                if(mainActivity.orderBy.equals("asc")) mainActivity.orderBy = "desc";
                else mainActivity.orderBy = "asc";
                reloadListview();
                updateAff();

                mainActivity.myBddParam.setOrderBy(mainActivity.orderBy);
            }
        });
        // First redraw, so the labels, icon and visibility match the stored sortBy and orderBy
        // before any click.
        updateAff();
    }
    public void setAutoPromoPartenaire(Campagne pMyAutoPromoPartenaire){
        // A null campaign adds nothing. Each non-null call appends another podcast tab after the
        // six fixed ones and notifies the adapter.
        if(pMyAutoPromoPartenaire != null) {
            myAutoPromoPartenaire = pMyAutoPromoPartenaire;
            rvOnglet.mList.add(new EltOngletOrder(mainActivity, mainActivity.getString(R.string.podcast), "PODCAST", R.mipmap.pod_on, R.mipmap.pod_off));
            rvOnglet.notifyDataSetChanged();
        }
    }

    public void closePodcast() {
        // Only the highlight returns to "POPULAR". reloadListview is not called here, so the list
        // keeps whatever order it last loaded.
        rvOnglet.selectedOnglet = "POPULAR";
        rvOnglet.notifyDataSetChanged();
        updateAff();
    }

    private void reloadListview(){
        // The "LOCAL" selection is not remembered as the saved tab; every other key is saved
        // before the list reloads with it.
        if(!rvOnglet.selectedOnglet.equals("LOCAL")) mainActivity.myBddParam.setOngletOrderSelected(rvOnglet.selectedOnglet);
        mainActivity.myListViewRadio.setOrder(rvOnglet.selectedOnglet);
        mainActivity.myListViewRadio.reload();
        // Closes the city bar popup after each reload.
        mainActivity.barVille.closePopup();
    }
    private void updateAff(){
        UIUtil.hideKeyboard(mainActivity);

        rvOnglet.notifyDataSetChanged();
        // The city bar is shown only while "LOCAL" is selected; the check is skipped when the
        // activity has no city bar.
        if(mainActivity.barVille != null) mainActivity.barVille.setDisplayed(rvOnglet.selectedOnglet.equals("LOCAL"));

        // The sort controls appear only for the "FAVORIS" tab; the text and icon below are still
        // updated for the other tabs.
        ll_sort_by.setVisibility(rvOnglet.selectedOnglet.equals("FAVORIS") ? View.VISIBLE : View.GONE);
        tv_sort_by.setText(mainActivity.sortBy.equals("SORT_BY_DATE") ? R.string.sort_by_date : R.string.sort_by_name);
        tv_order_by.setText(mainActivity.orderBy.equals("asc") ? R.string.ascending : R.string.descending);
        iv_sort_by.setImageResource(mainActivity.orderBy.equals("asc") ? R.mipmap.ascending : R.mipmap.descending);
    }

    private void setDisplayed(boolean pDisplayed){
        msrv.setVisibility(pDisplayed ? View.VISIBLE : View.GONE);
    }

    public void updateDisplayed() {
        // The strip is hidden while the category bar is displayed, and shown when there is no
        // category bar or it is not displayed.
        setDisplayed(mainActivity.barCategorie == null || !mainActivity.barCategorie.isDisplayed());
    }

    /**
     * Always returns true; the tab strip never blocks the banner.
     */
    public boolean canDisplayBanner() {
        return true;
    }
}
