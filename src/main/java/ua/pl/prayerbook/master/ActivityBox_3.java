/*
 * Lists the entries of one bundled JSON resource and opens a tapped entry in DetailsActivity.
 * onCreate applies the saved theme, parses the raw resource into MyData items through JSONReader,
 * and shows them with AdapterData in a vertical RecyclerView, with this activity as the click
 * listener. onClickToPosition forwards the tapped item's title and body under the extra keys
 * DetailsActivity reads.
 */
package ua.pl.prayerbook.master;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import ua.pl.prayerbook.R;
import ua.pl.prayerbook.details.DetailsActivity;
import ua.pl.prayerbook.master.pojo.MyData;
import ua.pl.prayerbook.utills.JSONReader;

public class ActivityBox_3 extends AppCompatActivity implements MasterClickListener {

    private RecyclerView recyclerView;
    private AdapterData adapter;

    private List<MyData> myDataArrayList = new ArrayList<>();

    private InputStream inputStream;

    private JSONReader jsonReader = new JSONReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Включение/выключение ночного режима из настроек:
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme is set before setContentView so the inflated layout uses it.
        if (pref.getBoolean("mode_night", false)){
            setTheme(R.style.NightThemeV1);
        } else {
            setTheme(R.style.AppTheme);
        }

        setContentView(R.layout.activity_box_3);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        myDataArrayList = jsonReader.createListFromJson(getMyInputStream());

        adapter = new AdapterData(myDataArrayList);

        recyclerView.setAdapter(adapter);
        // The adapter's listener is static, so this call also sends taps from any other live
        // AdapterData to this activity.
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Recreating reruns onCreate, which applies a changed theme and registers this activity as
        // the listener again.
        recreate();
    }

    private InputStream getMyInputStream(){
        try{
            inputStream = getResources().openRawResource(R.raw.data_box_3);
        } catch (Exception e){
            Log.d("TAG", "getMyInputStream: "+ e);
        }
        return inputStream;
    }

    @Override
    public void onClickToPosition(MyData myData) {
        Intent intent = new Intent(this, DetailsActivity.class);
        intent.putExtra("title", myData.getTitle());
        intent.putExtra("main_text", myData.getMain_text());
        startActivity(intent);
        this.overridePendingTransition(R.anim.animation2, R.anim.animation);
    }
}
