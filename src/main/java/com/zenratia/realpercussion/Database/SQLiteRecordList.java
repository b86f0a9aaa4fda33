/*
 * Stores recordings in two SQLite tables. recording_arraylist gives each named recording an
 * autoincrement _id, and recordarray_value holds its steps under a free-text v_id. One of the open
 * methods must run first, because only they set sqLiteDatabase; close then releases the helper.
 * Nothing here ties a v_id to an _id, so the caller keeps them matched. For example, it can pass
 * the id from getRecordingId as Vid to insertRecArrayValue and later to getListofArrayValue.
 * Deletes act on one table each and never cascade.
 */
package com.zenratia.realpercussion.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenratia.realpercussion.AppHelper;
import com.zenratia.realpercussion.Class.RecordItem;

import java.util.ArrayList;

public class SQLiteRecordList {
    // Database Version
    public static final int DATABASE_VERSION = 1;

    // Table Names
    private static final String TABLE_RECORDING_ARRAYLIST = "recording_arraylist";
    private static final String TABLE_RECORDARRAY_VALUE = "recordarray_value";

    // Recording list table - column names
    public static final String RECORD_ARRAYID = "_id";
    public static final String ARRAY_NAME = "array_name";

    // Recording value table - column names
    public static final String VALUE_ID = "v_id";
    public static final String TIMEINTERVAL = "timeinterval";
    public static final String INSTRUMENTVOICE = "instrumentvoice";
    /**
     * is_high and track_song_id have no declared type in the create statement, so SQLite gives
     * them no type affinity and keeps each value as it was bound (strings here).
     */
    public static final String ISHIGH = "is_high";
    public static final String TRACKORSONGID = "track_song_id";

    // Table Create Statements
    // Recording list table create statement
    public static final String CREATETABLE_RECORDARRAYLIST = "create table "
            + TABLE_RECORDING_ARRAYLIST + " (" + RECORD_ARRAYID
            + " integer primary key autoincrement ,  " + ARRAY_NAME
            + " text );";

    // Recording value table create statement
    public static final String CREATETABLE_RECARRAYVALUE = "create table "
            + TABLE_RECORDARRAY_VALUE + " (" + VALUE_ID + " text, "


            + " " + TIMEINTERVAL + " text " + " , " + INSTRUMENTVOICE + " text, " + ISHIGH + " , " +
            TRACKORSONGID + ");";

    ArrayList<String> alAllId;

    // db
    private SQLiteDatabase sqLiteDatabase;
    private SQLiteHelper sqLiteHelper;
    private Context context;

    public class SQLiteHelper extends SQLiteOpenHelper {

        /**
         * The name, factory and version parameters are ignored; the helper always opens
         * AppHelper.Database_Name at DATABASE_VERSION.
         */
        public SQLiteHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
            super(context, AppHelper.Database_Name, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The two tables have no foreign key between them, so their creation order does not
            // matter.
            db.execSQL(CREATETABLE_RECARRAYVALUE);
            db.execSQL(CREATETABLE_RECORDARRAYLIST);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // Any version change drops both tables and recreates them empty, so every saved
            // recording and its steps are lost.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORDING_ARRAYLIST);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORDARRAY_VALUE);

            // create new tables
            onCreate(db);
        }
    }

    /**
     * Only stores the context; no database is touched until an open method runs.
     */
    public SQLiteRecordList(Context _context) {
        this.context = _context;
    }


    /**
     * To Open DataBase .
     */
    public SQLiteRecordList open() throws SQLException {
        // Each open call builds a fresh helper and replaces the previous reference.
        sqLiteHelper = new SQLiteHelper(context, AppHelper.Database_Name,
                null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    /**
     * To Open DataBase .
     */
    public SQLiteRecordList openToRead() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, AppHelper.Database_Name,
                null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    /**
     * To Open DataBase.
     */
    public SQLiteRecordList openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, AppHelper.Database_Name,
                null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    /**
     * Must follow an open call; before that sqLiteHelper is null.
     */
    public void close() {
        sqLiteHelper.close();
    }

    // ------------------------ recording table methods ----------------//

    /**
     * Creating a recording entry
     */
    public long insertRecArrayNm(String arrayname) {

        long id = 0;
        ContentValues cv = new ContentValues();
        try {
            cv.put(ARRAY_NAME, arrayname);
        } catch (Exception e) {
            System.out.println("Erro : " + e.getMessage());
        }
        // Returns the new _id, or -1 if the insert fails. Duplicate names are accepted because
        // array_name has no unique constraint.
        id = sqLiteDatabase.insert(TABLE_RECORDING_ARRAYLIST, null, cv);
        return id;
    }


    /**
     * Creating a recording value entry
     */
    public long insertRecArrayValue(RecordItem recordItem, String Vid) {

        long id = 0;
        ContentValues cv = new ContentValues();
        try {
            cv.put(VALUE_ID, Vid);
            cv.put(TIMEINTERVAL, recordItem.getTimeInterval());
            cv.put(INSTRUMENTVOICE, recordItem.getInstruVoice());
            cv.put(ISHIGH, recordItem.isHigh());
            cv.put(TRACKORSONGID,recordItem.getTrackOrSongId());

        } catch (Exception e) {
            System.out.println("Erro : " + e.getMessage());
        }
        // v_id is not a key, so the returned value is SQLite's implicit rowid (or -1 on failure),
        // not Vid.
        id = sqLiteDatabase.insert(TABLE_RECORDARRAY_VALUE, null, cv);
        return id;
    }

    public String getRecordingId(String name ) {
        String id = "";

        try {

            // The name is bound as a parameter, not concatenated into the SQL.
            Cursor c1 = sqLiteDatabase.rawQuery("select "
                    + RECORD_ARRAYID + " from "
                    + TABLE_RECORDING_ARRAYLIST + " WHERE " + ARRAY_NAME
                    + " = ?", new String[]{name});

            if (c1 != null) {
                c1.moveToFirst();
                Log.e("tag", "cursor1" + c1.getCount());
                // With duplicate names, only the first row the cursor yields is used. No match, or
                // any exception, leaves the result as the empty string.
                if (c1.getCount() > 0){
                    id = c1.getString(0);
                    Log.e("tag", "Recoring Id  : " + id);
                }

                c1.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }



    public ArrayList<RecordItem> getListofArray() {
        ArrayList<RecordItem> recordingList = new ArrayList<>();

        try {

            // With select *, column 0 is _id and column 1 is array_name, in the order of the
            // create statement.
            Cursor c = sqLiteDatabase.rawQuery("select * FROM "
                    + TABLE_RECORDING_ARRAYLIST + " ", null);
            Log.e("tag", "cursor : " + c.getCount());
            if (c != null) {
                // newest recordings first
                c.moveToLast();
                Log.e("tag", "move after cursor" + c.getCount());
                if (c.getCount() > 0) {
                    // Stepping back once per row from the last position visits each row exactly
                    // once. With 3 rows it reads positions 2, 1, 0; the final moveToPrevious
                    // leaves the cursor before the first row, and that position is never read.
                    for (int i = 0; i < c.getCount(); i++) {
                        RecordItem recordItem = new RecordItem();

                        recordItem.setArrayId(c.getString(0));
                        recordItem.setArrayName(c.getString(1));

                        // adding to recording list
                        recordingList.add(recordItem);
                        c.moveToPrevious();
                    }
                }
                c.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return recordingList;
    }


    public ArrayList<RecordItem> getListofArrayValue(String vId) {
        ArrayList<RecordItem> tArrayList = new ArrayList<>();

        try {

            // Columns come back as v_id, timeinterval, instrumentvoice, is_high, track_song_id, in
            // the order of the create statement.
            Cursor c = sqLiteDatabase.rawQuery("select * FROM "
                    + TABLE_RECORDARRAY_VALUE + " WHERE " + VALUE_ID
                    + " = ?", new String[]{vId});
            Log.e("tag", "cursor : " + c.getCount());
            if (c != null) {
                c.moveToFirst();
                Log.e("tag", "move after cursor :" + c.getCount());
                if (c.getCount() > 0) {
                    for (int i = 0; i < c.getCount(); i++) {
                        RecordItem lists = new RecordItem();

                        // Columns 1 and 2 are read by position, while is_high and track_song_id
                        // are looked up by name. Reordering the create statement would shift only
                        // these two reads. The results go into the *Value fields, not timeInterval
                        // and instruVoice.
                        lists.setTimeIntervalValue(c.getString(1));
                        lists.setInstruVoiceValue(c.getString(2));
                        lists.setHigh(c.getString(c
                                .getColumnIndex(ISHIGH)));
                        lists.setTrackOrSongId(c.getString(c
                                .getColumnIndex(TRACKORSONGID)));

                        // adding to value list
                        tArrayList.add(lists);
                        c.moveToNext();
                    }
                }
                c.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tArrayList;
    }


    /**
     * Deleting a recording entry
     */
    public boolean deleteRecordingArray(String sid) {
        // A null id returns false without touching the database.
        if (sid == null) {
            return false;
        }

        // True when at least one row was removed. The recording's step rows stay until
        // deleteRecordingArrayValue is called with the matching v_id.
        return sqLiteDatabase.delete(TABLE_RECORDING_ARRAYLIST, RECORD_ARRAYID + "=?",
                new String[]{sid}) > 0;
    }

    /**
     * Deleting the values of a recording
     */
    public boolean deleteRecordingArrayValue(String id) {
        if (id == null) {
            return false;
        }

        // Removes every step row sharing this v_id and returns true if there was at least one.
        return sqLiteDatabase.delete(TABLE_RECORDARRAY_VALUE, VALUE_ID + "=?", new String[]{id}) > 0;
    }



}
