/*
 * Static helpers over the table DataBaseHelper creates: insert a row, delete a row by id, and read
 * one type's rows into RecordItem objects. Callers pass an open SQLiteDatabase and keep ownership
 * of it.
 */
package db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.RecordItem;

/** Cast records: one row per cast, of type 0 audio, 1 image or 2 video. */
public class RecordDatabase {
    public static final String TABLE = "records";

    public static void saveRecord(SQLiteDatabase db, String name, String path, int type) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("url", path);
        values.put("type", type);
        // No id is passed because AUTOINCREMENT fills the id column.
        db.insert(TABLE, null, values);
    }

    public static void deleteRecord(SQLiteDatabase db, int id) {
        db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    /** The records of one type, newest first. */
    public static ArrayList<RecordItem> queryRecords(SQLiteDatabase db, int type) {
        ArrayList<RecordItem> records = new ArrayList<>();
        // AUTOINCREMENT ids only grow, so ordering by id DESC puts the newest row first. The
        // try-with-resources closes the cursor even if a getter throws.
        try (Cursor cursor = db.query(TABLE, new String[]{"id", "name", "url", "type"}, "type = ?",
                new String[]{String.valueOf(type)}, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order above: 0 id, 1 name, 2 url, 3 type.
                records.add(new RecordItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
            }
        }
        return records;
    }
}
