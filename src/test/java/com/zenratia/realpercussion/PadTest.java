/*
 * Exercises PercussionActivity through the played log and the views. A touch sounds the instrument
 * under it, and the voice switch swaps both the button image and the sound table. A recording
 * stores one row for each hit made between the two record taps. Back during a recording waits for
 * the save answer before finishing.
 */
package com.zenratia.realpercussion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.zenratia.realpercussion.Class.RecordItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** Jobs 3, 4, 5 and 15: playing, the voice switch, recording and leaving the pad. */
public class PadTest extends AppTestBase {

    @Test
    public void touchPlaysTheInstrumentUnderTheFinger() {
        PercussionActivity pad = launch(PercussionActivity.class);
        ImageView timbaleRight = pad.findViewById(R.id.timbale_r);

        // A touch at the corner is not consumed and plays nothing; the touches in the middle below
        // do play.
        assertFalse(touch(timbaleRight, 1, 1));
        assertTrue(played.isEmpty());

        hit(pad, R.id.timbale_r, R.id.crash_l);
        // Sounds are logged in touch order: index 4 for timbale_r, then index 7 for crash_l.
        assertEquals(Arrays.asList(raw(AppHelper.first_Instr_Voice[4]), raw(AppHelper.first_Instr_Voice[7])), played);
        assertTrue(PercussionActivity.instru_TalMusic.isPlaying());
        assertNotNull(timbaleRight.getAnimation());
    }

    @Test
    public void voiceSwitchTogglesTheImageAndTheSounds() {
        PercussionActivity pad = launch(PercussionActivity.class);
        ImageView voice = pad.findViewById(R.id.voice_update);

        voice.performClick();
        // The first click switches to the low image. bongo_l then plays index 5 from the second
        // table, and from the first table once the image is back to high.
        assertEquals(R.drawable.low_btn_selector, shadowOf(voice.getDrawable()).getCreatedFromResId());
        hit(pad, R.id.bongo_l);
        voice.performClick();
        assertEquals(R.drawable.high_btn_selector, shadowOf(voice.getDrawable()).getCreatedFromResId());
        hit(pad, R.id.bongo_l);

        assertEquals(Arrays.asList(raw(AppHelper.first_Instr_Voice2[5]), raw(AppHelper.first_Instr_Voice[5])), played);
    }

    @Test
    public void yesSavesTheRecordingWithOneRowPerHit() {
        PercussionActivity pad = launch(PercussionActivity.class);
        // This drum1 hit comes before record, so it is not saved. The voice is switched to low
        // during recording, so both saved hits are low, and cowbell's hit is row 1 with index
        // "11".
        hit(pad, R.id.drum1);
        pad.findViewById(R.id.record).performClick();
        pad.findViewById(R.id.voice_update).performClick();
        hit(pad, R.id.drum2, R.id.cowbell);
        stopAndSave(pad, true);

        ArrayList<RecordItem> recordings = savedRecordings();
        assertEquals(1, recordings.size());
        // The name looks like "0:3 Rec_1": digits, a colon, digits, a space, then Rec_ and digits.
        assertTrue(recordings.get(0).getArrayName().matches("\\d+:\\d+ Rec_\\d+"));
        ArrayList<RecordItem> hits = savedHits(recordings.get(0).getArrayId());
        assertEquals(2, hits.size());
        assertEquals("1", hits.get(0).getInstruVoiceValue());
        assertEquals("11", hits.get(1).getInstruVoiceValue());
        assertEquals("L", hits.get(1).isHigh());
        assertEquals("n", hits.get(1).getTrackOrSongId());
        assertTrue(Long.parseLong(hits.get(1).getTimeIntervalValue()) >= 0);
    }

    @Test
    public void noStoresNothing() {
        PercussionActivity pad = launch(PercussionActivity.class);
        // Answering no leaves the database empty, even though a hit was made.
        pad.findViewById(R.id.record).performClick();
        hit(pad, R.id.block);
        stopAndSave(pad, false);

        assertTrue(savedRecordings().isEmpty());
    }

    @Test
    public void backWhileRecordingClosesThePadOnceTheSaveDialogIsAnswered() {
        ActivityController<PercussionActivity> controller = Robolectric.buildActivity(PercussionActivity.class).setup();
        PercussionActivity pad = controller.get();
        pad.findViewById(R.id.record).performClick();
        hit(pad, R.id.tambourine);

        // Back stops the instrument player at once but does not finish; finishing waits until the
        // save dialog is answered.
        pad.onBackPressed();
        assertNull(PercussionActivity.instru_TalMusic);
        assertFalse(pad.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesForSaveConformDialog).performClick();
        idle();
        assertEquals(1, savedRecordings().size());
        assertTrue(pad.isFinishing());

        // Destroying the activity must also close the dialog so it does not outlive the screen.
        controller.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
