package ua.pl.prayerbook.utills;

/**
 * These strings match the JSON keys that JSONReader reads as literals.
 */
public class MyConstants {
    public static final String MAIN_TEXT = "main_text";
    public static final String NUMBER = "number";
    public static final String TITLE = "title";
}
