/*
 * Hook for customizing how each day cell of the calendar looks.
 */
package ua.pl.prayerbook.customcalendar;

public interface DayDecorator {
    void decorate(DayView cell);
}
