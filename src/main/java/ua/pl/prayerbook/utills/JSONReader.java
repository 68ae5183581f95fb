/*
 * Turns a UTF-8 JSON array read from a stream into MyData objects: readJsonDataFromFile drains the
 * stream into one string, and createListFromJson parses it and builds one MyData per element from
 * its number, title and main_text values.
 */
package ua.pl.prayerbook.utills;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ua.pl.prayerbook.master.pojo.MyData;

public class JSONReader {
    /**
     * This list is shared by every call, so a second createListFromJson appends to it and returns
     * the same list.
     */
    private List<MyData> jsonList = new ArrayList<>();

    public String readJsonDataFromFile(InputStream inputStream) throws IOException {
        String readLine;
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            do {
                readLine = bufferedReader.readLine();
                if (readLine != null) {
                    // Line breaks are dropped, and JSON needs none between tokens.
                    sb.append(readLine);
                }
            } while (readLine != null);
            return new String(sb);
        } finally {
            // The stream is closed here even when reading throws.
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    public List<MyData> createListFromJson(InputStream inputStream) {
        try {
            JSONArray array = new JSONArray(readJsonDataFromFile(inputStream));
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                this.jsonList.add(new MyData(jsonObject.getInt(MyConstants.NUMBER), jsonObject.getString(MyConstants.TITLE), jsonObject.getString(MyConstants.MAIN_TEXT)));
            }
        } catch (IOException | JSONException e) {
            // A bad element stops parsing, and the list keeps the entries added before it.
            e.printStackTrace();
        }
        return this.jsonList;
    }
}
