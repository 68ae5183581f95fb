/*
 * Runs the home screen: a two-column grid of ten tiles, each opening a section when tapped.
 * prepareAlbums fills the list in a fixed order, and onItemClick maps each index to a screen, so
 * the two must stay in step. Five tiles open the shared JSON-driven ActivityBox with a resource
 * number, and the rest open their own activities or the calendar. The database handle comes from
 * the application object and is closed in onDestroy. The toolbar title appears only when the app
 * bar is fully collapsed.
 */
package ua.pl.prayerbook;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import ua.pl.prayerbook.calendar.CalendarActivity;
import ua.pl.prayerbook.main_menu.Album;
import ua.pl.prayerbook.main_menu.AlbumsAdapter;
import ua.pl.prayerbook.main_menu.GridSpacingItemDecoration;
import ua.pl.prayerbook.master.ActivityBox_3;
import ua.pl.prayerbook.master.ActivityBox_4;
import ua.pl.prayerbook.master.ActivityBox_5;
import ua.pl.prayerbook.master.ActivityBox_7;
import ua.pl.prayerbook.utills.MyApplication;
import ua.pl.prayerbook.utills.MyDatabase;

public class MainActivity extends AppCompatActivity implements AlbumsAdapter.ItemClickListener {
    private List<Album> albumList = new ArrayList<>();
    private AlbumsAdapter adapter;
    private RecyclerView recyclerView;
    private MyDatabase database;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        MyApplication myApplication = (MyApplication) getApplication();
        // Held only so that onDestroy can close it.
        database = myApplication.getDatabase();

        // With readAgain false, the defaults from the XML are written only if they were never
        // applied before, so saved user choices are kept.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

        initCollapsingToolbar();

        recyclerView = findViewById(R.id.recycler_view);

        adapter = new AlbumsAdapter(this, albumList);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // Two columns with 10dp spacing; the spacing is converted to pixels first because the
        // decoration takes pixels.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The list is filled after the adapter is created with it; the click listener is attached
        // after that.
        prepareAlbums();
        adapter.setItemClickListener(this);

    }


    /**
     * Initializing collapsing toolbar
     * Will show and hide the toolbar tittle on scrolling
     */
    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);

        // hiding & showing the title when toolbar expanded & collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Keeps the listener from resetting the title on every offset change; it only clears
            // the title after it was shown.
            boolean isShow = false;
            // Read lazily on the first callback, when the app bar has been measured; -1 marks it
            // as not yet known.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset runs from 0 when expanded down to -scrollRange when collapsed, so
                // with a range of 300, an offset of -300 sums to 0 and shows the app name.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(getString(R.string.app_name));
                    isShow = true;
                } else if (isShow) {
                    // A single space rather than the app name keeps the title blank while the bar
                    // is expanded.
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

    private void prepareAlbums() {
        int[] covers = new int[]{
                R.drawable.icon_god,
                R.drawable.icon_mother,
                R.drawable.icon_praying,
                R.drawable.icon_cross,
                R.drawable.icon_pop,
                R.drawable.icon_church,
                R.drawable.icon_hands,
                R.drawable.icon_church2,
                R.drawable.icon_book,
                R.drawable.icon_pop_2
                };

        // The index in this list is the position onItemClick receives, so inserting or reordering
        // tiles changes which screen each opens.
        Album album = new Album("Молитви раннішні", covers[0]);
        albumList.add(album);

        album = new Album("Молитви вечірні", covers[1]);
        albumList.add(album);

        album = new Album("Молитви на всяку потребу (ч.1)", covers[2]);
        albumList.add(album);

        album = new Album("Молитви на всяку потребу (ч.2)", covers[3]);
        albumList.add(album);

        album = new Album("Молитви для військових", covers[4]);
        albumList.add(album);

        album = new Album("Церковний календар року", covers[5]);
        albumList.add(album);

        album = new Album("Як підготуватися до сповіді", covers[6]);
        albumList.add(album);

        album = new Album("Правило до святого причастя", covers[7]);
        albumList.add(album);

        album = new Album(getString(R.string.Molytvy_eight), covers[8]);
        albumList.add(album);

        album = new Album(getString(R.string.Molytvy_ten), covers[9]);
        albumList.add(album);
    }

    /**
     * Converting dp to pixel
     */
    public int dpToPx(int dp) {
        Resources r = getResources();
        // Scales by the display density and rounds: at density 2.625, 10dp gives 26.25, which
        // rounds to 26px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database obtained from MyApplication in onCreate.
        database.closeDB();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the screen on return, as ActivityBox does, so settings changes apply here too.
        recreate();
    }

    @Override
    public void onItemClick(int position) {

        // Positions 0 and 1 pass position + 1, giving resources data_box_1 and data_box_2;
        // positions 6, 8 and 9 pass their index unchanged, giving data_box_6, data_box_8 and
        // data_box_9.
        if (position == 0) {
            Intent intent = new Intent(this, ActivityBox.class);
            intent.putExtra("position", position + 1);
            startActivity(intent);
        } else if (position == 1) {
            Intent intent = new Intent(this, ActivityBox.class);
            intent.putExtra("position", position + 1);
            startActivity(intent);
        } else if (position == 2) {
            // Positions 2, 3, 4 and 7 open dedicated activities, and position 5 opens the
            // calendar; none of them carry extras.
            startActivity(new Intent(this, ActivityBox_3.class));

        } else if (position == 3) {
            startActivity(new Intent(this, ActivityBox_4.class));

        } else if (position == 4) {
            startActivity(new Intent(this, ActivityBox_5.class));
        } else if (position == 5) {
            startActivity(new Intent(this, CalendarActivity.class));
        } else if (position == 6) {
            Intent intent = new Intent(this, ActivityBox.class);
            intent.putExtra("position", position);
            startActivity(intent);
        } else if (position == 7) {
            startActivity(new Intent(this, ActivityBox_7.class));
        } else if (position == 8) {
            Intent intent = new Intent(this, ActivityBox.class);
            intent.putExtra("position", position);
            startActivity(intent);
        } else if (position == 9) {
            Intent intent = new Intent(this, ActivityBox.class);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }
}
