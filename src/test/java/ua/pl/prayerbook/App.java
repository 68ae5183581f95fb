/*
 * Test helper that drives Robolectric. launch resolves the manifest's launcher intent, open builds
 * and fully sets up the activity an intent names, and tap clicks a RecyclerView row and returns
 * what it started. After each step the main looper is idled, so posted work such as layout and
 * fragment transactions finishes before the test checks anything.
 */
package ua.pl.prayerbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app from the launcher activity that the manifest names, and taps as a user would.
 */
final class App {

    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    static ActivityController<Activity> launch() {
        return open(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
    }

    /** Builds and shows the activity that the intent names, as the system would start it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(Intent intent) {
        try {
            // The class comes from the intent's component, so the intent must name one explicitly.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, postCreate and resume, and makes the window visible.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls the list to the item, taps it and returns the intent it started. */
    static Intent tap(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Scrolls first so the row is laid out, because findViewHolderForAdapterPosition returns
        // null for rows that are not attached.
        list.scrollToPosition(position);
        idle();
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        item.performClick();
        // Removes and returns the next started intent, or null if the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
