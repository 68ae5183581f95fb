package ua.pl.prayerbook.utills;

/**
 * The JSON keys of a raw data_box entry that JSONReader reads.
 */
public class MyConstants {
    public static final String MAIN_TEXT = "main_text";
    public static final String NUMBER = "number";
    public static final String TITLE = "title";
}
