/*
 * SQLite helper at schema version 1 whose file name comes from DatabaseNames.fileName. It keeps a
 * requests table (ordering primary key, body blob, batching text, priority integer) and a kv_int
 * table of integers by text key.
 */
package pellevan.saykit.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import by.pellevan.DatabaseNames;

public final class RequestDatabase extends SQLiteOpenHelper {
    public RequestDatabase(Context context, String str) {
        super(context, DatabaseNames.fileName(str), null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS requests ( ordering INTEGER PRIMARY KEY, body BLOB, batching TEXT, priority INTEGER )");
    }

    @Override
    public final void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
        // SQLiteOpenHelper calls onOpen after onCreate, so both tables exist once the database
        // opens. IF NOT EXISTS lets these statements run on every open without error.
        database.execSQL("CREATE TABLE IF NOT EXISTS requests ( ordering INTEGER PRIMARY KEY, body BLOB, batching TEXT, priority INTEGER )");
        database.execSQL("CREATE TABLE IF NOT EXISTS kv_int ( k TEXT PRIMARY KEY, v INTEGER )");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
