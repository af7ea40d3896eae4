/*
 * Keeps a log of POI views in an SQLite table. createTable sets up the schema, insert adds one row
 * per view, and loadLatest reads back the viewed items newest first. The shown code only appends
 * rows, so one POI can have many rows, and loadLatest folds them into one.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * One opening of a POI: its id, its resource and when it was opened (ms since the epoch).
 */
public class ViewLogRecord {

    static final String TABLE = "TSViewLog";

    private String id;
    private String resource;
    private long timestamp;

    static void createTable(SQLiteDatabase db) {
        // All three columns are NOT NULL, so inserting a record whose id or resource was never set
        // fails.
        db.execSQL("CREATE TABLE " + TABLE + " (vID TEXT NOT NULL, vResource TEXT NOT NULL, vTimestamp INTEGER NOT NULL)");
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    public String getResource() {
        return resource;
    }

    public void insert(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("vID", id);
        values.put("vResource", resource);
        values.put("vTimestamp", timestamp);
        // insertOrThrow raises an SQLException on failure instead of returning -1 as insert does.
        db.insertOrThrow(TABLE, null, values);
    }

    /**
     * Each viewed POI once, with its latest view, the most recent first; at most limit of them.
     */
    public static List<ViewLogRecord> loadLatest(SQLiteDatabase db, int limit) {
        List<ViewLogRecord> records = new ArrayList<>();
        // Grouping by id and resource gives one row per pair, with its newest timestamp.
        // MAX(rowid) breaks ties between equal timestamps in favour of the later insert. For
        // example, rows (a, 5), (b, 7), (a, 9) give a at 9, then b at 7. The limit is bound as a
        // string parameter.
        Cursor cursor = db.rawQuery("SELECT vID, vResource, MAX(vTimestamp) FROM " + TABLE
                + " GROUP BY vID, vResource ORDER BY MAX(vTimestamp) DESC, MAX(rowid) DESC LIMIT ?",
                new String[]{String.valueOf(limit)});
        try {
            while (cursor.moveToNext()) {
                ViewLogRecord record = new ViewLogRecord();
                record.setId(cursor.getString(0));
                record.setResource(cursor.getString(1));
                record.setTimestamp(cursor.getLong(2));
                records.add(record);
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return records;
    }
}
