/*
 * Checks the launcher screen. It expects a grid of ten tiles with at least two side by side and
 * the expected first title. The collapsing bar's title must be a single space while expanded and
 * the app name once collapsed. It also checks which screen and position extra each tile starts.
 */
package ua.pl.prayerbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ua.pl.prayerbook.calendar.CalendarActivity;
import ua.pl.prayerbook.master.ActivityBox_3;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launcherShowsTenTilesAndTheNameWhenCollapsed() {
        Activity main = App.launch().get();
        assertTrue(main instanceof MainActivity);
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        assertEquals(10, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        assertEquals("Молитви раннішні", ((TextView) first.itemView.findViewById(R.id.title)).getText().toString());
        RecyclerView.ViewHolder second = grid.findViewHolderForAdapterPosition(1);
        // The second tile sits to the right of the first on the same row, so the grid has at least
        // two columns.
        assertTrue(second.itemView.getLeft() > first.itemView.getRight());
        assertEquals(first.itemView.getTop(), second.itemView.getTop());

        CollapsingToolbarLayout bar = main.findViewById(R.id.collapsing_toolbar);
        // While the bar is expanded, its title is a single space rather than empty.
        assertEquals(" ", bar.getTitle().toString());
        ((AppBarLayout) main.findViewById(R.id.appbar)).setExpanded(false, false);
        App.idle();
        assertEquals(main.getString(R.string.app_name), bar.getTitle().toString());
    }

    @Test
    public void tilesOpenTheirScreens() {
        Activity main = App.launch().get();

        Intent intent = App.tap(main, R.id.recycler_view, 0);
        assertEquals(ActivityBox.class.getName(), intent.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing extra would fail here. Tile 0 passes 1 while
        // tile 9 passes 9, so the extra is not simply the tile index plus one.
        assertEquals(1, intent.getIntExtra("position", 0));

        intent = App.tap(main, R.id.recycler_view, 2);
        assertEquals(ActivityBox_3.class.getName(), intent.getComponent().getClassName());
        // Tile 2 opens a list screen and carries no position extra.
        assertFalse(intent.hasExtra("position"));

        intent = App.tap(main, R.id.recycler_view, 5);
        assertEquals(CalendarActivity.class.getName(), intent.getComponent().getClassName());

        intent = App.tap(main, R.id.recycler_view, 9);
        assertEquals(ActivityBox.class.getName(), intent.getComponent().getClassName());
        assertEquals(9, intent.getIntExtra("position", 0));
    }
}
