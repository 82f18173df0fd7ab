/*
 * Creates the single favourites table on first open. SQLiteOpenHelper calls onCreate only when the
 * database file does not yet exist, and onUpgrade when a larger version number is passed.
 */
package common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourites database ("lang_database", version 1): table lang_table, one row per saved
 * word, sec_type "favorites" and lang_id the word id, with the word's texts and sound name.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is filled automatically; lang_id is stored as TEXT, so ids are compared as strings.
        db.execSQL("CREATE TABLE lang_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, sec_type TEXT, lang_id TEXT,"
                + " body TEXT, label TEXT, roman TEXT, unit TEXT, answer TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
