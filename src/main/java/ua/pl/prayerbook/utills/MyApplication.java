/*
 * Builds the one MyDatabase when the application starts; getDatabase hands it out and returns null
 * before onCreate runs.
 */
package ua.pl.prayerbook.utills;

import android.app.Application;

public class MyApplication extends Application {
    private MyDatabase database;

    public MyDatabase getDatabase() {
        return this.database;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.database = new MyDatabase(getApplicationContext());
    }
}
