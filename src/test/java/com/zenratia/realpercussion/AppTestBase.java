/*
 * Base class for the app's Robolectric tests. Before each test it installs a fake decoder that
 * logs every source into played, registers a fake media store whose rows come from songs, and
 * grants the storage permissions. After each test it clears the statics the app keeps, so every
 * test starts from a fresh app state. The helpers launch activities, pop the intents those
 * activities start, run the main looper, send touches and read recordings back from SQLite.
 */
package com.zenratia.realpercussion;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.appizona.yehiahd.fastsave.FastSave;
import com.zenratia.realpercussion.Class.RecordItem;
import com.zenratia.realpercussion.Database.SQLiteRecordList;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's parts that the app needs under Robolectric: a decoder for every sound, the media
 * store, and the storage permissions granted; plus the steps that several tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Songs in the phone's media store: title, path, duration in ms. */
    static final List<String[]> songs = new ArrayList<>();
    /** Every sound source the app handed to a MediaPlayer, in order. */
    final List<DataSource> played = new ArrayList<>();
    /**
     * The Robolectric application that the launched activities run in, so shadowOf(app) sees their
     * startActivity calls and permission checks.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUpDevice() {
        // songs is static because Robolectric creates the provider itself and it can only reach
        // static state; clearing it keeps songs from carrying over between tests.
        songs.clear();
        // Every source gets a 1000 ms duration and no preparation delay, so preparing any sound
        // succeeds; logging the source lets tests compare which sounds played and in what order.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // The authority "media" is the one MediaStore URIs use, so the app's media-store queries
        // reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Both storage permissions start out granted; a test that needs the other case denies one
        // of them itself.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Each test is a new start of the app: nothing that the app keeps in statics carries over. */
    @After
    public void endProcess() {
        // These statics outlive the activity. Resetting them stops a replay flag, a player or
        // FastSave's singleton instance from leaking into the next test.
        AppHelper.recordflag = false;
        PercussionActivity.instru_TalMusic = null;
        PercussionActivity.instru_Track_Song_Music = null;
        ReflectionHelpers.setStaticField(FastSave.class, "instance", null);
    }

    static DataSource raw(int resId) {
        // Builds the android.resource URI for a resource id, so tests can compare played against
        // resource ids from AppHelper.
        return DataSource.toDataSource("android.resource://com.zenratia.realpercussion/" + resId);
    }

    <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible, so its
        // views are laid out and have sizes before hit uses them.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent(app, activityClass));
    }

    /**
     * Returns the oldest started intent not yet read and removes it; it gives null when nothing
     * was started.
     */
    Intent nextStartedActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends only ACTION_DOWN, never an UP. The return value says whether the view consumed the
     * touch, which lets a test check that a point was ignored.
     */
    static boolean touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** Touches each instrument in its middle. */
    static void hit(PercussionActivity pad, int... ids) {
        for (int id : ids) {
            View instrument = pad.findViewById(id);
            // Half the width and height gives the centre point, for example 50,40 for a 100 by 80
            // view.
            touch(instrument, instrument.getWidth() / 2f, instrument.getHeight() / 2f);
        }
    }

    /** Taps record to stop and answers the save dialog. */
    static void stopAndSave(PercussionActivity pad, boolean yes) {
        pad.findViewById(R.id.record).performClick();
        // The record click shows the save dialog, so it is the latest dialog at this point.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(yes ? R.id.btnYesForSaveConformDialog : R.id.btnNoForSaveConformDailog).performClick();
    }

    ArrayList<RecordItem> savedRecordings() {
        // The database is opened for reading and not closed; each call opens a new
        // SQLiteRecordList.
        return new SQLiteRecordList(app).openToRead().getListofArray();
    }

    ArrayList<RecordItem> savedHits(String arrayId) {
        return new SQLiteRecordList(app).openToRead().getListofArrayValue(arrayId);
    }

    /** The phone's media store, holding the songs of the list above. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Columns follow the projection that was asked for. Title, data and duration come from
            // the song array; any other column gets the row index as text. For example, projection
            // [_id, title] for song 0 gives ["0", title].
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < songs.size(); i++) {
                String[] song = songs.get(i);
                ArrayList<Object> row = new ArrayList<>();
                for (String column : projection) {
                    row.add(column.equals(MediaStore.Audio.Media.TITLE) ? song[0]
                            : column.equals(MediaStore.Audio.Media.DATA) ? song[1]
                            : column.equals(MediaStore.Audio.Media.DURATION) ? song[2] : String.valueOf(i));
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The app only reads the media store, so the provider supports no type lookups and no
            // writes, and returns null or 0 for them.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
