/*
 * Alarm settings page. It edits a working copy, objAlarmTmp, of the activity's alarm: time, radio
 * station and repeat days. Every edit calls disableAlarm, which switches off the saved alarm and
 * cancels the scheduled one. A change therefore takes effect only when the enable button passes
 * checkInput, copies the working copy back, saves it and schedules MyAlarmReceiver. refresh shows
 * values from the working copy, but the on and off buttons follow mMainActivity.objAlarm.hasAlarm.
 */
package com.milanix.espagne.page;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.flurry.android.FlurryAgent;
import com.milanix.espagne.MainActivity;
import com.milanix.espagne.R;
import com.milanix.espagne.include.EltAlarm;
import com.milanix.espagne.include.HeaderTimerAlarm;
import com.milanix.objet.JsonData;
import com.milanix.utils.MyAlarmReceiver;
import com.milanix.utils.WrapperRadios;
import com.jalretor.radiolib.objet.ObjAlarm;
import com.jalretor.radiolib.objet.UneRadioModel;
import com.obtalin.ravenesslibrary.divers.MyPage;
import com.obtalin.ravenesslibrary.divers.MyWrapper;

import java.util.ArrayList;
import java.util.List;

public class PageAlarm extends MyPage {

    MainActivity mMainActivity;

    TextView tv_enabled_alarm;
    TextView tv_disabled_alarm;

    RelativeLayout rl_disabled_alarm;
    RelativeLayout rl_enabled_alarm;

    EltAlarm include_elt_alarm_time;
    EltAlarm include_elt_alarm_radio;
    EltAlarm include_elt_alarm_repeat;

    /**
     * Working copy edited by the pickers. A heure of -1 or a radio id of -1 counts as unset in
     * checkInput and refresh.
     */
    ObjAlarm objAlarmTmp;

    public PageAlarm(View pView, MainActivity pMainActivity) {
        super(pView);

        mMainActivity = pMainActivity;

        // A copy, so editing does not touch the active alarm until the enable button copies it
        // back.
        objAlarmTmp = mMainActivity.objAlarm.copie();

        new HeaderTimerAlarm(pView.findViewById(R.id.include_entete_timer_alarm), pMainActivity, HeaderTimerAlarm.forWhat.ALARM);

        tv_enabled_alarm = root.findViewById(R.id.tv_enabled_alarm);
        tv_disabled_alarm = root.findViewById(R.id.tv_disabled_alarm);
        rl_disabled_alarm = root.findViewById(R.id.rl_disabled_alarm);
        rl_enabled_alarm = root.findViewById(R.id.rl_enabled_alarm);

        tv_enabled_alarm.setTypeface(mMainActivity.mf.getDefautBold());
        tv_disabled_alarm.setTypeface(mMainActivity.mf.getDefautBold());

        include_elt_alarm_time = new EltAlarm(root.findViewById(R.id.include_elt_alarm_time), mMainActivity);
        include_elt_alarm_time.setOnEvent(new EltAlarm.OnEvent() {
            @Override
            public void onClickValue() {
                // The final argument true gives a 24-hour picker, opened on the working copy's
                // current hour and minute.
                new TimePickerDialog(mMainActivity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        objAlarmTmp.heure = hour;
                        objAlarmTmp.minute = minute;
                        // Changing the time cancels any active alarm, so the user must press
                        // enable again for the new time to be scheduled.
                        disableAlarm();
                    }
                }, objAlarmTmp.heure, objAlarmTmp.minute, true).show();
            }
        });
        include_elt_alarm_time.tv_libelle.setText(mMainActivity.getString(R.string.time));


        include_elt_alarm_radio = new EltAlarm(root.findViewById(R.id.include_elt_alarm_radio), mMainActivity);
        include_elt_alarm_radio.setOnEvent(new EltAlarm.OnEvent() {
            @Override
            public void onClickValue() {
                getChoixRadio();
            }
        });
        include_elt_alarm_radio.tv_libelle.setText(mMainActivity.getString(R.string.radio_station));


        include_elt_alarm_repeat = new EltAlarm(root.findViewById(R.id.include_elt_alarm_repeat), mMainActivity);
        include_elt_alarm_repeat.setOnEvent(new EltAlarm.OnEvent() {
            @Override
            public void onClickValue() {
                new AlertDialog.Builder(mMainActivity)
                    .setTitle(R.string.repeat)
                    .setMultiChoiceItems(objAlarmTmp.getForPickerString(mMainActivity), objAlarmTmp.getForPickerBoolean(), new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                            objAlarmTmp.setSelected(i, b);
                            disableAlarm();
                        }
                    })
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).create().show();
            }
        });
        include_elt_alarm_repeat.tv_libelle.setText(R.string.repeat);

        tv_enabled_alarm.setTypeface(mMainActivity.mf.getDefautBold());
        tv_disabled_alarm.setTypeface(mMainActivity.mf.getDefautBold());

        rl_enabled_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkInput()) {
                    FlurryAgent.logEvent("alarm_ok");
                    // Copied again so later edits to objAlarmTmp stay separate from the saved
                    // alarm.
                    mMainActivity.objAlarm = objAlarmTmp.copie();
                    mMainActivity.objAlarm.hasAlarm = true;
                    mMainActivity.myBddParam.setAlarm(mMainActivity.objAlarm);
                    // Schedules MyAlarmReceiver at the calendar built from the newly saved alarm.
                    MyAlarmReceiver.enableAlarm(mMainActivity, MyAlarmReceiver.class, mMainActivity.objAlarm.getCalendar(false));

                    refresh();
                    // Tells the page selector to update its display after the alarm is switched
                    // on.
                    mMainActivity.pageSelector.updateDisplayed(null);
                }
            }
        });

        rl_disabled_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the flag on the real alarm, then rebuilds the working copy from it.
                // Unsaved edits are discarded before disableAlarm saves the alarm and cancels the
                // schedule.
                mMainActivity.objAlarm.hasAlarm = false;

                objAlarmTmp = mMainActivity.objAlarm.copie();
                disableAlarm();
                mMainActivity.pageSelector.updateDisplayed(null);
            }
        });

        refresh();

    }

    private void disableAlarm(){
        mMainActivity.objAlarm.hasAlarm = false;
        mMainActivity.myBddParam.setAlarm(mMainActivity.objAlarm);
        // Cancel is requested on every edit, whether or not an alarm was scheduled.
        MyAlarmReceiver.cancel(mMainActivity, MyAlarmReceiver.class);

        refresh();
        // Rerun so the error marks follow each edit; the result is not used here.
        checkInput();
    }

    /**
     * Marks the radio row and the time row in error while unset. The result is true only when both
     * are set; for example, a chosen radio with heure -1 clears the radio mark, flags the time row
     * and returns false.
     */
    public boolean checkInput(){
        boolean ok = true;
        if(objAlarmTmp.radio.getId() == -1){
            include_elt_alarm_radio.setInError(true);
            ok = false;
        }else {
            include_elt_alarm_radio.setInError(false);
            ok = true;
        }
        if(objAlarmTmp.heure == -1){
            include_elt_alarm_time.setInError(true);
            ok = false;
        }else{
            include_elt_alarm_time.setInError(false);
        }
        return ok;
    }

    /**
     * Fills the radio only when the given one is valid and none is chosen yet. An existing choice
     * is never replaced, and the active alarm is left alone.
     */
    public void setRadio(UneRadioModel pRadio){
        if(pRadio != null && pRadio.getId() != -1){
            if(objAlarmTmp.radio == null || objAlarmTmp.radio.getId() == -1){
                objAlarmTmp.radio = pRadio;
                refresh();
            }
        }
    }

    public void getChoixRadio() {
        // Non-cancellable spinner that stays up until the loader's endLoading dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(mMainActivity);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        MyWrapper.MyOnEventLoading myOnEventLoading = new MyWrapper.MyOnEventLoading() {
            @Override
            public void endLoading() {
                progressDialog.dismiss();
            }

            @Override
            public void startLoading() {

            }
        };

        WrapperRadios wrapperRadios = new WrapperRadios(mMainActivity.api, mMainActivity.getString(R.string.type_radio), mMainActivity.getString(R.string.code_pays), myOnEventLoading, new WrapperRadios.OnEventDataReceived() {
            @Override
            public void onGetData(JsonData pJsonData, boolean pAllData) {
                // pAllData is ignored; the picker lists whatever radios came back.
                showChoixRadio(pJsonData.RADIOS);
            }

            @Override
            public void onError(String pCodeError) {
                try {
                    Toast.makeText(mMainActivity, "Error", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // Fetches with the "POPULAR" key, the same key the Top tab uses for the main list.
        wrapperRadios.execute(-1, "", 0, "POPULAR", "", "", "");
    }

    public void showChoixRadio(final UneRadioModel[] RADIOS) {
        List<String> liste = new ArrayList<>();
        // Names are listed in array order, so the clicked index i maps straight back to RADIOS[i].
        for (UneRadioModel r : RADIOS) {
            liste.add(r.getNom());
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mMainActivity);
        builder.setItems(liste.toArray(new CharSequence[liste.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Picking a radio replaces the current choice, unlike setRadio, and disables the
                // active alarm.
                objAlarmTmp.radio = RADIOS[i];
                disableAlarm();
            }
        });
        builder.create().show();
    }

    @Override
    public void setDisplayed(boolean visible) {
        // Refreshes before showing, because the activity's alarm flag or the working copy may have
        // changed while the page was hidden.
        if(visible) refresh();
        super.setDisplayed(visible);
    }

    private void refresh(){
        // Shows "-" while the time is unset; otherwise shows getHeure and getMinute joined by "h".
        if(objAlarmTmp.heure == -1) include_elt_alarm_time.tv_value.setText("-");
        else include_elt_alarm_time.tv_value.setText(objAlarmTmp.getHeure()+"h"+objAlarmTmp.getMinute());

        include_elt_alarm_repeat.tv_value.setText(objAlarmTmp.countNbJourSelectedString());

        // An empty station name is shown as "-".
        include_elt_alarm_radio.tv_value.setText(!objAlarmTmp.radio.getNom().isEmpty() ? objAlarmTmp.radio.getNom() : "-");

        // When the activity's alarm is on, the enable button gets white text and a blue stroke and
        // the disable button gets black text and a black stroke. When it is off the styles swap,
        // so one of the two buttons is always highlighted.
        tv_enabled_alarm.setTextColor(mMainActivity.objAlarm.hasAlarm ? ContextCompat.getColor(mMainActivity, R.color.blanc) : ContextCompat.getColor(mMainActivity, R.color.black));
        rl_enabled_alarm.setBackgroundResource(mMainActivity.objAlarm.hasAlarm ? R.drawable.bt_stroke_bleu: R.drawable.bt_stroke_noir);

        tv_disabled_alarm.setTextColor(mMainActivity.objAlarm.hasAlarm ? ContextCompat.getColor(mMainActivity, R.color.black) : ContextCompat.getColor(mMainActivity, R.color.blanc));
        rl_disabled_alarm.setBackgroundResource(mMainActivity.objAlarm.hasAlarm ? R.drawable.bt_stroke_noir : R.drawable.bt_stroke_bleu);

        // Passes 0 to the playback bar's alarm text update whenever that bar exists, so it
        // reflects the new state.
        if(mMainActivity.barLecture != null) mMainActivity.barLecture.updateTxtBtAlarm(0);
    }

}
