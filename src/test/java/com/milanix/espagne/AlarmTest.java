/*
 * Drives the alarm feature under Robolectric. It sets an alarm through the alarm page's dialogs,
 * then checks what MyBddParam saved, what AlarmManager holds and what the button shows. It also
 * fires MyAlarmReceiver directly and checks that the MainActivity it starts plays the radio. Times
 * come from at() and weekdays from dayIndex, so the expected triggers follow the clock of the run.
 * Each test starts from the activity that AppTest.startApp launched.
 */
package com.milanix.espagne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.jalretor.radiolib.objet.ObjAlarm;
import com.jalretor.radiolib.objet.UneRadioModel;
import com.milanix.utils.MyAlarmReceiver;
import com.milanix.utils.MyBddParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class AlarmTest extends AppTest {

    /**
     * Calendar numbers SUNDAY 1 and MONDAY 2. This maps them to a 0-based index that starts on
     * Monday: Monday gives (2+5)%7=0 and Sunday gives (1+5)%7=6. The tests use this index both as
     * the row in the repeat-days list and as the argument to ObjAlarm.setSelected.
     */
    static int dayIndex(Calendar day) {
        return (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /**
     * Seconds and milliseconds are zeroed so the result can equal an alarm trigger exactly. For
     * example, at(1, 7, 30) is tomorrow at 07:30:00.000.
     */
    static Calendar at(int daysFromToday, int heure, int minute) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, daysFromToday);
        day.set(Calendar.HOUR_OF_DAY, heure);
        day.set(Calendar.MINUTE, minute);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) activity.getSystemService(Application.ALARM_SERVICE));
    }

    /** Through the page: 07:30, the second radio of Top (Radio Meseta), tomorrow's day, enabled. */
    void setAlarm() {
        click(R.id.tv_bt_alarm);
        click(R.id.include_elt_alarm_time);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // This only moves the dialog's picker; the positive button is what hands 07:30 to the app.
        time.updateTime(7, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        click(R.id.include_elt_alarm_radio);
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);

        click(R.id.include_elt_alarm_repeat);
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = days.getListView();
        // Ticking tomorrow's weekday makes the expected trigger at(1, 7, 30) hold on whatever
        // weekday the run falls. A null view is enough for the list's item click.
        list.performItemClick(null, dayIndex(at(1, 0, 0)), 0);
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Enabling comes last, after time, radio and day are set. Enabling with them missing is
        // the case the next test covers.
        click(R.id.rl_enabled_alarm);
    }

    @Test
    public void anEnabledAlarmIsSavedScheduledAndShown() {
        setAlarm();
        ObjAlarm saved = new MyBddParam(activity).getAlarm();
        assertEquals(true, saved.hasAlarm);
        assertEquals("Radio Meseta", saved.radio.getNom());
        // Only tomorrow's weekday is ticked, so the scheduled trigger must be tomorrow at 07:30 to
        // the millisecond.
        assertEquals(at(1, 7, 30).getTimeInMillis(), alarmManager().getNextScheduledAlarm().getTriggerAtMs());
        assertEquals("07h30", ((TextView) activity.findViewById(R.id.tv_bt_alarm)).getText().toString());
        // Enabling a complete alarm also closes the page.
        assertEquals(false, activity.pageAlarm.isDisplayed());
    }

    @Test
    public void enablingWithoutRadioOrTimeFlagsThemAndSchedulesNothing() {
        click(R.id.tv_bt_alarm);
        click(R.id.rl_enabled_alarm);
        // Each missing value has its text turned to this colour, while the page stays open.
        int rouge = ContextCompat.getColor(activity, R.color.rouge);
        for (int row : new int[]{R.id.include_elt_alarm_time, R.id.include_elt_alarm_radio}) {
            assertEquals(rouge, ((TextView) activity.findViewById(row).findViewById(R.id.tv_value)).getCurrentTextColor());
        }
        assertNull(alarmManager().getNextScheduledAlarm());
        assertEquals(false, new MyBddParam(activity).getAlarm().hasAlarm);
        assertEquals(true, activity.pageAlarm.isDisplayed());
    }

    @Test
    public void disablingCancelsAndSavesTheAlarmOff() {
        setAlarm();
        // setAlarm left the page closed, so it is reopened before disabling.
        click(R.id.tv_bt_alarm);
        click(R.id.rl_disabled_alarm);
        assertNull(alarmManager().getNextScheduledAlarm());
        assertEquals(false, new MyBddParam(activity).getAlarm().hasAlarm);
        // With no alarm, the button goes back to its plain label instead of the time.
        assertEquals(activity.getString(R.string.alarm), ((TextView) activity.findViewById(R.id.tv_bt_alarm)).getText().toString());
    }

    /** Saves an alarm at 07:30 on Radio Meseta, on today's day or none, and lets it ring. */
    MainActivity ring(boolean repeatToday) {
        // The alarm is built and saved directly, not through the page, so the receiver reads it
        // from MyBddParam.
        ObjAlarm alarm = new ObjAlarm();
        alarm.heure = 7;
        alarm.minute = 30;
        alarm.hasAlarm = true;
        // Only what playing needs is set: ID 2 and its first stream, which AppTest registered with
        // ShadowMediaPlayer.
        alarm.radio = new Gson().fromJson("{ID:2,NOM:'Radio Meseta',STREAMS:['" + stream(2) + "']}", UneRadioModel.class);
        // With repeatToday false, no day is selected, which the last test expects to make the
        // alarm ring once.
        if (repeatToday) alarm.setSelected(dayIndex(Calendar.getInstance()), true);
        Application app = RuntimeEnvironment.getApplication();
        new MyBddParam(app).setAlarm(alarm);

        // The receiver is called the way AlarmManager would call it. The activity it started is
        // then built from that same intent.
        new MyAlarmReceiver().onReceive(app, new Intent(app, MyAlarmReceiver.class));
        Intent started = shadowOf(app).getNextStartedActivity();
        MainActivity woken = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // Lets the woken activity's queued work run before its views are read.
        idle();
        assertEquals("Radio Meseta", ((TextView) woken.findViewById(R.id.tv_radio)).getText().toString());
        // The play button reading stop shows that the stream is playing.
        assertEquals(activity.getString(R.string.stop), ((TextView) woken.findViewById(R.id.tv_play)).getText().toString());
        return woken;
    }

    @Test
    public void aRepeatingAlarmRingsPlaysItsRadioAndIsArmedForItsNextDay() {
        ring(true);
        // The only ticked day is today's weekday, so the alarm is expected to be re-armed seven
        // days on at 07:30 and to stay enabled.
        assertEquals(at(7, 7, 30).getTimeInMillis(), alarmManager().getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(true, new MyBddParam(activity).getAlarm().hasAlarm);
    }

    @Test
    public void aOneTimeAlarmRingsPlaysItsRadioAndTurnsOff() {
        MainActivity woken = ring(false);
        assertNull(alarmManager().getNextScheduledAlarm());
        // This is read from the woken activity's own objAlarm.
        assertEquals(false, woken.objAlarm.hasAlarm);
    }
}
