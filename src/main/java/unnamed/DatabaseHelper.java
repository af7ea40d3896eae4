/*
 * Opens a single SQLite database through a lazily built singleton. The singleton holds the
 * application context rather than the caller's, so a passed Activity is not kept alive; building
 * the schema is left to ViewLogRecord.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database. It holds the log of viewed POIs (ViewLogRecord), which the history
 * screen lists.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String NAME = "fennovo.db";
    private static final int VERSION = 1;
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    /**
     * Synchronized, so two threads calling at once cannot create two helpers.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ViewLogRecord.createTable(db);
    }

    /**
     * Empty, so raising VERSION would leave an existing database's tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
