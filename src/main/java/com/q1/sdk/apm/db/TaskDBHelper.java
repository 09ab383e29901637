/*
 * Stores tasks in a single-table SQLite database, one row per task id holding its type and its
 * taskInfo serialized to JSON. A single helper is shared through getInstance, which builds a new
 * one whenever Q1InitProvider.context has changed. Rows are written with insert, removed with
 * delete, and read back in id order by queryAll.
 */
package com.q1.sdk.apm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.base.Q1InitProvider;
import com.q1.sdk.apm.bean.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pending tasks that must outlive the process (file uploads). A task read back carries
 * its taskInfo as JSON text.
 */
public class TaskDBHelper extends SQLiteOpenHelper {

    private static final String TABLE = "apm_task";
    private static TaskDBHelper instance;
    private final Context context;

    private TaskDBHelper(Context context) {
        super(context, "q1_apm_task.db", null, 1);
        this.context = context;
    }

    /** The database of the current application context. */
    public static synchronized TaskDBHelper getInstance() {
        // Compared by identity: a null instance or a different context object makes a fresh helper
        // bound to the current context.
        if (instance == null || instance.context != Q1InitProvider.context) {
            instance = new TaskDBHelper(Q1InitProvider.context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, type INTEGER, info TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(Task task) {
        ContentValues values = new ContentValues();
        values.put("id", task.id);
        values.put("type", task.type);
        values.put("info", GsonUtils.toJson(task.taskInfo));
        // With CONFLICT_REPLACE, inserting a task whose id already exists overwrites the stored
        // row instead of failing.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(long id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    public List<Task> queryAll() {
        List<Task> tasks = new ArrayList<>();
        // Rows come in ascending id order. Try-with-resources closes the cursor even if a read
        // throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "type", "info"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                // info comes back as JSON text, so callers must parse it into the task's type
                // themselves.
                tasks.add(new Task(cursor.getLong(0), cursor.getInt(1), cursor.getString(2)));
            }
        }
        return tasks;
    }
}
