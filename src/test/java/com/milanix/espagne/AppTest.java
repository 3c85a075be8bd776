/*
 * Gives every screen test a running ApiServer on the port of url_api, AsyncTasks that run inline,
 * playable streams for ids 1 to 12, and a launched MainActivity. The helpers turn a user action
 * into a click followed by idle(). They read a RecyclerView by laying it out at 480x800 and
 * collecting the text of each row.
 */
package com.milanix.espagne;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milanix.server.ApiServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the stand-in API server and MainActivity. Requests run as soon as they are made, and
 * idle() hands their answers to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MainActivity activity;

    @Before
    public void startApp() throws IOException {
        // The port is taken from the app's own url_api, so the URLs the app builds reach this
        // server.
        ApiServer.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.url_api)).getPort());
        // Runnable::run runs each task's background work inline, inside execute().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the phone plays each stream of stubs/radios.json
        for (int id = 1; id <= 12; id++) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream(id)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        activity = launch();
    }

    protected static MainActivity launch() {
        // setup() takes the activity through create, start and resume, and idle() then delivers
        // its first list.
        MainActivity started = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return started;
    }

    protected static String stream(int id) {
        // These URLs are the ones startApp registers, and tests compare a player's data source
        // against them.
        return "https://stream.example.es/" + id + ".mp3";
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list as the screen shows it, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        // Scrolling alone does not bind rows here, so the list is measured and laid out at a fixed
        // 480x800 before the holder is looked up.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Each row is cast to TextView, so only lists whose item view is a TextView can be read
        // this way.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) texts.add(((TextView) row(list, i)).getText().toString());
        return texts;
    }

    protected List<String> radios() {
        return texts(activity.findViewById(R.id.rv_radios));
    }

    protected void tapTab(String order) {
        RecyclerView tabs = activity.findViewById(R.id.msrv_onglet);
        for (int i = 0; i < activity.ongletOrder.rvOnglet.mList.size(); i++) {
            // The tab is found by its order key, not by its position; if no tab matches, nothing
            // is clicked.
            if (activity.ongletOrder.rvOnglet.mList.get(i).getOrder().equals(order)) row(tabs, i).performClick();
        }
        idle();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
