/*
 * Wraps the lang_database file: open gets a writable database through DatabaseHelper, and
 * addFavorite inserts one favourites row with the word's texts. getFavorites reads back only the
 * lang_id values, and close releases the database. open must run before the other calls, since db
 * stays null until then.
 */
package common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/** The app's favourites store (VCDemo). */
public final class FavoritesDbHelper {
    public final Context context;
    public SQLiteDatabase db;

    public FavoritesDbHelper(Context context) {
        this.context = context;
    }

    public void open() {
        db = new DatabaseHelper(context, "lang_database", null, 1).getWritableDatabase();
    }

    public void addFavorite(String id, String body, String label, String roman, String unit, String answer) {
        ContentValues values = new ContentValues();
        values.put("sec_type", "favorites");
        values.put("lang_id", id);
        values.put("body", body);
        values.put("label", label);
        values.put("roman", roman);
        values.put("unit", unit);
        values.put("answer", answer);
        // Each call inserts a new row without checking lang_id, so adding the same id twice stores
        // two rows.
        db.insert("lang_table", null, values);
    }

    public ArrayList<FavoriteRow> getFavorites() {
        ArrayList<FavoriteRow> rows = new ArrayList<>();
        Cursor cursor = db.query("lang_table", new String[]{"lang_id"}, "sec_type = ?", new String[]{"favorites"}, null, null, null);
        while (cursor.moveToNext()) {
            FavoriteRow row = new FavoriteRow();
            row.id = cursor.getString(0);
            rows.add(row);
        }
        // The cursor is closed once every row is read.
        cursor.close();
        return rows;
    }

    public void close() {
        db.close();
    }
}
