/*
 * Turns XML resources into lists of attribute maps and adds user-language text to them. Every
 * loader goes through readRows, which finds the resource by name and walks it with a pull parser.
 * queryTable and localize each read a second table with loadItems and join on the "i" attribute,
 * so rows without a matching id are dropped or left without "u". The same class holds the
 * text-size rules and the purchase check, which depends on appContext having been set by an
 * earlier load.
 */
package data;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import theme.ThemeResources;

/**
 * Reads the course content in res/xml. A row is a start tag whose attributes become a map
 * (i id, t type, b word, d label, p picture, a sound, r romanisation, x/xr sentence words,
 * o slot). Rows are grouped by tag name: a tag named by a level ("l1") or "item" is itself a row,
 * and a tag named by a set ("ani1") holds its rows. The user-language text "u" comes from the
 * language table of the key language (languageTable), whose rows carry it under the language code.
 */
public class WordData {

    /** The last context a loader was given; isPurchased reads the preferences through it. */
    static Context appContext;

    /**
     * Rows of the group: start tags named group that carry attributes, and every start tag inside
     * a group tag. A null group gives every row of the file.
     */
    static ArrayList<HashMap<String, String>> readRows(Context ctx, String file, String group) {
        // The application context is stored rather than ctx, so isPurchased can still read
        // preferences after the calling screen is gone.
        appContext = ctx.getApplicationContext();
        // getIdentifier returns 0 for an unknown name, and getXml then throws a resource-not-found
        // exception, so file must name an existing res/xml resource.
        XmlResourceParser parser = ctx.getResources().getXml(ctx.getResources().getIdentifier(file, "xml", ctx.getPackageName()));
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        // Depth inside a group tag: 0 outside, raised by each nested start tag so that each
        // END_TAG closes one level.
        int inside = 0;
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    boolean named = group == null || parser.getName().equals(group);
                    // Example with group "ani1": a bare <ani1> gives no row and sets inside to 1.
                    // Each attributed child inside gives a row and raises inside to 2, its END_TAG
                    // brings it back to 1, and </ani1> brings it to 0. An attributed <ani1 .../>
                    // gives a row but opens no group.
                    if ((inside > 0 || named) && parser.getAttributeCount() > 0) {
                        HashMap<String, String> row = new HashMap<>();
                        for (int a = 0; a < parser.getAttributeCount(); a++)
                            row.put(parser.getAttributeName(a), parser.getAttributeValue(a));
                        rows.add(row);
                    }
                    if (inside > 0 || (named && parser.getAttributeCount() == 0)) inside++;
                } else if (event == XmlPullParser.END_TAG && inside > 0) {
                    inside--;
                }
            }
        } catch (IOException | XmlPullParserException e) {
            // Rows read so far are kept.
        } finally {
            parser.close();
        }
        return rows;
    }

    public static ArrayList<HashMap<String, String>> loadSet(Context ctx, String file, String setName) {
        return readRows(ctx, file, setName);
    }

    public static ArrayList<HashMap<String, String>> loadLevel(Context ctx, String file, int level) {
        return readRows(ctx, file, "l" + level);
    }

    public static ArrayList<HashMap<String, String>> loadItems(Context ctx, String file) {
        return readRows(ctx, file, "item");
    }

    /** Name of the table holding the words in the given key language, under the column lang. */
    public static String languageTable(String lang) {
        return "z_lang_" + lang;
    }

    /** Rows of table whose id is the "i" of a row in ids, in the order of ids. */
    public static ArrayList<HashMap<String, String>> queryTable(Context ctx, ArrayList<HashMap<String, String>> ids, String table) {
        HashMap<String, HashMap<String, String>> byId = new HashMap<>();
        // A later row with the same id replaces the earlier one in the map.
        for (HashMap<String, String> row : loadItems(ctx, table)) byId.put(row.get("i"), row);
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        for (HashMap<String, String> id : ids) {
            // ids without a matching row are skipped, so the result can be shorter than ids.
            if (byId.containsKey(id.get("i"))) rows.add(byId.get(id.get("i")));
        }
        return rows;
    }

    /** Puts into each row, as "u", its text in the key language. Rows are changed in place. */
    public static ArrayList<HashMap<String, String>> localize(Context ctx, ArrayList<HashMap<String, String>> rows, String keyLang) {
        HashMap<String, String> texts = new HashMap<>();
        // The text is read from the attribute named by keyLang itself: for "en", the table
        // z_lang_en and its "en" attribute.
        for (HashMap<String, String> row : loadItems(ctx, languageTable(keyLang))) texts.put(row.get("i"), row.get(keyLang));
        for (HashMap<String, String> row : rows) {
            // A row whose id is not in the table keeps any "u" it already had.
            if (texts.containsKey(row.get("i"))) row.put("u", texts.get(row.get("i")));
        }
        return rows;
    }

    /** The base text, with the romanisation on a second line when it is shown. */
    public static String buildDisplayText(boolean phonetic, boolean romanOff, String base, String translation, String roman) {
        // Example: with phonetic true and romanOff false, base "A" and roman "a" give "A\na";
        // otherwise just "A".
        return phonetic && !romanOff ? base + "\n" + roman : base;
    }

    // Text sizes in sp. A romanisation line is shown when the language is phonetic and the user
    // has not hidden it; two-line text is 4 sp smaller.

    /** Size of a single word: 32, or 36 in the large layout. */
    public static int wordTextSize(boolean large, boolean phonetic, boolean romanOff) {
        // Example: the large layout with a shown romanisation gives 36 - 4 = 32.
        return (large ? 36 : 32) - (phonetic && !romanOff ? 4 : 0);
    }

    /** Size of option buttons and hints: 26, or 36 in the large layout. */
    public static int optionTextSize(boolean large, boolean phonetic, boolean romanOff) {
        return (large ? 36 : 26) - (phonetic && !romanOff ? 4 : 0);
    }

    /** A sentence is smaller than a single word by step sp. */
    public static int sentenceTextSize(boolean large, boolean phonetic, boolean romanOff, int step) {
        // Example: the small layout with no romanisation and a step of 4 gives 32 - 4 = 28.
        return wordTextSize(large, phonetic, romanOff) - step;
    }

    /** True only when PurchaseCallback has stored an active entitlement under "DALVIVEL". */
    public static boolean isPurchased() {
        // Before any loader has run, appContext is null and the result is false.
        return appContext != null && ThemeResources.hasFullAccess(appContext);
    }

    /** There is no trial: no key, date or setting opens it. */
    public static boolean isTrialActive(Context ctx) {
        return false;
    }
}
