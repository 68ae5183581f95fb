/*
 * A plain value for one list entry: a number, a title and main_text. Only the title and main_text
 * are read back.
 */
package ua.pl.prayerbook.master.pojo;

/**
 * One entry of a list screen, as JSONReader reads it from a raw data_box file.
 */
public class MyData {
    private int number;
    private String title;
    private String main_text;

    public MyData(int number, String title, String main_text) {
        this.number = number;
        this.title = title;
        this.main_text = main_text;
    }

    public String getTitle() {
        return title;
    }

    public String getMain_text() {
        return main_text;
    }
}
