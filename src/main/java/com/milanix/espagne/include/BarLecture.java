/*
 * Plays one radio at a time through a MediaPlayer and keeps the bottom bar's labels in step.
 * play() always stops the previous player first, records the radio in the history, then prepares
 * the stream asynchronously and starts it once ready. stop() releases the player and resets the
 * button label. The play button toggles: with a player it stops, and without one it replays the
 * last radio, if there is one.
 */
package com.milanix.espagne.include;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalretor.radiolib.objet.UneRadioModel;
import com.milanix.espagne.MainActivity;
import com.milanix.espagne.R;

/**
 * The bottom bar: the radio playing, play/stop, and the alarm button with the alarm's time while
 * it is on.
 */
public class BarLecture {

    MainActivity mainActivity;
    TextView tv_radio;
    TextView tv_play;
    TextView tv_bt_alarm;
    /**
     * Non-null from play() until stop(); the play button uses this to choose between stopping and
     * playing.
     */
    MediaPlayer mediaPlayer = null;

    /**
     * The last radio started; it is kept after stop so the play button can restart it, and
     * PageSelector passes it to the alarm page.
     */
    public UneRadioModel radio = null;

    public BarLecture(View pView, MainActivity pMainActivity) {
        mainActivity = pMainActivity;
        tv_radio = pView.findViewById(R.id.tv_radio);
        tv_play = pView.findViewById(R.id.tv_play);
        tv_bt_alarm = pView.findViewById(R.id.tv_bt_alarm);
        tv_radio.setTypeface(mainActivity.mf.getDefautBold());

        tv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer != null) stop();
                else if (radio != null) play(radio);
            }
        });
        updateTxtBtAlarm(0);
    }

    /** Plays the radio's first stream and adds it to the history. */
    public void play(UneRadioModel pRadio) {
        // Releasing the previous player first keeps a single stream playing.
        stop();
        radio = pRadio;
        tv_radio.setText(radio.getNom());
        // The history is updated before the stream is tried, so a radio whose stream fails still
        // appears in it.
        mainActivity.myBddParam.addHistorique(radio);
        mediaPlayer = new MediaPlayer();
        try {
            // Only the radio's first stream is used.
            mediaPlayer.setDataSource(radio.getStream(0));
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // prepareAsync keeps buffering off the UI thread, and the label switches to stop at
            // once, before any sound starts.
            mediaPlayer.prepareAsync();
            tv_play.setText(R.string.stop);
        } catch (Exception e) {
            Toast.makeText(mainActivity, "Error", Toast.LENGTH_SHORT).show();
            // On failure the player is released and the label goes back to play, but radio keeps
            // the failed radio, so a tap tries it again.
            stop();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        tv_play.setText(R.string.play);
    }

    /** Shows the alarm's time on the alarm button while the alarm is on. */
    public void updateTxtBtAlarm(int pTimer) {
        // Hour and minute are zero-padded to two digits, so 7:05 shows as 07h05.
        if (mainActivity.objAlarm.hasAlarm) tv_bt_alarm.setText(mainActivity.objAlarm.getHeure() + "h" + mainActivity.objAlarm.getMinute());
        else tv_bt_alarm.setText(R.string.alarm);
    }
}
