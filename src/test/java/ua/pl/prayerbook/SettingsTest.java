/*
 * Checks the settings flow from a reading screen. Its menu opens the settings, and choosing a size
 * in the dialog or toggling night mode closes them. On return the reading screen shows the new
 * size and theme, and screens opened afterwards use them too. The helpers move the reading screen
 * through pause, stop and restart by hand, in the order the system would while the settings cover
 * it.
 */
package ua.pl.prayerbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** From the screen's menu, opens the settings and taps the preference in the given row. */
    private static AppCompatActivity openSettingsAndTap(ActivityController<? extends Activity> screen, int row) {
        // The Choice_Size item starts the settings screen; its intent is read back and opened
        // separately.
        shadowOf(screen.get()).clickMenuItem(R.id.Choice_Size);
        Intent intent = shadowOf(screen.get()).getNextStartedActivity();
        // The covered screen is paused and stopped, as it would be under the settings.
        screen.pause().stop();
        AppCompatActivity settings = App.<AppCompatActivity>open(intent).get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        // In this test, row 0 is the size preference and row 1 the night-mode preference.
        fragment.getListView().findViewHolderForAdapterPosition(row).itemView.performClick();
        App.idle();
        return settings;
    }

    /**
     * Comes back to the screen once the settings have closed. A device lays the screen out before it
     * runs the recreation that onRestart asks for; here that layout pass is run by hand.
     */
    private static Activity comeBack(ActivityController<? extends Activity> screen) {
        screen.restart().start().resume();
        View decor = screen.get().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        App.idle();
        return screen.get();
    }

    @Test
    public void aNewSizeOrNightModeClosesTheSettingsAndTheScreensFollow() {
        Activity main = App.launch().get();
        ActivityController<ActivityBox> box = App.open(App.tap(main, R.id.recycler_view, 0));
        Activity settings = openSettingsAndTap(box, 0);
        AlertDialog sizes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing index 3 of the size list must give 24sp for both title and body.
        sizes.getListView().performItemClick(null, 3, 3);
        App.idle();
        assertTrue(settings.isFinishing());

        Activity reading = comeBack(box);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, reading.getResources().getDisplayMetrics());
        assertEquals(size, ((TextView) reading.findViewById(R.id.textTitle)).getTextSize(), 0.01);
        assertEquals(size, ((TextView) reading.findViewById(R.id.textMain_text)).getTextSize(), 0.01);
        // A size change keeps the day theme.
        assertEquals(R.style.AppTheme, reading.getThemeResId());

        settings = openSettingsAndTap(box, 1);
        assertTrue(settings.isFinishing());
        // Row 1 switches to the night theme, which both the returning screen and a newly opened
        // tile 3 take.
        assertEquals(R.style.NightThemeV1, comeBack(box).getThemeResId());
        assertEquals(R.style.NightThemeV1, App.open(App.tap(main, R.id.recycler_view, 3)).get().getThemeResId());
    }
}
