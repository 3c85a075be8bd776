/*
 * Plays radios by tapping rows of the Top list and follows each ShadowMediaPlayer the app creates.
 * It checks the player's stream and state, the history page of played radios, and the RECENT tab,
 * which the server fills in the order of the history's ids.
 */
package com.milanix.espagne;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

public class PlayTest extends AppTest {

    List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void listenToPlayers() {
        // JUnit runs AppTest's @Before first, so only the players created by this test's taps are
        // collected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Taps rows of the Top list: 0 is Noticias 24 Radio (id 6), 1 Radio Meseta (id 2). */
    void play(int... rows) {
        for (int row : rows) {
            row(activity.findViewById(R.id.rv_radios), row).performClick();
            idle();
        }
    }

    @Test
    public void aTappedRadioPlaysItsFirstStreamUntilStop() {
        play(1);
        assertEquals("Radio Meseta", ((TextView) activity.findViewById(R.id.tv_radio)).getText().toString());
        // This is the first player created, the one for the tap on row 1.
        ShadowMediaPlayer player = players.get(0);
        assertEquals(DataSource.toDataSource(stream(2)), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        click(R.id.tv_play);
        // Stop releases the player, which leaves it in END.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertEquals(activity.getString(R.string.play), ((TextView) activity.findViewById(R.id.tv_play)).getText().toString());
    }

    @Test
    public void theHistoryPageListsThePlayedRadiosNewestFirstOnce() {
        // Noticias is played twice, so the history keeps it once, first, as the latest played.
        play(0, 1, 0);
        click(R.id.tv_bt_historique);
        assertEquals(true, activity.pageDownload.isDisplayed());
        assertEquals(asList("Noticias 24 Radio", "Radio Meseta"), texts(activity.findViewById(R.id.rv_histo)));

        activity.pageDownload.root.findViewById(R.id.iv_close).performClick();
        assertEquals(false, activity.pageDownload.isDisplayed());
    }

    @Test
    public void recentListsThePlayedRadiosFromTheServerInTheHistorysOrder() {
        play(1, 0);
        tapTab("RECENT");
        // The server returns the radios in the order of the ids it is sent.
        assertEquals(asList("Noticias 24 Radio", "Radio Meseta"), radios());
    }
}
