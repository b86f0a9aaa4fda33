/*
 * Clicks through PercussionActivity's track dialog and song dialog, then checks which sounds
 * started, which button images show and what a saved recording stores. Each test launches a fresh
 * pad and reads rows straight from the dialog's ListView. The recording tests let the backing
 * audio end before stopping and saving.
 */
package com.zenratia.realpercussion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenratia.realpercussion.Class.RecordItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

/** Jobs 6 and 7: the backing tracks and the phone's songs. */
public class TracksTest extends AppTestBase {

    /**
     * The lookup comes after idle() so that work posted by the click has run and its dialog is the
     * latest one.
     */
    private ListView openTrackDialog(PercussionActivity pad) {
        pad.findViewById(R.id.setting).performClick();
        idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
    }

    /**
     * getChildAt counts laid-out child views, not adapter positions, so a row index is only valid
     * while that row is on screen.
     */
    private static ImageView playButton(ListView list, int row) {
        return list.getChildAt(row).findViewById(R.id.ivBtnPlay);
    }

    /** Lets the backing audio run to its end, which shows the record button again. */
    private static void finishBackingAudio() {
        // Advances the main looper's clock by two seconds and runs every task due in that span,
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Fails unless exactly one recording was saved, then returns the hits stored under that
     * recording's array id.
     */
    private ArrayList<RecordItem> onlyRecordingHits() {
        ArrayList<RecordItem> recordings = savedRecordings();
        assertEquals(1, recordings.size());
        return savedHits(recordings.get(0).getArrayId());
    }

    @Test
    public void playButtonsPlayOneTrackAtATime() {
        PercussionActivity pad = launch(PercussionActivity.class);
        ListView list = openTrackDialog(pad);
        // Ten rows in all; row 0 is labelled Track_1, so labels count from one while row indexes
        // count from zero.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("Track_1", ((TextView) list.getChildAt(0).findViewById(R.id.textViewListItem)).getText().toString());

        playButton(list, 1).performClick();
        idle();
        playButton(list, 2).performClick();
        idle();

        // Starting row 2 while row 1 plays leaves only row 2 showing the pause image, and position
        // 2 is saved under TRACK_POSITION.
        assertEquals(raw(AppHelper.trackList[2]), played.get(played.size() - 1));
        assertEquals(R.drawable.play, shadowOf(playButton(list, 1).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.pause_pressed, shadowOf(playButton(list, 2).getDrawable()).getCreatedFromResId());
        assertEquals(2, StoredPreferencesValue.getTrackPosition("TRACK_POSITION", pad));
        assertTrue(PercussionActivity.instru_Track_Song_Music.isPlaying());

        // A second click on the playing row stops it and clears the static player to null.
        playButton(list, 2).performClick();
        idle();
        assertNull(PercussionActivity.instru_Track_Song_Music);
        assertEquals(R.drawable.play, shadowOf(playButton(list, 2).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void trackRecordButtonRecordsWithTheTrackLetter() {
        PercussionActivity pad = launch(PercussionActivity.class);
        ListView list = openTrackDialog(pad);

        list.getChildAt(3).findViewById(R.id.ivBtnTrackRecordind).performClick();
        assertEquals(raw(AppHelper.trackList[3]), played.get(0));
        hit(pad, R.id.bongo_r);
        finishBackingAudio();
        assertEquals(View.VISIBLE, pad.findViewById(R.id.record).getVisibility());
        stopAndSave(pad, true);

        ArrayList<RecordItem> hits = onlyRecordingHits();
        // One bongo tap gives two stored hits, both tagged d for row 3; the second holds the tap's
        // voice value 6.
        assertEquals(2, hits.size());
        assertEquals("d", hits.get(0).getTrackOrSongId());
        assertEquals("6", hits.get(1).getInstruVoiceValue());
        assertEquals("d", hits.get(1).getTrackOrSongId());
    }

    @Test
    public void songListArmsATappedRowAndRecordsTheSongPath() {
        // Each entry is title, path and length in milliseconds: 185000 ms is 185 s, shown as 3:05.
        songs.add(new String[]{"Morning Groove", "/sdcard/Music/groove.mp3", "185000"});
        PercussionActivity pad = launch(PercussionActivity.class);
        openTrackDialog(pad);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivBtnSelectSong).performClick();
        idle();
        Dialog songDialog = ShadowDialog.getLatestDialog();
        ListView list = songDialog.findViewById(R.id.listViewALLSong);
        View row = list.getChildAt(0);
        assertEquals("Morning Groove", ((TextView) row.findViewById(R.id.textViewListItem)).getText().toString());
        assertEquals("3:05", ((TextView) row.findViewById(R.id.textViewDuration)).getText().toString());
        // A row's buttons get listeners only after the row is tapped.
        assertFalse(row.findViewById(R.id.ivBtnSongRecordId).hasOnClickListeners());

        list.performItemClick(row, 0, 0);
        assertTrue(row.findViewById(R.id.ivBtnPlay).hasOnClickListeners());
        row.findViewById(R.id.ivBtnSongRecordId).performClick();

        assertEquals(DataSource.toDataSource(pad, Uri.parse("/sdcard/Music/groove.mp3")), played.get(0));
        assertFalse(songDialog.isShowing());
        finishBackingAudio();
        stopAndSave(pad, true);
        // A phone song stores its file path where a track stores its letter.
        assertEquals("/sdcard/Music/groove.mp3", onlyRecordingHits().get(0).getTrackOrSongId());
    }

    @Test
    public void noSongsShowsTheToast() {
        PercussionActivity pad = launch(PercussionActivity.class);
        openTrackDialog(pad);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivBtnSelectSong).performClick();

        // The songs list is left empty here, so a toast shows instead of a dialog; its trailing
        // space is part of the text.
        assertEquals("You Have No Song In Your Phone ", ShadowToast.getTextOfLatestToast());
    }
}
