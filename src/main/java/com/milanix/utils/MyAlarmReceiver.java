/*
 * Schedules, cancels and handles the single alarm broadcast. enableAlarm and cancel build the same
 * PendingIntent (request code 0, same target class), so cancel removes what enableAlarm set, and a
 * new enableAlarm replaces the earlier one. onReceive reads the saved alarm, re-arms or disables
 * it, and then opens MainActivity with EXTRA_ALARM so that it plays the radio.
 */
package com.milanix.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalretor.radiolib.objet.ObjAlarm;
import com.milanix.espagne.MainActivity;

import java.util.Calendar;

/**
 * Rings the alarm: a repeating alarm is armed again for its next day, a one-time alarm is turned
 * off, then MainActivity is opened to play the alarm's radio.
 */
public class MyAlarmReceiver extends BroadcastReceiver {

    /**
     * Key of the boolean extra that MainActivity.playAlarm checks.
     */
    public static final String EXTRA_ALARM = "alarm";

    public static void enableAlarm(Context pContext, Class<?> pClass, Calendar pCalendar) {
        AlarmManager alarmManager = (AlarmManager) pContext.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device; set() may be delivered
        // late on newer Android versions.
        alarmManager.set(AlarmManager.RTC_WAKEUP, pCalendar.getTimeInMillis(), getPendingIntent(pContext, pClass));
    }

    public static void cancel(Context pContext, Class<?> pClass) {
        AlarmManager alarmManager = (AlarmManager) pContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getPendingIntent(pContext, pClass));
    }

    private static PendingIntent getPendingIntent(Context pContext, Class<?> pClass) {
        // FLAG_UPDATE_CURRENT reuses the matching PendingIntent, and FLAG_IMMUTABLE is required on
        // recent Android targets.
        return PendingIntent.getBroadcast(pContext, 0, new Intent(pContext, pClass), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MyBddParam myBddParam = new MyBddParam(context);
        ObjAlarm objAlarm = myBddParam.getAlarm();
        if (objAlarm.countNbJourSelected() > 0) {
            // getCalendar(true) starts from tomorrow, so a repeating alarm is not re-armed for the
            // minute that just rang.
            enableAlarm(context, MyAlarmReceiver.class, objAlarm.getCalendar(true));
        } else {
            // A one-time alarm is saved as off, so the bottom bar stops showing its time.
            objAlarm.hasAlarm = false;
            myBddParam.setAlarm(objAlarm);
        }
        // NEW_TASK is required to start an activity from a receiver's context; SINGLE_TOP sends
        // the intent to an instance already on top through onNewIntent instead of stacking a new
        // one.
        context.startActivity(new Intent(context, MainActivity.class)
                .putExtra(EXTRA_ALARM, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
