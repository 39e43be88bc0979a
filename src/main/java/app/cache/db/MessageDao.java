/*
 * Stores and reads chat messages in the table_message SQLite table through the shared
 * MessageDbHelper. The public database handle is set only by open(); insert opens it when needed,
 * while the delete and query methods expect an earlier open() to have succeeded. Each query walks
 * its cursor into a list of ChatLabel objects through mapRowToEntity, filtering by app type, by
 * name or by a lower bound on time.
 */
package app.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galneRel.backup.cleaner.model.ChatLabel;

import java.util.ArrayList;

public class MessageDao {
    MessageDbHelper helper;
    public SQLiteDatabase database;
    /**
     * Columns fetched by every query; mapRowToEntity looks each one up by name, so all four must
     * stay in this list.
     */
    private String[] columns = { "message",
            "name", "time", "type" };

    public MessageDao(Context context) {
        // The helper is a process-wide singleton, so every MessageDao shares one underlying
        // database.
        helper = MessageDbHelper.getInstance(context);
    }

    /**
     * Maps the message, name, type and time columns onto the label; returns null only when the
     * cursor has no rows.
     */
    private ChatLabel mapRowToEntity(Cursor cursor) {
        if (cursor != null && cursor.getCount() != 0) {
            ChatLabel label = new ChatLabel();
            label.setMessage(cursor.getString(cursor.getColumnIndex("message")));
            label.setTitle(cursor.getString(cursor.getColumnIndex("name")));
            label.setAppType(cursor.getInt(cursor.getColumnIndex("type")));
            label.setTime(cursor.getLong(cursor.getColumnIndex("time")));
            return label;
        } else {
            return null;
        }
    }

    public void close() {
        helper.close();
    }

    public void deleteByType(int type) {
        // Removes every row of one app type. The quoted number still matches the INTEGER column
        // because SQLite applies the column's numeric affinity to the literal.
        database.delete("table_message", "type=" + "'" + type + "'", null);
    }

    public void deleteByTypeAndName(int type, String name) {
        // The name is bound as an argument. String.valueOf turns a null name into the text null,
        // which matches only rows stored with that literal name.
        database.delete("table_message", "type=" + "'" + type + "'" + " AND name = ?", new String[] { String.valueOf(name) });
    }

    public ArrayList<ChatLabel> queryAfterTime(long time) {
        ArrayList<ChatLabel> messageEntities = new ArrayList<ChatLabel>();
        // Only rows strictly newer than time are returned, newest first, so passing 0 returns
        // every row with a positive time. Because time is the primary key, the distinct flag never
        // merges two stored rows.
        Cursor cursor = database.query(true, "table_message", columns,
                "time > " + time, null, null, null,
                "time DESC", null);

        // On an empty cursor moveToFirst leaves it after the last row, so the loop never runs and
        // an empty list comes back. Inside the loop the cursor always has rows, so mapRowToEntity
        // never adds null.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ChatLabel label = mapRowToEntity(cursor);
            messageEntities.add(label);
            cursor.moveToNext();
        }
        cursor.close();
        return messageEntities;
    }

    public ArrayList<ChatLabel> queryByTypeAndName(int type, String name) {

        ArrayList<ChatLabel> messageEntities = new ArrayList<ChatLabel>();
        // Unlike the two time-based queries, this one sorts oldest first.
        Cursor cursor = database.query(true, "table_message", columns,
                "type = '" + type + "' AND name = ?", new String[] { String.valueOf(name) }, null, null, "time ASC", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ChatLabel label = mapRowToEntity(cursor);
            messageEntities.add(label);
            cursor.moveToNext();
        }
        cursor.close();
        return messageEntities;
    }

    public ArrayList<ChatLabel> queryByTypeAfterTime(int type, long time) {
        ArrayList<ChatLabel> messageEntities = new ArrayList<ChatLabel>();
        Cursor cursor = database.query(true, "table_message", columns,
                "type = '" + type + "' AND "
                        + "time > " + time, null, null, null,
                "time DESC", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ChatLabel label = mapRowToEntity(cursor);
            messageEntities.add(label);
            cursor.moveToNext();
        }
        cursor.close();
        return messageEntities;
    }

    public long insert(int type, String name, String message, long time) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("message", message);
        values.put("time", time);
        values.put("type", type);
        // The handle is null before the first open() and closed after close(); in either case it
        // is reopened here.
        if (database == null || !database.isOpen()) {
            open();
        }
        // Because time is the INTEGER PRIMARY KEY it aliases the row id, so a successful insert
        // returns the time itself. A second message with the same time breaks the key, and insert
        // returns -1.
        return database.insert("table_message", null, values);
    }

    public void open() {
        // Gets the database in "write" mode, meaning you can use it to
        // insert/query/delete/update data.
        try {
            // On failure the error is only logged, and database keeps its previous value, which
            // may be null.
            database = helper.getWritableDatabase();
        } catch (Exception e) {
            Log.e("//// ", "open error " + e.getMessage());
        }
    }

}
