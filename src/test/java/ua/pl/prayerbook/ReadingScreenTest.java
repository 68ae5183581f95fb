/*
 * Checks ActivityBox, the screen a reading tile opens. It expects the title and body of the tile's
 * data with markup stripped, and that tapping a link in the body starts a view intent for its URL.
 * It also covers the About dialog and Up from the menu. Finally it checks that after recreation
 * the scroll position lands on the same first visible line.
 */
package ua.pl.prayerbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReadingScreenTest {

    /**
     * Taps a home tile and opens the activity its intent names; the cast to ActivityBox holds only
     * for tiles that start that screen.
     */
    private static ActivityController<ActivityBox> openTile(int tile) {
        return App.open(App.tap(App.launch().get(), R.id.recycler_view, tile));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFirstEntryOfItsData() {
        ActivityBox box = openTile(0).get();
        assertEquals("Молитви раннішні", text(box, R.id.textTitle));
        assertTrue(text(box, R.id.textMain_text).startsWith("Встаючи від сну"));
        // The body is rendered from HTML, so no raw paragraph tags reach the text.
        assertFalse(text(box, R.id.textMain_text).contains("<p>"));

        box = openTile(8).get();
        assertEquals("Молитви до святих", text(box, R.id.textTitle));
    }

    @Test
    public void aTapOnALinkOpensIt() {
        ActivityBox box = openTile(8).get();
        TextView body = box.findViewById(R.id.textMain_text);
        Spanned spanned = (Spanned) body.getText();
        // Takes the first link in tile 8's body, which must contain at least one.
        URLSpan link = spanned.getSpans(0, spanned.length(), URLSpan.class)[0];
        Layout layout = body.getLayout();
        int line = layout.getLineForOffset(spanned.getSpanStart(link));
        // The first point of the line that the layout maps into the link.
        int x = 0;
        // Moves right one pixel at a time until the offset under x reaches the link's start.
        while (layout.getOffsetForHorizontal(line, x) < spanned.getSpanStart(link)) {
            x++;
        }
        // The vertical middle of that line, shifted from layout to view coordinates by the top
        // padding.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + body.getTotalPaddingTop();
        x += body.getTotalPaddingLeft();
        long now = SystemClock.uptimeMillis();
        // A down followed by an up at the same point and time forms the tap.
        body.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        body.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));

        // The link opens by starting an activity, so its intent is read back instead of being
        // followed.
        Intent intent = shadowOf(box).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link.getURL(), intent.getDataString());
    }

    @Test
    public void aboutShowsTheDialogAndUpGoesHome() {
        ActivityBox box = openTile(1).get();
        shadowOf(box).clickMenuItem(R.id.About_app);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog uses a custom title view whose first child holds the app name.
        ViewGroup title = (ViewGroup) shadowOf(dialog).getCustomTitleView();
        assertEquals(box.getString(R.string.app_name), ((TextView) title.getChildAt(0)).getText().toString());
        // Idling lets the dismissal that the positive button triggers run before the check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertFalse(dialog.isShowing());

        // The action bar shows the Up arrow, and Up finishes the screen.
        assertTrue((box.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(box).clickMenuItem(android.R.id.home);
        assertTrue(box.isFinishing());
    }

    @Test
    public void theReadingPositionSurvivesRecreation() {
        ActivityController<ActivityBox> controller = openTile(0);
        TextView body = controller.get().findViewById(R.id.textMain_text);
        Layout layout = body.getLayout();
        ScrollView scroll = controller.get().findViewById(R.id.scroll_v);
        int top = body.getTop() + layout.getLineTop(5) + 3;
        scroll.scrollTo(0, top);
        assertEquals(top, scroll.getScrollY());
        // The scroll offset minus the body's top gives the layout coordinate of the first visible
        // line.
        int firstShown = layout.getLineForVertical(top - body.getTop());

        // Recreation rebuilds the views, so every reference is looked up again from the new
        // activity.
        controller.recreate();
        App.idle();
        ActivityBox again = controller.get();
        scroll = again.findViewById(R.id.scroll_v);
        body = again.findViewById(R.id.textMain_text);
        layout = body.getLayout();
        assertTrue(scroll.getScrollY() > 0);
        // The check compares the first visible line, not the exact pixel offset.
        assertEquals(firstShown, layout.getLineForVertical(scroll.getScrollY() - body.getTop()));
    }
}
