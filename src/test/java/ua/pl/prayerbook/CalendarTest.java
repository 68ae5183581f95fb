/*
 * Checks the calendar screen against the Calendar rows of the shipped database. Every shown day of
 * the current month and the next must sit in the right Monday-first column and have the background
 * its row's code selects. A tapped day with a row must show that row's text, and every cursor the
 * screen requested must be closed. A second test checks that clearing the database deletes its
 * file and that a new MyDatabase copies it back with all its rows.
 */
package ua.pl.prayerbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ua.pl.prayerbook.calendar.CalendarActivity;
import ua.pl.prayerbook.customcalendar.DayView;
import ua.pl.prayerbook.utills.MyApplication;
import ua.pl.prayerbook.utills.MyDatabase;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * Walks the view tree depth-first and keeps day cells and buttons in layout order, so the
     * header's two buttons come before the 42 cells.
     */
    private static void collect(View view, List<View> found) {
        if (view instanceof DayView || view instanceof Button) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The cell's day as the table Calendar keys it, "ddMM". */
    private static String key(DayView day) {
        return new SimpleDateFormat("ddMM", Locale.getDefault()).format(day.getDate());
    }

    /** The shipped rows, day ("ddMM") to colour code and text. */
    private static Map<String, Object[]> rows() {
        Map<String, Object[]> rows = new HashMap<>();
        Cursor c = ((MyApplication) App.context()).getDatabase().getAllData("Calendar");
        while (c.moveToNext()) {
            // Column 1 is the day's text, column 2 the "ddMM" key and column 3 the colour code.
            rows.put(c.getString(2), new Object[]{c.getInt(3), c.getString(1)});
        }
        c.close();
        return rows;
    }

    /** Checks that the grid shows the month from Monday, coloured by the rows, and returns its cells. */
    private static List<DayView> checkMonth(List<View> views, Calendar month, Map<String, Object[]> rows) {
        // Indexed by a row's colour code; code 0 means no background.
        int[] colours = {0, 0xFFC62828, 0xFFF9A825, 0xFF795548};
        List<DayView> days = new ArrayList<>();
        int coloured = 0;
        for (View view : views) {
            if (!(view instanceof DayView)) {
                continue;
            }
            DayView day = (DayView) view;
            // The column is counted over all day cells, blank ones included, so it stays aligned
            // with the grid.
            int column = days.size() % 7;
            days.add(day);
            if (day.getDate() == null) {
                continue;
            }
            Calendar date = Calendar.getInstance();
            date.setTime(day.getDate());
            assertEquals(month.get(Calendar.MONTH), date.get(Calendar.MONTH));
            // Maps Calendar's day of the week to a Monday-first column: Monday (2) gives (2 + 5) %
            // 7 = 0 and Sunday (1) gives 6.
            assertEquals((date.get(Calendar.DAY_OF_WEEK) + 5) % 7, column);
            Object[] row = rows.get(key(day));
            // A missing background and bind's transparent ColorDrawable both count as colour 0.
            int colour = day.getBackground() == null ? 0 : ((ColorDrawable) day.getBackground()).getColor();
            assertEquals(row == null ? 0 : colours[(Integer) row[0]], colour);
            coloured += row == null ? 0 : 1;
        }
        // Requires the month to have at least one row, so the colour checks are not empty.
        assertTrue(coloured > 0);
        return days;
    }

    @Test
    public void theMonthShowsColouredDaysAndATappedDaysText() {
        List<Cursor> cursors = new ArrayList<>();
        // Replaces the application's database field with a subclass that records every cursor
        // getCalendarDay returns, so the test can later check that the screen closed each one.
        ReflectionHelpers.setField(App.context(), "database", new MyDatabase(App.context()) {
            @Override
            public Cursor getCalendarDay(String day) {
                Cursor cursor = super.getCalendarDay(day);
                cursors.add(cursor);
                return cursor;
            }
        });
        // Tile 5 of the home grid starts the calendar screen, and its intent is then opened as a
        // real activity.
        CalendarActivity activity = App.<CalendarActivity>open(App.tap(App.launch().get(), R.id.recycler_view, 5)).get();
        TextView text = activity.findViewById(R.id.textView);
        List<View> views = new ArrayList<>();
        collect(activity.findViewById(R.id.calendar_view), views);
        Map<String, Object[]> rows = rows();
        Calendar month = Calendar.getInstance();
        List<DayView> days = checkMonth(views, month, rows);

        // Keeps the first in-month day that has a row and the first that has none; blank cells are
        // skipped.
        DayView withRow = null;
        DayView withoutRow = null;
        for (DayView day : days) {
            if (day.getDate() != null) {
                boolean has = rows.containsKey(key(day));
                if (has && withRow == null) {
                    withRow = day;
                } else if (!has && withoutRow == null) {
                    withoutRow = day;
                }
            }
        }
        // Both days must exist in the current month for these taps to run.
        withRow.performClick();
        String shown = text.getText().toString();
        assertEquals(rows.get(key(withRow))[1], shown);
        // A day without a row leaves the previous text in place.
        withoutRow.performClick();
        assertEquals(shown, text.getText().toString());

        Button next = (Button) views.get(1);
        assertEquals(activity.getString(R.string.next_month), next.getText().toString());
        next.performClick();
        // Moving to another month clears the text.
        assertEquals("", text.getText().toString());
        month.add(Calendar.MONTH, 1);
        // The same views list is reused because the month buttons rebind the existing cells rather
        // than making new ones.
        checkMonth(views, month, rows);
        // 56 is two months at the 28-day minimum.
        assertTrue(cursors.size() > 56);
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void theDatabaseIsCopiedFromTheAssetsAgainAfterClearDB() {
        MyDatabase database = ((MyApplication) App.context()).getDatabase();
        Cursor all = database.getAllData("Calendar");
        // The shipped Calendar table has 41 rows.
        assertEquals(41, all.getCount());
        all.close();
        // Looks up a single day by its "ddMM" key; its colour-code column must be 1.
        Cursor day = database.getCalendarDay("2512");
        assertTrue(day.moveToNext());
        assertEquals(1, day.getInt(3));
        day.close();

        File file = App.context().getDatabasePath("mydata.db");
        // clearDB must delete the file, and constructing a new MyDatabase must copy it back from
        // the assets.
        database.clearDB();
        assertFalse(file.exists());
        MyDatabase copy = new MyDatabase(App.context());
        assertTrue(file.exists());
        all = copy.getAllData("Calendar");
        assertEquals(41, all.getCount());
        all.close();
        // Closes the second instance so it does not stay open into later tests.
        copy.closeDB();
    }
}
