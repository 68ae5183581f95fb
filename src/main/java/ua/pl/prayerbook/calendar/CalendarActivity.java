/*
 * Shows a month calendar whose day cells are colored by a type value stored for each day-and-month
 * key, and shows the stored text for a tapped day. The decorator and the selection handler both
 * format a Date as "ddMM" and query the database taken from the application object, so a day's
 * color and its text come from the same lookup. Changing month clears the shown text.
 */
package ua.pl.prayerbook.calendar;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ua.pl.prayerbook.R;
import ua.pl.prayerbook.customcalendar.CalendarListener;
import ua.pl.prayerbook.customcalendar.CustomCalendarView;
import ua.pl.prayerbook.customcalendar.DayDecorator;
import ua.pl.prayerbook.customcalendar.DayView;
import ua.pl.prayerbook.utills.MyApplication;
import ua.pl.prayerbook.utills.MyDatabase;

public class CalendarActivity extends AppCompatActivity {

    private Calendar dateAndTime = Calendar.getInstance();

    private String time_start;
    private String  time_end;

    private CustomCalendarView calendarView;

    private MyDatabase myDatabase;

    private TextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendaractivity);

        textView = findViewById(R.id.textView);


        // The database comes from the application object, and both lookups below query it through
        // this field.
        myDatabase = ((MyApplication) this.getApplication()).getDatabase();

        // initialize and assign variable
        calendarView = findViewById(R.id.calendar_view);

        // initialize calendar
        final Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());


        // set first day of week
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);
        calendarView.refreshCalendar(currentCalendar);

        List<DayDecorator> decorators = new ArrayList<>();
        decorators.add(new DisabledColorDecorator());
        calendarView.setDecorators(decorators);
        calendarView.setShowOverflowDate(false);

        calendarView.refreshCalendar(currentCalendar);

        // handling calendar date/listener
        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {

                // Format the selected date as a "ddMM" lookup key
                String chosenDate = new SimpleDateFormat("ddMM", Locale.getDefault()).format(date.getTime());

                // For example, 7 January gives the key "0701"; the year is not part of the key, so
                // that date in any year reads the same rows.
                retrieve(chosenDate);

            }

            @Override
            public void onMonthChanged(Date date) {
                // Clears the text left over from the previously selected day.
                textView.setText("");

            }
        });

    }

    /**
     * Shows column 1 of the rows matching the "ddMM" key; when several rows match, the last one's
     * text stays shown, and when none match the earlier text is left unchanged. Any exception
     * thrown while querying or reading replaces the text with a fixed message.
     */
    private void retrieve(String chosenDate){
        try{
        Log.d("TAG", "retrieve: " + chosenDate);
        Cursor c = myDatabase.getCalendarDay(chosenDate);

        while (c.moveToNext()) {
            long id = c.getLong(0);
            String text = c.getString(1);
            String date = c.getString(2);

            DBPojo pojo = new DBPojo(id, text, date);
            this.textView.setText(pojo.getText());
        }
        c.close();

        myDatabase.close();
        }  catch (Exception e){

            Log.d("TAG", "retrieve: " + e);
            this.textView.setText("Ви не вказали дату");

        }

    }


    /**
     * Colors a cell from column 3 of its rows: 1 is red, 2 yellow, 3 brown; any other value leaves
     * the background as it was, and with several rows the last matching value wins.
     */
    private class DisabledColorDecorator implements DayDecorator {

        @Override
        public void decorate(DayView dayView) {

            String chosenDate = new SimpleDateFormat("ddMM", Locale.getDefault()).format(dayView.getDate().getTime());

            Cursor c = myDatabase.getCalendarDay(chosenDate);

            while (c.moveToNext()) {
                if (c.getInt(3) == 1) {
                    dayView.setBackgroundColor(getResources().getColor(R.color.red_800));
                }
                else if (c.getInt(3) == 2) {
                    dayView.setBackgroundColor(getResources().getColor(R.color.yellow_800));
                }else if (c.getInt(3) == 3) {
                    dayView.setBackgroundColor(getResources().getColor(R.color.brown));
                }

            }
            c.close();

            myDatabase.close();

        }
    }

}
