/*
 * Runs SQLiteRecordList against a Robolectric database. It checks that value rows come back only
 * for their own recording and in the order they were inserted. It also checks the values stored
 * for fields left unset, and that unknown names or ids find and delete nothing.
 */
package com.zenratia.realpercussion.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zenratia.realpercussion.Class.RecordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SQLiteRecordListTest {

    /**
     * open() returns the same object, so dba is ready to write; each test gets a fresh application
     * and database.
     */
    private final SQLiteRecordList dba = new SQLiteRecordList(RuntimeEnvironment.getApplication()).open();

    @Test
    public void valueRowsBelongToTheirRecordingInStoredOrder() {
        dba.insertRecArrayNm("first");
        dba.insertRecArrayNm("second");
        String first = dba.getRecordingId("first");
        String second = dba.getRecordingId("second");
        dba.insertRecArrayValue(new RecordItem("0", "3"), first);
        dba.insertRecArrayValue(new RecordItem("9", "9"), second);
        // Inserting first, second, then first again checks that the query filters by recording id
        // and keeps insertion order.
        dba.insertRecArrayValue(new RecordItem("120", "8"), first);

        ArrayList<RecordItem> hits = dba.getListofArrayValue(first);

        assertEquals(2, hits.size());
        assertEquals("3", hits.get(0).getInstruVoiceValue());
        assertEquals("120", hits.get(1).getTimeIntervalValue());
        // High and track were never set on this item, so "H" and "n" are the values a two-argument
        // RecordItem is stored with.
        assertEquals("H", hits.get(1).isHigh());
        assertEquals("n", hits.get(1).getTrackOrSongId());
    }

    @Test
    public void unknownNamesAndNullIdsFindAndDeleteNothing() {
        dba.insertRecArrayNm("kept");
        dba.insertRecArrayValue(new RecordItem("0", "1"), dba.getRecordingId("kept"));

        // A name that is not found gives an empty string, not null.
        assertEquals("", dba.getRecordingId("missing"));
        assertFalse(dba.deleteRecordingArray(null));
        assertFalse(dba.deleteRecordingArrayValue(null));
        // Deletes that match nothing return false, and the recording and hit checked below remain.
        assertFalse(dba.deleteRecordingArrayValue("404"));
        assertEquals(1, dba.getListofArray().size());
        assertEquals(1, dba.getListofArrayValue(dba.getRecordingId("kept")).size());
    }
}
