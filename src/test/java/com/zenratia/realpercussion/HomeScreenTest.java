/*
 * Checks the home screen: its three buttons show and both ad areas are gone. Start opens the pad
 * only while the storage permissions are granted. The settings consent dialog stores its answer in
 * FastSave, and back asks before finishing.
 */
package com.zenratia.realpercussion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 1, 2, 11 and 12: the home screen, opening the pad, settings and leaving the app. */
public class HomeScreenTest extends AppTestBase {

    @Test
    public void homeShowsItsButtonsAndHidesTheAds() {
        Main_Activity home = launch(Main_Activity.class);

        for (int id : new int[]{R.id.start, R.id.playrec, R.id.img_setting}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        // Both ad containers are hidden in this setup.
        assertEquals(View.GONE, home.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rel_staticad).getVisibility());
    }

    @Test
    public void startOpensThePadOnlyWithStoragePermissions() {
        Main_Activity home = launch(Main_Activity.class);
        home.findViewById(R.id.start).performClick();
        // setUpDevice granted both permissions, so the first click starts PercussionActivity.
        assertEquals(PercussionActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // Denying only the read permission is enough to block the start; nothing is started and
        // home keeps running.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.start).performClick();
        assertNull(nextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void settingsConsentStoresTheAnswer() {
        launch(Main_Activity.class).findViewById(R.id.img_setting).performClick();
        // Settings is launched with the intent home actually started, so the whole path from tap
        // to screen is covered.
        SettingsActivity settings = launch(SettingsActivity.class, nextStartedActivity());

        settings.findViewById(R.id.btnAdsConsent).performClick();
        // The negative button is no, which stores that only non-personalised ads may show.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog's click handling is posted to the main looper; idle() runs it before the
        // flags are read.
        idle();

        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET"));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        Main_Activity home = launch(Main_Activity.class);

        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // No only closes the dialog, so home must still be running.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // Yes finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }
}
