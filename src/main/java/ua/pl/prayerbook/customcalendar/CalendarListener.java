/*
 * Callbacks through which the calendar view reports day selection and month changes.
 */
package ua.pl.prayerbook.customcalendar;

import java.util.Date;

public interface CalendarListener {
    void onDateSelected(Date date);

    void onMonthChanged(Date date);
}
