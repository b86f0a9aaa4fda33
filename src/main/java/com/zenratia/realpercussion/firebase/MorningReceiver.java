/*
 * On each alarm broadcast, builds and posts one reminder notification that shows the app name and
 * the reminder text. Tapping it opens Main_Activity and clears the activities above it.
 * EveningReceiver inherits this unchanged. The notification id comes from the runtime class's
 * simple name, so morning and evening reminders get different ids, and a later alarm of the same
 * kind replaces the earlier one.
 */
package com.zenratia.realpercussion.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zenratia.realpercussion.Main_Activity;
import com.zenratia.realpercussion.R;

/**
 * Posts the daily reminder when the alarm set by Main_Activity.MorningTask fires; tapping it opens
 * the home screen.
 */
public class MorningReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        // Android O and later will not show a notification without a channel. Creating the same id
        // again reuses that channel rather than adding a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "id_reminder";
            notificationManager.createNotificationChannel(new NotificationChannel(id, "Reminder", NotificationManager.IMPORTANCE_DEFAULT));
            mBuilder.setChannelId(id);
        }

        Intent mainIntent = new Intent(context, Main_Activity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes both receivers share one PendingIntent to
        // Main_Activity instead of creating one for each broadcast.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setSmallIcon(R.drawable.eu_consent_ic_stat_notify);
        mBuilder.setContentTitle(context.getString(R.string.app_name));
        mBuilder.setContentText(context.getString(R.string.reminderText));
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(pendingIntent);
        // getClass() is the subclass when EveningReceiver runs, so the two reminders do not
        // overwrite each other.
        notificationManager.notify(getClass().getSimpleName().hashCode(), mBuilder.build());
    }
}
