/*
 * Checks that a push message makes the messaging service stop itself without posting anything. It
 * also checks that MorningTask and EveningTask schedule two repeating daily alarms for future
 * times, and that firing them posts reminders that open Main_Activity.
 */
package com.zenratia.realpercussion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.zenratia.realpercussion.firebase.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

/** Jobs 13 and 14: push messages and the daily reminders. */
public class BackgroundTest extends AppTestBase {

    /**
     * Every notification posted on the shadow NotificationManager since the test began.
     */
    private List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void pushMessageIsReadWithoutANotification() {
        Intent message = new Intent(app, MyFirebaseMessagingService.class)
                .putExtra("from", "sender").putExtra("message", "New rhythms");

        // startCommand(0, 1) delivers the message intent with no flags and start id 1.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, message)
                .create().startCommand(0, 1).get();

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void dailyAlarmsPostAReminderThatOpensHome() throws Exception {
        Main_Activity home = launch(Main_Activity.class);
        home.MorningTask();
        home.EveningTask();

        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        // Exactly two alarms means each task schedules one alarm.
        assertEquals(2, alarms.size());
        Calendar trigger = Calendar.getInstance();
        int hours = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            // The next trigger must lie in the future, so an hour already past today moves to
            // tomorrow.
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
            trigger.setTimeInMillis(alarm.getTriggerAtMs());
            hours += trigger.get(Calendar.HOUR_OF_DAY);
            // Sending the operation fires the broadcast; idle() below delivers it to the receivers
            // on the main looper.
            alarm.operation.send();
        }
        idle();

        // Summing the hours checks for 10 and 18 without depending on the order the alarms are
        // listed in.
        assertEquals(10 + 18, hours);
        // Two notifications remain because each receiver class posts under its own id.
        assertEquals(2, notifications().size());
        Notification reminder = notifications().get(0);
        assertEquals(app.getString(R.string.app_name), reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Main_Activity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
