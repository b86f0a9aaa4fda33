/*
 * Checks the recordings list opened from home: it shows recordings newest first, and a toast
 * appears when there are none. Tapping a recording replays it in PercussionActivity until
 * AppHelper.recordflag is cleared, and leaving the screen ends the replay thread. The delete
 * button removes a recording with its hits, and back closes the list.
 */
package com.zenratia.realpercussion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenratia.realpercussion.Class.RecordItem;
import com.zenratia.realpercussion.Database.SQLiteRecordList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** Jobs 8, 9, 10 and 15: the recordings list, replay, delete and leaving the list. */
public class RecordingsTest extends AppTestBase {

    /** Stores a recording as the pad's save dialog does; a hit is gap, index, H/L, track id. */
    private String save(String name, String[]... hits) {
        // The recording's id is read back by the name just inserted, then each hit is stored under
        // that id.
        SQLiteRecordList dba = new SQLiteRecordList(app).open();
        dba.insertRecArrayNm(name);
        String id = dba.getRecordingId(name);
        for (String[] hit : hits) {
            RecordItem item = new RecordItem(hit[0], hit[1]);
            item.setHigh(hit[2]);
            item.setTrackOrSongId(hit[3]);
            dba.insertRecArrayValue(item, id);
        }
        dba.close();
        return id;
    }

    private ListView openList() {
        // Opening through the home button also checks that it targets FolderActivity; the same
        // intent is then used to launch it.
        launch(Main_Activity.class).findViewById(R.id.playrec).performClick();
        Intent started = nextStartedActivity();
        assertEquals(FolderActivity.class.getName(), started.getComponent().getClassName());
        return launch(FolderActivity.class, started).findViewById(R.id.listView1);
    }

    private static String rowName(ListView list, int row) {
        // getChildAt counts the rows on screen, which works because setup() laid the list out.
        return ((TextView) list.getChildAt(row).findViewById(R.id.textViewListItem)).getText().toString();
    }

    @Test
    public void listShowsRecordingsNewestFirst() {
        save("0:3 Rec_1");
        save("0:4 Rec_2");

        ListView list = openList();

        assertEquals(2, list.getAdapter().getCount());
        // Rec_2 was saved last, so it is shown first.
        assertEquals("0:4 Rec_2", rowName(list, 0));
        assertEquals("0:3 Rec_1", rowName(list, 1));
    }

    @Test
    public void emptyListShowsTheToast() {
        openList();

        // An empty database produces no rows, only the empty-list toast.
        assertEquals(app.getString(R.string.toastRecordingListEmplty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingARecordingReplaysItsHitsAndTrackOnce() throws InterruptedException {
        // Three hits at gaps 0, 0 and 5 ms. The expected log below is track 0, then index 4 from
        // the second table, then index 7 from the first table.
        save("0:1 Rec_1", new String[]{"0", "0", "H", "a"}, new String[]{"0", "4", "L", "a"}, new String[]{"5", "7", "H", "a"});
        ListView list = openList();

        list.getChildAt(0).performClick();
        assertTrue(AppHelper.recordflag);
        assertEquals(0, AppHelper.pos);
        PercussionActivity pad = launch(PercussionActivity.class, nextStartedActivity());
        // Polls for up to 500 rounds of 10 ms, about 5 s, running the main looper each round until
        // the replay clears recordflag.
        for (int i = 0; i < 500 && AppHelper.recordflag; i++) {
            Thread.sleep(10);
            idle();
        }

        assertFalse(AppHelper.recordflag);
        assertEquals(Arrays.asList(raw(AppHelper.trackList[0]), raw(AppHelper.first_Instr_Voice2[4]),
                raw(AppHelper.first_Instr_Voice[7])), played);
        // After the replay, the record button shows again and the track player has been released.
        assertEquals(View.VISIBLE, pad.findViewById(R.id.record).getVisibility());
        assertNull(PercussionActivity.instru_Track_Song_Music);
    }

    @Test
    public void leavingTheScreenEndsTheReplay() throws InterruptedException {
        // The second hit waits 600000 ms, that is 10 minutes, so the replay is still waiting when
        // the screen is left.
        save("0:1 Rec_1", new String[]{"0", "4", "H", "n"}, new String[]{"600000", "7", "H", "n"});
        openList().getChildAt(0).performClick();
        ActivityController<PercussionActivity> controller = Robolectric.buildActivity(PercussionActivity.class, nextStartedActivity()).setup();
        // The replay runs on the activity's thread field, which is read through reflection so it
        // can be joined.
        Thread replay = ReflectionHelpers.getField(controller.get(), "thread");

        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Waits up to 10 s for the thread to end; the hit it was waiting on must never play.
        replay.join(10000);
        idle();

        assertFalse(replay.isAlive());
        assertFalse(played.contains(raw(AppHelper.first_Instr_Voice[7])));
    }

    @Test
    public void deleteRemovesTheRecordingAndItsHits() {
        String keptId = save("0:1 Rec_1", new String[]{"0", "1", "H", "n"});
        String deletedId = save("0:2 Rec_2", new String[]{"0", "2", "H", "n"});
        ListView list = openList();

        // Row 0 is the newest recording, so this deletes Rec_2, the one saved as deletedId.
        list.getChildAt(0).findViewById(R.id.ivBtnDelete).performClick();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, savedRecordings().size());
        assertEquals(keptId, savedRecordings().get(0).getArrayId());
        assertTrue(savedHits(deletedId).isEmpty());
        assertEquals(1, savedHits(keptId).size());
    }

    @Test
    public void backClosesTheList() {
        FolderActivity folder = launch(FolderActivity.class);

        // The list has no confirmation dialog; back finishes it directly.
        folder.onBackPressed();

        assertTrue(folder.isFinishing());
    }
}
