/*
 * An immutable pair of a title and a drawable resource id, which AlbumsAdapter reads to fill one
 * card.
 */
package ua.pl.prayerbook.main_menu;

/**
 * One home-screen tile: its title and the drawable id of its cover.
 */
public class Album {
    private String name;
    private int thumbnail;

    public Album(String name, int thumbnail) {
        this.name = name;
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    public int getThumbnail() {
        return thumbnail;
    }
}
