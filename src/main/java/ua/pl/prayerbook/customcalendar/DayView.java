/*
 * A centred text cell that remembers the date it shows; CustomCalendarView binds it on each
 * refresh and reads the date back when it is tapped.
 */
package ua.pl.prayerbook.customcalendar;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * A day cell of CustomCalendarView. It holds its date, or none while it is blank.
 */
public class DayView extends TextView {
    private Date date;

    public DayView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows the day of the month of the given date, or a blank cell for null.
     */
    void bind(Date date) {
        this.date = date;
        // Drops any colour a decorator set for this cell's previous date.
        setBackgroundColor(0);
        if (date == null) {
            setText("");
        } else {
            // The day of the month is taken in the default time zone.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        }
    }

    public Date getDate() {
        return date;
    }
}
