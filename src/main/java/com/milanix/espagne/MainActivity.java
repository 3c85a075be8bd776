/*
 * Builds the single screen and wires its parts through public fields that the other classes read
 * back from this activity: saved settings, API client, alarm, list adapter, bars and pages.
 * onCreate creates these in an order that matters, because several constructors and callbacks
 * reach back into fields set earlier; for example, BarLecture's constructor reads objAlarm. The
 * radio list is then loaded for the saved tab, and a partner campaign is fetched in the
 * background. An alarm launch is handled both at creation and when the running activity receives a
 * new intent.
 */
package com.milanix.espagne;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalretor.radiolib.objet.ObjAlarm;
import com.milanix.espagne.include.BarCategorie;
import com.milanix.espagne.include.BarLecture;
import com.milanix.espagne.include.BarVille;
import com.milanix.espagne.include.ListViewRadio;
import com.milanix.espagne.onglet_order.OngletOrder;
import com.milanix.espagne.page.PageAlarm;
import com.milanix.espagne.page.PageCategorie;
import com.milanix.espagne.page.PageDownload;
import com.milanix.espagne.page.PageSelector;
import com.milanix.utils.MyAlarmReceiver;
import com.milanix.utils.MyBddParam;
import com.jalretor.radiolib.objet.Categorie;
import com.obtalin.ravenesslibrary.divers.MyFonts;
import com.obtalin.ravenesslibrary.divers.MyWrapper;
import com.obtalin.ravenesslibrary.divers.WsApiBase;
import com.obtalin.ravenesslibrary.gestionapp.autopromo.objet.Campagne;

/**
 * The one screen: the tabs (or the chosen category), the radio list, the bottom bar and the pages
 * that open over the list.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Shared fonts that the bars and pages use for their bold text.
     */
    public MyFonts mf = new MyFonts();
    /**
     * Read once from MyBddParam in onCreate and sent with every radio request that ListViewRadio
     * makes.
     */
    public String sortBy;
    public String orderBy;
    public MyBddParam myBddParam;
    /**
     * One client serves all requests; its base URL is a string resource.
     */
    public WsApiBase api;
    /**
     * BarLecture reads hasAlarm and the time from here to label its alarm button.
     */
    public ObjAlarm objAlarm;

    public OngletOrder ongletOrder;
    public ListViewRadio myListViewRadio;
    public BarVille barVille;
    public BarCategorie barCategorie;
    public BarLecture barLecture;

    public PageAlarm pageAlarm;
    public PageCategorie pageCategorie;
    public PageDownload pageDownload;
    public PageSelector pageSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Settings and the alarm are loaded before any bar or page is built, because BarLecture's
        // constructor already labels the alarm button from objAlarm.
        myBddParam = new MyBddParam(this);
        sortBy = myBddParam.getSortBy();
        orderBy = myBddParam.getOrderBy();
        objAlarm = myBddParam.getAlarm();
        api = new WsApiBase(getString(R.string.url_api));

        // The adapter exists before the bars, whose callbacks (category close, city pick) call
        // myListViewRadio.reload().
        myListViewRadio = new ListViewRadio(this);
        RecyclerView rv_radios = findViewById(R.id.rv_radios);
        rv_radios.setLayoutManager(new LinearLayoutManager(this));
        rv_radios.setAdapter(myListViewRadio);

        barCategorie = new BarCategorie(findViewById(R.id.include_bar_categorie), this);
        ongletOrder = new OngletOrder(this, findViewById(R.id.msrv_onglet), findViewById(R.id.ll_sort_by));
        barVille = new BarVille(findViewById(R.id.include_bar_ville), this);
        barLecture = new BarLecture(findViewById(R.id.include_bar_lecture), this);

        pageAlarm = new PageAlarm(findViewById(R.id.include_page_alarm), this);
        pageCategorie = new PageCategorie(findViewById(R.id.include_page_categorie), this);
        // Picking a category closes every page and shows the category bar; setCategorie then
        // reloads the list for that category.
        pageCategorie.setOnEvent(new PageCategorie.onEvent() {
            @Override
            public void onCategorieSelected(Categorie pCategorie) {
                pageSelector.updateDisplayed(null);
                barCategorie.setCategorie(pCategorie);
            }
        });
        pageDownload = new PageDownload(findViewById(R.id.include_page_download), this);
        // Built after the three pages, which it holds and hooks to the bottom buttons;
        // updateDisplayed(null) then starts with every page hidden.
        pageSelector = new PageSelector(this, pageAlarm, pageCategorie, pageDownload);
        pageSelector.updateDisplayed(null);

        // The list starts on the saved tab, read from RvOnglet's selectedOnglet, before its first
        // load.
        myListViewRadio.setOrder(ongletOrder.rvOnglet.selectedOnglet);
        myListViewRadio.reload();
        checkDisplayBanner();

        // Fetches the partner campaign off the main thread; a failed request or unparsable answer
        // yields null, and that null is still passed to ongletOrder.
        new MyWrapper<Campagne>(null) {
            @Override
            protected Campagne doInBackground(Object... params) {
                try {
                    return new Gson().fromJson(api.get("partenaire"), Campagne.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onResult(Campagne result) {
                ongletOrder.setAutoPromoPartenaire(result);
            }
        }.execute();

        // Covers an alarm that started the activity fresh; onNewIntent covers an instance already
        // on top, which the SINGLE_TOP flag from MyAlarmReceiver reuses.
        playAlarm(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        playAlarm(intent);
    }

    /** Started by MyAlarmReceiver, which may have turned the alarm off: plays the alarm's radio. */
    private void playAlarm(Intent intent) {
        // Ordinary launches carry no such extra, and the default of false makes them play nothing.
        if (!intent.getBooleanExtra(MyAlarmReceiver.EXTRA_ALARM, false)) return;
        // Reloads from preferences so both the in-memory alarm and the alarm button reflect what
        // the receiver saved.
        objAlarm = myBddParam.getAlarm();
        barLecture.updateTxtBtAlarm(0);
        barLecture.play(objAlarm.radio);
    }

    /**
     * Shows the campaign's native promo, and the positive button opens its link with ACTION_VIEW.
     * Dismissal also fires after the button closes the dialog, so ongletOrder.closePodcast runs in
     * every case.
     */
    public void openPopupPodcast(final Campagne pCampagne) {
        new AlertDialog.Builder(this)
                .setTitle(pCampagne.promo_native.titre)
                .setMessage(pCampagne.promo_native.description)
                .setPositiveButton(pCampagne.promo_native.callToAction, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pCampagne.link)));
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        ongletOrder.closePodcast();
                    }
                })
                .show();
    }

    /** The banner slot shows while the tab allows it; no ad network fills it in this version. */
    public void checkDisplayBanner() {
        findViewById(R.id.fl_banner).setVisibility(ongletOrder.canDisplayBanner() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The category page is the only part told about configuration changes.
        pageCategorie.onConfigurationChanged(newConfig);
    }
}
