/*
 * With no setters, the fields are filled by reflection, so their names must match the data's keys.
 */
package ua.pl.prayerbook.model;

/**
 * One entry of a raw data_box file as Gson fills it from the keys "title" and "main_text".
 */
public class DatailsModel {
    private String title;
    private String main_text;

    public String getTitle() {
        return title;
    }

    public String getMain_text() {
        return main_text;
    }
}
