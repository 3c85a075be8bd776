/*
 * Covers the category page: the category list loading behind its progress bar, and picking a
 * category to filter the radios. Picking also swaps the tabs for the category bar, and closing
 * that bar brings them back. It also covers leaving the page without a choice, and a rotation that
 * keeps the same views while the grid widens.
 */
package com.milanix.espagne;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class CategorieTest extends AppTest {

    @Test
    public void aPickedCategoryFiltersTheListInPlaceOfTheTabsUntilClosed() {
        // Clicked without idle() so the spinner can be checked while the answer is still queued.
        activity.findViewById(R.id.tv_bt_categories).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb_cat).getVisibility());
        idle();
        // idle() delivers the categories and hides the spinner.
        assertEquals(View.GONE, activity.findViewById(R.id.pb_cat).getVisibility());
        RecyclerView categories = activity.findViewById(R.id.rv_categorie);
        assertEquals(asList("Música", "Noticias", "Deportes"), texts(categories));

        // Row 2 is Deportes, the third category listed.
        row(categories, 2).performClick();
        idle();
        assertEquals(false, activity.pageCategorie.isDisplayed());
        assertEquals("Deportes", ((TextView) activity.findViewById(R.id.tv_categorie)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.msrv_onglet).getVisibility());
        // Only the radios of that category come back.
        assertEquals(asList("Deportes Hoy", "Radio Turia"), radios());

        click(R.id.iv_close_categorie);
        assertEquals(false, activity.barCategorie.isDisplayed());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.msrv_onglet).getVisibility());
        // Closing the bar brings back the unfiltered list, all 12 radios.
        assertEquals(12, radios().size());
    }

    @Test
    public void okHidesThePageWithoutChoosing() {
        click(R.id.tv_bt_categories);
        assertEquals(true, activity.pageCategorie.isDisplayed());
        click(R.id.tv_ok);
        assertEquals(false, activity.pageCategorie.isDisplayed());
        assertEquals(false, activity.barCategorie.isDisplayed());
        assertEquals(12, radios().size());
    }

    @Test
    public void turningThePhoneKeepsTheScreenAndWidensTheGrid() {
        // This test uses its own controller, because configurationChange is called on a
        // controller.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView categories = controller.get().findViewById(R.id.rv_categorie);
        assertEquals(2, ((GridLayoutManager) categories.getLayoutManager()).getSpanCount());
        // Switches resources to landscape before the change is sent.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // assertSame shows the activity handled the change itself rather than being recreated, and
        // the span is updated on the same layout manager.
        assertSame(categories, controller.get().findViewById(R.id.rv_categorie));
        assertEquals(3, ((GridLayoutManager) categories.getLayoutManager()).getSpanCount());
    }
}
