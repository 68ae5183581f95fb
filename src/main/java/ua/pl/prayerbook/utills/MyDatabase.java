/*
 * Opens the prebuilt SQLite file mydata.db through SQLiteAssetHelper and serves read queries on
 * it. The constructor opens a writable connection at once; if that fails, it deletes the file, or
 * forces an upgrade when the delete fails too. Query methods refresh myDataBase from
 * getReadableDatabase and return cursors that the caller must close.
 */
package ua.pl.prayerbook.utills;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class MyDatabase extends SQLiteAssetHelper {
    private static String DATABASE_NAME = "mydata.db";
    private static final int DATABASE_VERSION = 29;
    private static final String TAG = "TAG";
    private final Context context;
    private SQLiteDatabase myDataBase;

    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        try {
            this.myDataBase = getWritableDatabase();
        } catch (SQLiteException e) {
            try {
                // Deleting the file lets the next open copy it again from the assets.
                clearDB();
            } catch (Exception unused) {
                setForcedUpgrade();
            }
            Log.d(TAG, "MyDatabase: " + e);
        }
    }

    public Cursor getAllData(String table) {
        this.myDataBase = getReadableDatabase();
        // With every argument null, this returns all columns and all rows of the named table, with
        // no filter or ordering.
        return this.myDataBase.query(table, null, null, null, null, null, null);
    }

    /**
     * day is a bound argument, but since it is matched with LIKE, any % or _ in it still acts as a
     * wildcard.
     */
    public Cursor getCalendarDay(String day) {
        this.myDataBase = getReadableDatabase();
        // A null day is passed as the text "null".
        return this.myDataBase.rawQuery("SELECT * FROM Calendar WHERE day LIKE ?", new String[]{String.valueOf(day)});
    }

    public void closeDB() {
        // getReadableDatabase returns the helper's connection, opening one if needed, so this
        // closes whatever connection the query methods last used.
        SQLiteDatabase readableDatabase = getReadableDatabase();
        if (readableDatabase == null || !readableDatabase.isOpen()) {
            return;
        }
        readableDatabase.close();
    }

    public void clearDB() {
        if (this.myDataBase != null && this.myDataBase.isOpen()) {
            this.myDataBase.close();
        }
        SQLiteDatabase.deleteDatabase(this.context.getDatabasePath(DATABASE_NAME));
    }
}
