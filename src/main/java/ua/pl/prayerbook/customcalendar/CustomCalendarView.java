/*
 * Builds a month calendar entirely in code: a header with previous and next buttons around the
 * title, a row of seven week-day labels, and six rows of seven day cells. refreshCalendar fills
 * all of these from a date. The month buttons and cell taps report to the CalendarListener.
 * currentCalendar is set only by refreshCalendar, so it must run before a month button is tapped.
 * The first day of the week, the overflow flag and the decorators take effect only on the next
 * refresh.
 */
package ua.pl.prayerbook.customcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ua.pl.prayerbook.R;

/**
 * A month grid: the month's name between a previous and a next control, the week-day names from
 * the first day of the week on, and six rows of DayView cells.
 */
public class CustomCalendarView extends LinearLayout {
    private static final int WEEKS = 6;

    private final TextView monthTitle;
    private final TextView[] weekDayNames = new TextView[7];
    /**
     * Cells are stored in reading order at index week * 7 + column, 42 in all. Even a 31-day month
     * that starts in the last column fits: 6 + 31 = 37 cells.
     */
    private final DayView[] days = new DayView[WEEKS * 7];
    /**
     * A clone of the last refreshed date, which the month buttons move in place.
     */
    private Calendar currentCalendar;
    private int firstDayOfWeek = Calendar.SUNDAY;
    private boolean showOverflowDate = true;
    private List<DayDecorator> decorators = new ArrayList<>();
    private CalendarListener calendarListener;

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(monthButton(R.string.previous_month, -1));
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        monthTitle.setTextSize(18);
        header.addView(monthTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(monthButton(R.string.next_month, 1));
        addView(header);

        LinearLayout names = new LinearLayout(context);
        for (int i = 0; i < weekDayNames.length; i++) {
            weekDayNames[i] = new TextView(context);
            weekDayNames[i].setGravity(Gravity.CENTER);
            names.addView(weekDayNames[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(names);

        // Forty density-independent pixels converted to pixels, so at density 2.0 each row is 80
        // px tall.
        int cellHeight = Math.round(40 * getResources().getDisplayMetrics().density);
        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                final DayView day = new DayView(context);
                day.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cells bound to null, which are overflow days when they are hidden,
                        // ignore taps.
                        if (day.getDate() != null && calendarListener != null) {
                            calendarListener.onDateSelected(day.getDate());
                        }
                    }
                });
                days[week * 7 + i] = day;
                row.addView(day, new LayoutParams(0, cellHeight, 1));
            }
            addView(row);
        }
    }

    private Button monthButton(int text, final int months) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calendar.add clamps the day, so 31 January plus one month gives the last day of
                // February. refreshCalendar then clones the moved calendar again.
                currentCalendar.add(Calendar.MONTH, months);
                refreshCalendar(currentCalendar);
                if (calendarListener != null) {
                    // The listener hears about the change only after the grid has been redrawn.
                    calendarListener.onMonthChanged(currentCalendar.getTime());
                }
            }
        });
        return button;
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
    }

    public void setDecorators(List<DayDecorator> decorators) {
        this.decorators = decorators;
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /**
     * Draws the month of the given date and runs every decorator on each of its cells.
     */
    public void refreshCalendar(Calendar calendar) {
        Locale locale = Locale.getDefault();
        // Copied so that later changes to the caller's Calendar do not move the month shown.
        currentCalendar = (Calendar) calendar.clone();
        monthTitle.setText(new SimpleDateFormat("LLLL yyyy", locale).format(calendar.getTime()));

        String[] names = DateFormatSymbols.getInstance(locale).getShortWeekdays();
        // getShortWeekdays is indexed 1 to 7 by Calendar's constants. With a MONDAY (2) start, i =
        // 0 gives (1 + 0) % 7 + 1 = 2 and i = 6 gives (1 + 6) % 7 + 1 = 1, which is Sunday.
        for (int i = 0; i < 7; i++) {
            // Calendar numbers the days of the week from SUNDAY (1) to SATURDAY (7).
            weekDayNames[i].setText(names[(firstDayOfWeek - 1 + i) % 7 + 1]);
        }

        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Steps back to the start of the grid's first week. If the first of the month is a
        // Wednesday (4) and weeks start MONDAY (2), (4 - 2 + 7) % 7 = 2 days back. The + 7 keeps a
        // Sunday (1) non-negative: (1 - 2 + 7) % 7 = 6.
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7));
        for (DayView cell : days) {
            boolean inMonth = day.get(Calendar.MONTH) == calendar.get(Calendar.MONTH);
            if (inMonth || showOverflowDate) {
                // bind clears the background before the decorators run, so colours from the month
                // shown before do not linger.
                cell.bind(day.getTime());
                for (DayDecorator decorator : decorators) {
                    decorator.decorate(cell);
                }
            } else {
                // Overflow cells are blanked and skip the decorators.
                cell.bind(null);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
