package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the push messaging service: the push server can't be had here, so the Intent the
 * service is started with is the message. Its "from" and "notification" string extras give the
 * sender and the notification body; every other string extra is data.
 */
public abstract class FirebaseMessagingService extends Service {

    /**
     * This is abstract here; the library gives an empty default.
     */
    public abstract void onMessageReceived(RemoteMessage remoteMessage);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        Map<String, String> data = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof String) {
                    data.put(key, extras.getString(key));
                }
            }
        }
        String from = data.remove("from");
        String body = data.remove("notification");
        onMessageReceived(new RemoteMessage(from, data,
                body == null ? null : new RemoteMessage.Notification(body)));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
