package androidx.emoji2.text;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import common.DatabaseHelper;
import common.FavoriteRow;

/** The app's favourites store (VCDemo): s() opens it, g() adds a word, l() reads all, f() closes. */
public final class s_2 {
    public final Context context;
    public SQLiteDatabase db;

    public s_2(Context context) {
        this.context = context;
    }

    public void s() {
        db = new DatabaseHelper(context, "lang_database", null, 1).getWritableDatabase();
    }

    public void g(String id, String body, String label, String roman, String unit, String answer) {
        ContentValues values = new ContentValues();
        values.put("sec_type", "favorites");
        values.put("lang_id", id);
        values.put("body", body);
        values.put("label", label);
        values.put("roman", roman);
        values.put("unit", unit);
        values.put("answer", answer);
        db.insert("lang_table", null, values);
    }

    public ArrayList<FavoriteRow> l() {
        ArrayList<FavoriteRow> rows = new ArrayList<>();
        Cursor cursor = db.query("lang_table", new String[]{"lang_id"}, "sec_type = ?", new String[]{"favorites"}, null, null, null);
        while (cursor.moveToNext()) {
            FavoriteRow row = new FavoriteRow();
            row.id = cursor.getString(0);
            rows.add(row);
        }
        cursor.close();
        return rows;
    }

    public void f() {
        db.close();
    }
}
