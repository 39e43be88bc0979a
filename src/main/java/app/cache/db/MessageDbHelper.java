/*
 * Creates and versions the mss database that holds table_message, and hands out one shared helper
 * built on the application context.
 */
package app.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDbHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "mss";
    private static MessageDbHelper instance;

    public MessageDbHelper(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static MessageDbHelper getInstance(Context ctx) {
        if (instance == null) {
            // With the application context, the shared instance does not keep the calling activity
            // alive.
            instance = new MessageDbHelper(ctx.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // time is the primary key, so at most one message per timestamp can be stored.
        String CREATE_MESSAGES_TABLE = "CREATE TABLE table_message ( type INTEGER, message text, name text, time INTEGER PRIMARY KEY)";
        db.execSQL(CREATE_MESSAGES_TABLE);
    }

    /**
     * Any version change discards every stored message, because the table is dropped and not
     * migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS table_message");
        // Create tables again
        onCreate(db);
    }
}
