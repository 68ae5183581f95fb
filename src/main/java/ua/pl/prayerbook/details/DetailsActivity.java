/*
 * Displays one text handed over by its caller: a plain title and an HTML body with clickable
 * links, styled by the night-mode and font-size preferences. onCreate picks the theme and fills
 * the views from the "title" and "main_text" extras, and onStart applies the font size. Returning
 * after the activity was stopped recreates it, so preference changes take effect. Across
 * recreation the reading position travels as a float produced by getScrollSpot and applied by
 * setScrollSpot once the body is laid out again.
 */
package ua.pl.prayerbook.details;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Layout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import ua.pl.prayerbook.R;
import ua.pl.prayerbook.SettingsActivity;
import ua.pl.prayerbook.utills.TextUtils;

public class DetailsActivity extends AppCompatActivity {

    private TextView textTitle, textMain_text;
    private String string_title, string_main_text;
    private ScrollView scroll;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Включение/выключение ночного режима из настроек:
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme has to be applied before setContentView so the inflated views pick up its
        // styles.
        if (pref.getBoolean("mode_night", false)){
            setTheme(R.style.NightThemeV1);
        } else {
            setTheme(R.style.AppTheme);
        }

        setContentView(R.layout.activity_details);

        scroll = findViewById(R.id.scroll_v);
        textTitle = findViewById(R.id.textTitle);
        textMain_text = findViewById(R.id.textMain_text);

        // Получение заголовка и текста из интента
        bundle = getIntent().getExtras();
        // Without extras both strings stay null, and setText(null) leaves the title empty.
        if (bundle != null){
            string_title = bundle.getString("title");
            string_main_text = bundle.getString("main_text");

        }

        textTitle.setText(string_title);
        setTextWithLinks(textMain_text, string_main_text);


    }

    @Override
    protected void onStart() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String size_font = pref.getString("size", "0");
        // The size preference is stored as a string. A positive number is used for both views,
        // while the default "0" or any other non-positive value falls back to 18 for the title and
        // 16 for the body.
        int c = Integer.valueOf(size_font);
        if (c > 0){
            textTitle.setTextSize(c);
            textMain_text.setTextSize(c);
        } else {
            textTitle.setTextSize(18);
            textMain_text.setTextSize(16);
        }
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Recreating on every restart rereads the theme in onCreate and the size in onStart. The
        // scroll position is carried across by the save and restore methods below.
        recreate();
    }

    // onRestoreInstanceState, onSaveInstanceState preserves data scroll position when rotate screen
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putFloat("scroll", getScrollSpot());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key yields 0, which setScrollSpot turns into the top of the first line.
        setScrollSpot(savedInstanceState.getFloat("scroll", 0));
    }

    // Set the HTML text with clickable links
    private void setTextWithLinks(TextView textView, String text) {
        TextUtils.setTextWithLinks(textView, TextUtils.fromHtml(text));
    }

    // Переход на предыдущее activity по выбору в toolbar - назад
    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        this.overridePendingTransition(R.anim.close, R.anim.closein);
    }

    // Вызов меню настроек
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    // Обработка выбора из меню
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.Choice_Size:
                Intent settings = new Intent(this, SettingsActivity.class);
                startActivity(settings);
                return true;
                case R.id.About_app:
                showAlertDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Создание и отображение AlertDialog
    public void showAlertDialog(){
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setCustomTitle(getLayoutInflater().inflate(R.layout.titlebar, null));
        // The Ok handler is empty, but clicking the button still dismisses the dialog.
        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }});
        adb.create().show();
    }

    // onRestoreInstanceState, onSaveInstanceState preserves data scroll position when rotate screen
    private float getScrollSpot() {
        // The position is stored as a character offset plus a fraction of a line rather than as
        // raw pixels, so it still applies after the text rewraps.
        final int scrollY = scroll.getScrollY();
        final Layout layout = textMain_text.getLayout();
        final int headerTextLineTop = -layout.getTopPadding();
        final float spot;
        // While the scroll is at or above the first line's top, only the pixel gap is stored, as a
        // fraction of the line height. With zero top padding and scrollY 0 the spot is 0.
        if (scrollY <= headerTextLineTop) {
            spot = (headerTextLineTop - scrollY) / (float) textMain_text.getLineHeight();
        } else {
            final int lineForVertical = layout.getLineForVertical(scrollY - 1);
            final int below = lineForVertical + 1;
            final int start = layout.getLineStart(below);
            final int top = layout.getLineTop(below);
            spot = start + (top - scrollY) / (float) textMain_text.getLineHeight();
        }
        return spot;
    }

    // onRestoreInstanceState, onSaveInstanceState preserves data scroll position when rotate screen
    private void setScrollSpot(final float scrollSpot) {
        // getLayout returns null until the view has been laid out, so the restore waits for a
        // global layout pass.
        final ViewTreeObserver vto = textMain_text.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int charOffset = (int) scrollSpot;
                final float mod = scrollSpot - charOffset;
                final int offset = (int) (mod * textMain_text.getLineHeight());
                final Layout layout = textMain_text.getLayout();
                final int beginLine = layout.getLineForOffset(charOffset);
                final int top = beginLine == 0 ? -layout.getTopPadding() : layout.getLineTop(beginLine);
                scroll.scrollTo(0, top - offset);
                // Restores once; later layout passes keep the user's scroll.
                textMain_text.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
