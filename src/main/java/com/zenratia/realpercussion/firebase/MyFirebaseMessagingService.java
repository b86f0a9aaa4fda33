/*
 * Handles incoming Firebase push messages. Each message logs its sender and payloads, then reads
 * its message, image and AnotherActivity data fields, loads the launcher icon and reads the
 * REMOVE_ADS flag through FastSave. sendNotification builds the notification on a channel (Android
 * 8.0 and later). A tap opens Main_Activity with the AnotherActivity value as an extra, and a
 * random id lets several notifications show at once. getBitmapfromUrl downloads and decodes an
 * image from a URL, returning null on any failure.
 */
package com.zenratia.realpercussion.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenratia.realpercussion.Main_Activity;
import com.zenratia.realpercussion.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FirebaseMessageService";
    /**
     * Reassigned from the launcher drawable on every message and used as the large icon.
     */
    Bitmap bitmap;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0)
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        // Each data lookup yields null when the sender omitted that key.
        String message = remoteMessage.getData().get("message");
        String imageUri = remoteMessage.getData().get("image");
        String anotherActivity = remoteMessage.getData().get("AnotherActivity");
        bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
        try{
            // FastSave is initialised with the application context before getInstance is called,
            // on every message.
            FastSave.init(getApplicationContext());
            FastSave.getInstance().getBoolean("REMOVE_ADS");
            // Notifications are currently disabled.
            if (false) {
                sendNotification(message, bitmap, anotherActivity);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e("Notification:","App Crash!");
        }
    }

    /**
     * Channel id, assigned only on Android 8.0 and later; on older versions it stays null and no
     * channel is set.
     */
    String id;
    private void sendNotification(String message, Bitmap image, String anotherActivity) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        // Android 8.0 and later requires a notification channel, so one is created and attached to
        // the builder before posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The id of the channel.
            id = "id_product";
            // The user-visible name of the channel.
            CharSequence name = "Product";
            // The user-visible description of the channel.
            String description = "Notifications regarding our products";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);

            // Configure the notification channel.
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(mChannel);
            mBuilder.setChannelId(id);
        }

        Intent intent = new Intent(this, Main_Activity.class);
        // If Main_Activity is already in the task, activities above it are closed instead of
        // stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AnotherActivity", anotherActivity);
        // FLAG_ONE_SHOT lets this PendingIntent fire only once. Every notification uses request
        // code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int icon = getNotificationIcon();

        mBuilder.setLargeIcon(image);
        mBuilder.setSmallIcon(icon);
        mBuilder.setContentTitle(getApplication().getResources().getString(R.string.app_name));
        mBuilder.setContentText(message);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        mBuilder.setAutoCancel(true);
        mBuilder.setSound(defaultSoundUri);
        mBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id falls in 0..999, so successive notifications usually differ. A repeated id
        // replaces the earlier notification with that id.
        notificationManager.notify(getRandomInteger(1000, 0), mBuilder.build());
    }

    public int getRandomInteger(int maximum, int minimum) {
        // Math.random gives [0,1); scaling by the range and truncating gives minimum..maximum-1.
        // For example, 0.4567 * (1000 - 0) = 456.7, which truncates to 456. Note that maximum
        // comes first in the argument list.
        return ((int) (Math.random() * (maximum - minimum))) + minimum;
    }

    private int getNotificationIcon() {
        // From Lollipop on, the status-bar icon drawable is used; older versions fall back to the
        // launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.eu_consent_ic_stat_notify : R.drawable.ic_launcher;
    }

    /**
     * Blocking download. It returns null when the URL is malformed, the connection or read fails,
     * or decodeStream cannot decode the data.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both the success and failure paths, so the connection is released either
            // way.
            if (connection != null) {
                connection.disconnect();
            }
        }

    }
}
