/*
 * Checks the main screen's tabs against the lists the server computes. Each tab reloads the radios
 * in its own order, and the chosen tab survives a relaunch, except LOCAL. FAVORIS shows its sort
 * controls and saves their state, and LOCAL asks for a city. PODCAST opens a partner popup that
 * sends the selection back to POPULAR, and a failing server shows an error toast with an empty
 * list.
 */
package com.milanix.espagne;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.milanix.utils.MyBddParam;
import com.obtalin.ravenesslibrary.divers.WsApiBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainScreenTest extends AppTest {

    @Test
    public void aTabReloadsTheListInItsOrderAndIsRestoredButLocal() {
        // Only the first three of each list are compared. The server puts NOUVEAUTE newest
        // DATE_AJOUT first and DISCOVER fewest ECOUTES first.
        assertEquals(asList("Noticias 24 Radio", "Radio Meseta", "Deportes Hoy"), radios().subList(0, 3));
        tapTab("NOUVEAUTE");
        assertEquals(asList("Radio Turia", "Pop Madrid", "Flamenco Vivo"), radios().subList(0, 3));
        tapTab("DISCOVER");
        assertEquals(asList("Radio Turia", "Flamenco Vivo", "Giralda FM"), radios().subList(0, 3));

        // The relaunched activity reads the saved tab back, and its list loads in that order.
        activity = launch();
        assertEquals("DISCOVER", activity.ongletOrder.rvOnglet.selectedOnglet);
        assertEquals("Radio Turia", radios().get(0));
        // LOCAL is not saved, so a relaunch after choosing it still opens on DISCOVER.
        tapTab("LOCAL");
        assertEquals("DISCOVER", launch().ongletOrder.rvOnglet.selectedOnglet);
    }

    @Test
    public void favorisSortAndOrderTogglesReorderTheFavourites() {
        View sortControls = activity.findViewById(R.id.ll_sort_by);
        // The sort controls appear only on FAVORIS.
        assertEquals(View.GONE, sortControls.getVisibility());
        tapTab("FAVORIS");
        assertEquals(View.VISIBLE, sortControls.getVisibility());
        // By default, favourites are ordered by name, ascending.
        assertEquals(asList("Flamenco Vivo", "Radio Meseta", "Radio Turia", "Sol FM"), radios());

        // The first toggle switches to sorting by the date a radio was made a favourite; the other
        // button then reverses the direction.
        click(R.id.tv_sort_by);
        assertEquals(activity.getString(R.string.sort_by_date), ((TextView) activity.findViewById(R.id.tv_sort_by)).getText());
        assertEquals(asList("Radio Turia", "Radio Meseta", "Sol FM", "Flamenco Vivo"), radios());
        click(R.id.tv_order_by);
        assertEquals(asList("Flamenco Vivo", "Sol FM", "Radio Meseta", "Radio Turia"), radios());
        // The sort choice is saved through MyBddParam, and that is where the relaunch below reads
        // it.
        assertEquals("SORT_BY_DATE", new MyBddParam(activity).getSortBy());

        activity = launch(); // sort and direction are kept
        assertEquals(asList("Flamenco Vivo", "Sol FM", "Radio Meseta", "Radio Turia"), radios());
        tapTab("POPULAR");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_sort_by).getVisibility());
    }

    @Test
    public void localListsTheRadiosOfThePickedCity() {
        assertEquals(false, activity.barVille.isDisplayed());
        tapTab("LOCAL");
        assertEquals(true, activity.barVille.isDisplayed());

        AutoCompleteTextView ville = activity.findViewById(R.id.actv_ville);
        ville.showDropDown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the drop-down's first frame
        // Selects and completes the first suggestion as a tap would, and idle() then delivers that
        // city's list.
        ville.setListSelection(0);
        ville.performCompletion();
        idle();
        assertEquals("Madrid", ville.getText().toString());
        // The server keeps only the city's radios and orders them by ECOUTES, highest first.
        assertEquals(asList("Radio Meseta", "Deportes Hoy", "Pop Madrid"), radios());

        tapTab("POPULAR");
        assertEquals(false, activity.barVille.isDisplayed());
    }

    @Test
    public void thePartnerTabOpensItsPopupAndClosingItSelectsTopAgain() {
        tapTab("PODCAST");
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Los programas de tus radios, cuando quieras.", ((TextView) popup.findViewById(android.R.id.message)).getText());
        assertEquals("Podcasts de radio", ((TextView) popup.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        // The partner tab is the seventh, at index 6.
        assertEquals("PODCAST", activity.ongletOrder.rvOnglet.mList.get(6).getOrder());

        // Accepting opens the partner's link as a new activity and moves the selection back to
        // POPULAR.
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://podcast.example.es/", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("POPULAR", activity.ongletOrder.rvOnglet.selectedOnglet);
    }

    @Test
    public void aServerErrorIsToldAndLeavesTheListEmpty() {
        // The server answers 404 under this path. WsApiBase turns the 404 into an IOException,
        // which WrapperRadios reports as the NETWORK error.
        activity.api = new WsApiBase(activity.getString(R.string.url_api) + "missing/");
        tapTab("NOUVEAUTE");
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        // Nothing is shown after the failed load.
        assertEquals(0, radios().size());
    }
}
