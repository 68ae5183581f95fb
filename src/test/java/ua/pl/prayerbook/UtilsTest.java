/*
 * Checks that JSONReader stops at the first entry missing a field but keeps the entries before it,
 * and that TextUtils.fromHtml drops trailing line breaks and returns null for empty input.
 */
package ua.pl.prayerbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import ua.pl.prayerbook.master.pojo.MyData;
import ua.pl.prayerbook.utills.JSONReader;
import ua.pl.prayerbook.utills.TextUtils;

/**
 * Robolectric lets Android framework calls run on the plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private static ByteArrayInputStream json(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aBrokenEntryEndsTheListAndKeepsTheEntriesBeforeIt() {
        JSONReader reader = new JSONReader();
        List<MyData> list = reader.createListFromJson(json(
                "[{\"number\": 1, \"title\": \"a\", \"main_text\": \"b\"},\n{\"number\": 2, \"title\": \"c\"},"
                        + "{\"number\": 3, \"title\": \"d\", \"main_text\": \"e\"}]"));
        // Entry 2 has no main_text, so parsing stops there and entry 3 is dropped even though it
        // is complete.
        assertEquals(1, list.size());
        assertEquals("b", list.get(0).getMain_text());
        // The same reader is reused here, so this checks a second call on it, not a fresh reader.
        assertEquals(1, reader.createListFromJson(json("not json")).size());
    }

    @Test
    public void htmlLosesItsTrailingBreaksAndEmptyTextGivesNull() {
        // The closing paragraph, the newline and the br add no trailing characters to the result.
        assertEquals("Амінь.", TextUtils.fromHtml("<p>Амінь.</p>\n<br>").toString());
        assertNull(TextUtils.fromHtml(""));
    }
}
