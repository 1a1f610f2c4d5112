/*
 * Wraps one SQLite database with two tables: saved WPS documents keyed by id, and watch records
 * keyed by tutorial pid. Both writes insert or replace, so saving an existing key overwrites its
 * row. Files are read in rowid order and records by time. SQLiteOpenHelper opens the database
 * lazily on the first read or write, and the activities close the helper with try-with-resources.
 */
package com.prilania.vtbword.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.prilania.vtbword.model.entity.VideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database: the saved files and the tutorials watched.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String FILE_TABLE = "wps_file";
    private static final String RECORD_TABLE = "video_record";

    public DBHelper(Context context) {
        // The file name and version 1 decide which database is opened; onCreate runs only when
        // that file does not yet exist.
        super(context, "vtbword.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so there is one row per document; name and path may repeat across
        // rows.
        db.execSQL("CREATE TABLE " + FILE_TABLE + " (id TEXT PRIMARY KEY, name TEXT, file_type TEXT, path TEXT)");
        // With pid as the primary key there is one record per tutorial; time holds milliseconds
        // since the epoch.
        db.execSQL("CREATE TABLE " + RECORD_TABLE + " (pid TEXT PRIMARY KEY, title TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only one so far.
    }

    /** Inserts the file, or replaces the row with the same id. */
    public void saveFile(WpsFileModel model) {
        ContentValues values = new ContentValues();
        values.put("id", model.id);
        values.put("name", model.name);
        values.put("file_type", model.fileType);
        values.put("path", model.path);
        // CONFLICT_REPLACE deletes the old row and inserts a new one, so a document saved again
        // gets a new rowid and moves to the end of getFiles.
        getWritableDatabase().insertWithOnConflict(FILE_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteFile(String id) {
        // Deleting an id that is not present changes nothing.
        getWritableDatabase().delete(FILE_TABLE, "id = ?", new String[]{id});
    }

    /** The saved files in the order they were saved. */
    public List<WpsFileModel> getFiles() {
        List<WpsFileModel> files = new ArrayList<>();
        // Ordering by rowid gives the current rows in insertion order. Columns are read by their
        // index in the projection: id, name, file_type, path.
        try (Cursor cursor = getReadableDatabase().query(FILE_TABLE, new String[]{"id", "name", "file_type", "path"},
                null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                files.add(new WpsFileModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return files;
    }

    /** One record per tutorial: watching it again moves it to the top. */
    public void addRecord(VideoModel model) {
        ContentValues values = new ContentValues();
        values.put("pid", model.pid);
        values.put("title", model.title);
        values.put("time", model.time);
        // Replacing gives the tutorial's row a fresh time, and getRecords sorts by that time.
        getWritableDatabase().insertWithOnConflict(RECORD_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The watch records, newest first. */
    public List<VideoModel> getRecords() {
        List<VideoModel> records = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(RECORD_TABLE, new String[]{"pid", "title", "time"},
                null, null, null, null, "time DESC")) {
            while (cursor.moveToNext()) {
                // Columns are read by their position in the projection: pid, title, time.
                records.add(new VideoModel(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        }
        return records;
    }
}
