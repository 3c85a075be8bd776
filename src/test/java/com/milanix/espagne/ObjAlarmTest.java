/*
 * Tests ObjAlarm on its own, with no activity. Expected rings are built by from() from the current
 * clock, shifted by hours and days, so they hold at any time of day. It also checks that copie
 * gives an alarm whose fields and days change apart from its source.
 */
package com.milanix.espagne;

import static org.junit.Assert.assertEquals;

import com.jalretor.radiolib.objet.ObjAlarm;

import org.junit.Test;

import java.util.Calendar;

/** The next ring of an alarm, checked against the clock of the run. */
public class ObjAlarmTest {

    /**
     * Only hour and minute are set, so no day is selected.
     */
    static ObjAlarm alarmAt(Calendar time) {
        ObjAlarm alarm = new ObjAlarm();
        alarm.heure = time.get(Calendar.HOUR_OF_DAY);
        alarm.minute = time.get(Calendar.MINUTE);
        return alarm;
    }

    /** now moved by the given hours and days, to the minute. */
    static Calendar from(int hours, int days) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR_OF_DAY, hours);
        time.add(Calendar.DAY_OF_YEAR, days);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    @Test
    public void withoutDaysItRingsAtTheNextHourAndMinute() {
        Calendar later = from(1, 0);
        // An hour from now is still ahead, so the alarm rings at that moment. An hour ago has
        // passed, so the ring is one day on at that time.
        assertEquals(later.getTime(), alarmAt(later).getCalendar(false).getTime());
        Calendar earlier = from(-1, 0);
        assertEquals(from(-1, 1).getTime(), alarmAt(earlier).getCalendar(false).getTime());

        ObjAlarm sixFifteen = new ObjAlarm();
        sixFifteen.heure = 6;
        sixFifteen.minute = 15;
        Calendar tomorrow = from(0, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 6);
        tomorrow.set(Calendar.MINUTE, 15);
        // With true, the ring expected is tomorrow at 06:15 whatever the current time, even when
        // 06:15 today is still ahead.
        assertEquals(tomorrow.getTime(), sixFifteen.getCalendar(true).getTime());
    }

    @Test
    public void withDaysItRingsOnTheNextSelectedDay() {
        Calendar now = from(0, 0);
        ObjAlarm alarm = alarmAt(now);
        // Only the weekday two days from now is selected, so the ring is that day at the current
        // minute.
        alarm.setSelected(AlarmTest.dayIndex(from(0, 2)), true);
        assertEquals(from(0, 2).getTime(), alarm.getCalendar(false).getTime());

        ObjAlarm today = alarmAt(now);
        today.setSelected(AlarmTest.dayIndex(now), true);
        assertEquals("the minute has begun: next week", from(0, 7).getTime(), today.getCalendar(false).getTime());
    }

    @Test
    public void aCopyIsIndependentOfItsSource() {
        ObjAlarm alarm = new ObjAlarm();
        alarm.heure = 7;
        // Changing the copy's day 3 and hour must leave the source's day 3 false and its hour 7,
        // so the selected days are not shared.
        ObjAlarm copy = alarm.copie();
        copy.setSelected(3, true);
        copy.heure = 8;
        assertEquals(false, alarm.getForPickerBoolean()[3]);
        assertEquals(true, copy.getForPickerBoolean()[3]);
        assertEquals(7, alarm.heure);
    }
}
