/*
 * Holds one row of the Calendar table as a plain value, and only its text is read back out.
 */
package ua.pl.prayerbook.calendar;

/**
 * One row of the table Calendar: its id, the day's text and the day as "ddMM".
 */
public class DBPojo {
    private long id;
    private String text;
    private String date;

    public DBPojo(long id, String text, String date) {
        this.id = id;
        this.text = text;
        this.date = date;
    }

    public String getText() {
        return text;
    }
}
