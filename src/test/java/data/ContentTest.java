/*
 * Checks that the word data WordData loads holds enough rows of each kind for the screens that
 * read it, and that every audio and picture name in it resolves to a resource. A row is a map: "t"
 * is its type ("0" for words, "1" for sentences), "o" a slot, "x" a comma-separated list, "a" a
 * raw resource name and "p" a drawable name.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static int count(ArrayList<HashMap<String, String>> rows, String type) {
        int n = 0;
        // Counts rows whose "t" equals type; a row without "t" is never counted.
        for (HashMap<String, String> row : rows) if (type.equals(row.get("t"))) n++;
        return n;
    }

    @Test
    public void contentMeetsEachScreensCountsAndNamesItsArt() {
        for (String setName : new String[] {"ani1", "pla1"}) {
            ArrayList<HashMap<String, String>> v3 = WordData.loadSet(ctx, "z_course_v3", setName);
            // VCDemo shows 7 rows, VCEasyCourse the first 4 words, VCCourseV3 type 4 needs 4 words and 3 sentences.
            assertTrue(v3.size() >= 7 && count(v3, "0") >= 4 && count(v3, "1") >= 3);
            // The first four rows must be words, since they are taken by position.
            for (int i = 0; i < 4; i++) assertEquals("0", v3.get(i).get("t"));
            // VCCourseV1 places 8 rows by slot o 0..7.
            for (String file : new String[] {"z_course_v1", "z_course_v4"}) {
                HashSet<String> slots = new HashSet<>();
                // Slots go into a set, so duplicates count once: eight distinct slot values are
                // needed, not just eight rows.
                for (HashMap<String, String> row : WordData.loadSet(ctx, file, setName)) slots.add(row.get("o"));
                assertEquals(8, slots.size());
            }
            assertEquals(8, WordData.loadSet(ctx, "z_games_v3x", setName).size());
        }
        for (int level = 1; level <= 2; level++) {
            // Types 2/5 ask 8 words with 4 pictures; types 3/6 ask 8 sentences of two words or more.
            ArrayList<HashMap<String, String>> rows = WordData.loadLevel(ctx, "z_course_v3", level);
            assertTrue(count(rows, "0") >= 8 && count(rows, "1") >= 8);
            // A sentence row needs at least two comma-separated parts in "x". For example "a,b"
            // gives 2, but "a," gives 1, because split drops trailing empty parts.
            for (HashMap<String, String> row : rows) if (row.get("t").equals("1")) assertTrue(row.get("x").split(",").length >= 2);
            assertTrue(count(WordData.loadLevel(ctx, "z_games_v3", level), "0") >= 8);
        }
        ArrayList<HashMap<String, String>> all = WordData.readRows(ctx, "z_course_v3", null);
        // Rows from both files are joined so that one loop checks all their resources.
        all.addAll(WordData.readRows(ctx, "z_phrasebook", null));
        for (HashMap<String, String> row : all) {
            // getIdentifier returns 0 when no resource has the name, so each "a" must name a raw
            // file.
            assertNotEquals(0, ctx.getResources().getIdentifier(row.get("a"), "raw", ctx.getPackageName()));
            // A picture is optional: only rows that have a "p" must name a drawable.
            if (row.get("p") != null) assertNotEquals(0, ctx.getResources().getIdentifier(row.get("p"), "drawable", ctx.getPackageName()));
        }
    }
}
