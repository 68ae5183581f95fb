/*
 * Checks the list screens opened from the home grid. It covers the titles shown for two tiles, and
 * that tapping a card opens DetailsActivity with the entry's title and text and a slide-in
 * animation. It also checks that Up finishes the details with the closing animations. The last
 * test starts the reading screens directly, before any size preference exists, and expects the
 * default 16sp body text.
 */
package ua.pl.prayerbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ua.pl.prayerbook.details.DetailsActivity;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {

    /**
     * The row must already be laid out, or the view holder is null.
     */
    private static String title(RecyclerView list, int position) {
        TextView title = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textTitle);
        return title.getText().toString();
    }

    @Test
    public void listsTheTitlesOfItsData() {
        Activity main = App.launch().get();
        // Tile 2 opens a list of three entries.
        RecyclerView list = App.open(App.tap(main, R.id.recycler_view, 2)).get().findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Молитва перед навчанням", title(list, 0));
        assertEquals("Молитва перед їжею", title(list, 1));
        assertEquals("Молитва після їжі", title(list, 2));

        list = App.open(App.tap(main, R.id.recycler_view, 7)).get().findViewById(R.id.recyclerView);
        assertEquals("Молитва перед причастям", title(list, 0));
    }

    @Test
    public void aCardOpensItsDetailsAndUpClosesThem() {
        Activity box = App.open(App.tap(App.launch().get(), R.id.recycler_view, 2)).get();
        Intent intent = App.tap(box, R.id.recyclerView, 1);
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The list screen sets animation2 as the enter transition when it starts the details.
        assertEquals(R.anim.animation2, shadowOf(box).getPendingTransitionEnterAnimationResourceId());

        DetailsActivity details = App.<DetailsActivity>open(intent).get();
        assertEquals("Молитва перед їжею", ((TextView) details.findViewById(R.id.textTitle)).getText().toString());
        String body = ((TextView) details.findViewById(R.id.textMain_text)).getText().toString();
        assertTrue(body.startsWith("Очі всіх на Тебе, Господи"));

        // Up finishes the details and sets close as the entering and closein as the exiting
        // transition.
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
        assertEquals(R.anim.close, shadowOf(details).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.closein, shadowOf(details).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void theReadingScreensOpenBeforeAnySizeIsSet() {
        // Starts the screens from hand-built intents without the home grid, so no size has been
        // chosen.
        Intent intent = new Intent(App.context(), DetailsActivity.class).putExtra("title", "Т").putExtra("main_text", "Текст");
        // 16sp in pixels for the test display; compared with a small tolerance because it is a
        // float.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, App.context().getResources().getDisplayMetrics());
        assertEquals(size, ((TextView) App.open(intent).get().findViewById(R.id.textMain_text)).getTextSize(), 0.01);
        // ActivityBox needs only the position extra.
        intent = new Intent(App.context(), ActivityBox.class).putExtra("position", 1);
        assertEquals(size, ((TextView) App.open(intent).get().findViewById(R.id.textMain_text)).getTextSize(), 0.01);
    }
}
