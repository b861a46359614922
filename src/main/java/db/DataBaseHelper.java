/*
 * SQLiteOpenHelper that creates the table RecordDatabase reads and writes, with an autoincrement
 * id and name, url and type columns.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {
    public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + RecordDatabase.TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, url TEXT, type INTEGER)");
    }

    /**
     * There is no upgrade step, so raising the version leaves the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
