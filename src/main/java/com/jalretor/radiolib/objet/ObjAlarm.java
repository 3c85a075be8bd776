package com.jalretor.radiolib.objet;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * The alarm: the hour (-1 while unset), the radio to play (id -1 while unset) and the days it
 * repeats on, Monday first. With no day selected it rings once.
 */
public class ObjAlarm {

    public int heure = -1;
    public int minute = 0;
    public UneRadioModel radio = new UneRadioModel();
    public boolean hasAlarm = false;
    boolean[] jours = new boolean[7];

    public ObjAlarm copie() {
        ObjAlarm tmp = new ObjAlarm();
        tmp.heure = heure;
        tmp.minute = minute;
        tmp.radio = radio;
        tmp.hasAlarm = hasAlarm;
        tmp.jours = jours.clone();
        return tmp;
    }

    /**
     * The names of the seven days, Monday first, in the context's language.
     */
    public String[] getForPickerString(Context pContext) {
        Locale locale = pContext.getResources().getConfiguration().locale;
        String[] weekdays = DateFormatSymbols.getInstance(locale).getWeekdays();
        String[] tmp = new String[7];
        for (int i = 0; i < 7; i++) tmp[i] = weekdays[calendarDay(i)];
        return tmp;
    }

    public boolean[] getForPickerBoolean() {
        return jours;
    }

    public void setSelected(int pIndex, boolean pSelected) {
        jours[pIndex] = pSelected;
    }

    /**
     * The next ring at heure:minute, after now, on a selected day when there is one. With
     * pFromTomorrow the ring is not before tomorrow: that re-arms the alarm once it has rung.
     */
    public Calendar getCalendar(boolean pFromTomorrow) {
        Calendar now = Calendar.getInstance();
        Calendar tmp = (Calendar) now.clone();
        tmp.set(Calendar.HOUR_OF_DAY, heure);
        tmp.set(Calendar.MINUTE, minute);
        tmp.set(Calendar.SECOND, 0);
        tmp.set(Calendar.MILLISECOND, 0);
        if (pFromTomorrow) tmp.add(Calendar.DAY_OF_YEAR, 1);
        while (!tmp.after(now) || (countNbJourSelected() > 0 && !jours[dayIndex(tmp.get(Calendar.DAY_OF_WEEK))])) {
            tmp.add(Calendar.DAY_OF_YEAR, 1);
        }
        return tmp;
    }

    public String getHeure() {
        return String.format(Locale.US, "%02d", heure);
    }

    public String getMinute() {
        return String.format(Locale.US, "%02d", minute);
    }

    public int countNbJourSelected() {
        int nb = 0;
        for (boolean jour : jours) if (jour) nb++;
        return nb;
    }

    public String countNbJourSelectedString() {
        return String.valueOf(countNbJourSelected());
    }

    /** Calendar.MONDAY for 0 ... Calendar.SUNDAY for 6. */
    private static int calendarDay(int pIndex) {
        return (pIndex + 1) % 7 + 1;
    }

    private static int dayIndex(int pCalendarDay) {
        return (pCalendarDay + 5) % 7;
    }
}
