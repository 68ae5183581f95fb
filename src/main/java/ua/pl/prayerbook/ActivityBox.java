/*
 * Shows one prayer text: it picks the theme from the night-mode setting, loads a raw JSON resource
 * chosen by the "position" extra and shows the first entry's title and HTML body. Text size is
 * applied in onStart from the "size" setting, and onRestart recreates the screen so that changes
 * made in settings show up on return. The scroll position survives recreation as a float: the
 * integer part is the character offset of the line at the top, and the fraction is the pixel
 * offset divided by the line height. getScrollSpot writes that float and setScrollSpot reads it
 * back.
 */
package ua.pl.prayerbook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

import ua.pl.prayerbook.model.DatailsModel;
import ua.pl.prayerbook.utills.JSONReader;
import ua.pl.prayerbook.utills.TextUtils;

public class ActivityBox extends AppCompatActivity {

    private ScrollView scroll;
    private TextView title;
    private TextView mainText;
    /**
     * Holds the stream most recently opened by getMyInputStream; onCreate reads it through a local
     * copy.
     */
    private InputStream inputStream;
    private JSONReader jsonReader = new JSONReader();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView, or the views inflated below would not use
        // it.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (sharedPreferences.getBoolean("mode_night", false)) {
            setTheme(R.style.NightThemeV1);
        } else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_box);

        scroll = findViewById(R.id.scroll_v);
        title = findViewById(R.id.textTitle);
        mainText = findViewById(R.id.textMain_text);

        // Selects the raw resource data_box_N; without the extra the value is 0, nothing is loaded
        // and the views keep their layout text.
        int position = getIntent().getIntExtra("position", 0);
        if (position > 0) {
            InputStream inputStream = getMyInputStream(position);
            try {
                // Reads the whole resource into one string; Gson then turns it into a list, and
                // only element 0 is displayed.
                String jsonBox = jsonReader.readJsonDataFromFile(inputStream);

                Type listType = new TypeToken<List<DatailsModel>>() {
                }.getType();
                Gson gson = new Gson();
                List<DatailsModel> dataBoxes = gson.fromJson(jsonBox, listType);
                title.setText(dataBoxes.get(0).getTitle());

                // The body is HTML, turned into styled text with clickable links by TextUtils.
                setTextWithLinks(mainText, dataBoxes.get(0).getMain_text());

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The setting is stored as a string; the default "0" (or any value of 0 or less) falls
        // back to 18 for the title and 16 for the body.
        String setSize = sharedPreferences.getString("size", "0");
        int size = Integer.valueOf(setSize);
        if (size > 0) {
            title.setTextSize(size);
            mainText.setTextSize(size);
        } else {
            title.setTextSize(18);
            mainText.setTextSize(16);
        }

        super.onStart();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
        // Runs after SettingsFragment finishes its activity, so onCreate and onStart read the new
        // theme and size again.
        recreate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads mainText's Layout, so the text must already have been laid out when the state is
        // saved.
        float y = getScrollSpot();
        Log.e("Save", "pos=" + y);
        outState.putFloat("scroll", y);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.e("Restore", "pos=" + savedInstanceState.getFloat("scroll", 0f));
        // The default 0f decodes to character 0 with no pixel offset, which is the very top of the
        // text.
        setScrollSpot(savedInstanceState.getFloat("scroll", 0f));
    }

    private void setTextWithLinks(final TextView textView, final String textToLinkify) {

        TextUtils.setTextWithLinks(textView, TextUtils.fromHtml(textToLinkify));
    }

    private InputStream getMyInputStream(int position) {
        try {

            // For example, MainActivity's position 1 arrives here as 2, giving the resource name
            // "data_box_2".
            final String name = "data_box_" + position;
            final int id = getResources().getIdentifier(name, "raw", getPackageName());
            inputStream = getResources().openRawResource(id);
        } catch (Exception e) {
            Log.d("TAG", "getMyInputStream: " + e);
        }
        return inputStream;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.Choice_Size) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.About_app) {
            showAlertDialog();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void showAlertDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View titlebar = getLayoutInflater().inflate(R.layout.titlebar, null);
        builder.setCustomTitle(titlebar);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.create().show();
    }

    private float getScrollSpot() {
        int top = scroll.getScrollY();
        Layout layout = mainText.getLayout();
        int topPadding = -layout.getTopPadding();
        float pos;
        // While the view is still inside the top padding, only the fraction is used: with padding
        // 10, scrollY 4 and line height 40, pos = 6/40 = 0.15.
        if (top <= topPadding) { // Space between top of view and first line of text
            pos = (float) (topPadding - top) / mainText.getLineHeight();
        } else {
            int line = layout.getLineForVertical(top - 1) + 1; // Line at top of scroll view
            int offset = layout.getLineTop(line) - top; // Number of pixels between top of line and top of scroll view
            pos = layout.getLineStart(line) + (float) offset
                    / mainText.getLineHeight();
        }
        return pos;
    }

    private void setScrollSpot(final float pos) {
        // Waits for a layout pass because the Layout and line heights don't exist until mainText
        // has been measured.
        mainText.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        int charOffset = (int) pos;
                        int offset = (int) ((pos - charOffset) *
                                mainText.getLineHeight());

                        int top;
                        Layout layout = mainText.getLayout();
                        int newLine = layout.getLineForOffset(charOffset);
                        // The first line is measured from the negated top padding, matching the
                        // first branch of getScrollSpot, so 0.15 restores to 10 - 6 = 4.
                        if (newLine == 0) { // Top of text in first line
                            top = -layout.getTopPadding();
                        } else
                            top = layout.getLineTop(newLine);
                        scroll.scrollTo(0, top - offset);
                        // Restores once; later layout passes keep the user's scroll.
                        mainText.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    }

                });
    }

}
