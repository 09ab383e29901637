/*
 * Persists each failed report as a row of URL, data bytes and insert time, through one lazily made
 * instance that shares a single SQLiteOpenHelper. getInstance needs ContextManager to already hold
 * a context. Rows are read back in id order and removed one by one by id. insert, queryHistoryList
 * and delete lock on the instance, so no two of them run at once.
 */
package com.q1.common.reporter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.q1.common.app.ContextManager;
import com.q1.common.reporter.entity.EventDBEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The reports that failed all their tries, kept in SQLite until the poll sends them.
 */
public class DatabaseAdapter {
    private static final String DB_NAME = "q1_report_events.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "report_event";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_URL = "url";
    private static final String COLUMN_DATA = "data";
    private static final String COLUMN_CREATE_TIME = "create_time";

    /**
     * volatile makes the double-checked locking in getInstance hand every thread a fully built
     * instance.
     */
    private static volatile DatabaseAdapter sInstance;
    private final SQLiteOpenHelper helper;

    private DatabaseAdapter(Context context) {
        // The helper opens nothing yet; the file and table appear on the first getWritableDatabase
        // or getReadableDatabase call.
        helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT ids only grow, so ordering by id gives insert order; url is NOT
                // NULL, so inserting a null url fails.
                db.execSQL("CREATE TABLE " + TABLE + " ("
                        + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_URL + " TEXT NOT NULL, "
                        + COLUMN_DATA + " BLOB, "
                        + COLUMN_CREATE_TIME + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static DatabaseAdapter getInstance() {
        if (sInstance == null) {
            synchronized (DatabaseAdapter.class) {
                if (sInstance == null) {
                    Context context = ContextManager.getContext();
                    // Nothing is cached when this throws, so a later call retries once a context
                    // is set.
                    if (context == null) {
                        throw new IllegalStateException("ContextManager has no context yet");
                    }
                    sInstance = new DatabaseAdapter(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the row, for example a null url.
     */
    public synchronized long insert(String url, byte[] data) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_URL, url);
        values.put(COLUMN_DATA, data);
        values.put(COLUMN_CREATE_TIME, System.currentTimeMillis());
        return helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /** Every kept report, oldest first. */
    public synchronized List<EventDBEntity> queryHistoryList() {
        List<EventDBEntity> list = new ArrayList<>();
        // try-with-resources closes the cursor even if reading throws; the column array order
        // gives indexes 0, 1 and 2 used below.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{COLUMN_ID, COLUMN_URL, COLUMN_DATA}, null, null, null, null, COLUMN_ID + " ASC")) {
            while (cursor.moveToNext()) {
                list.add(new EventDBEntity(cursor.getLong(0), cursor.getString(1), cursor.getBlob(2)));
            }
        }
        return list;
    }

    /**
     * Returns the number of rows removed: 1 for a kept id, 0 when it is already gone.
     */
    public synchronized int delete(long id) {
        return helper.getWritableDatabase().delete(TABLE, COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
    }
}
