/*
 * Turns each incoming data message into a system notification and a local broadcast. When
 * "is_sound" is "true", tapping the notification opens VoiceNotificationActivity with the message
 * and the "sound" URL; otherwise it opens SlideMenuActivity. The message, sound URL and "datetime"
 * are then broadcast under the action "NOTIFICATION_LOCAL_BROADCAST" to any receiver registered
 * for it inside the app.
 */
package com.lorsalin.luckytime;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.application.oneadpro.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {


        final String message = remoteMessage.getData().get("message");
        // A payload without "is_sound" counts as a plain message.
        final String voice = remoteMessage.getData().get("is_sound");
        Map<String, String> data = remoteMessage.getData();

        Intent intent = null;

        // Calling equals on the literal means a missing value compares as false instead of
        // throwing.
        if ("true".equals(voice)) {
            intent = new Intent(this, VoiceNotificationActivity.class);
            intent.putExtra("audiourl", data.get("sound"));
            intent.putExtra("message", message);
        } else {
            intent = new Intent(this, SlideMenuActivity.class);
        }

        // CLEAR_TOP removes any activities above an existing instance of the target, so that
        // instance comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Gives an id in 100..900099: nextInt returning 0 gives 100, and 899999 gives 900099. The
        // id is both the notification id and the PendingIntent request code, so separate messages
        // rarely replace each other or share an intent, and FLAG_ONE_SHOT lets each intent fire
        // once.
        int notifyID = new Random().nextInt(900000) + 100;

        PendingIntent pendingIntent = PendingIntent.getActivity(this, notifyID /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        notificationBuilder = notificationBuilder
                .setContentTitle("OneAD Pro")
                .setContentText(message)
                .setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = notificationBuilder.build();

        // The notification both vibrates and plays the default sound.
        notification.defaults = Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;

        notificationManager.notify(notifyID, notification);

        final String date = data.get("datetime");
        String url = data.get("sound");

        // Sent whether or not the message has sound, so receivers see every message, including a
        // null sound URL or date when those keys are absent.
        Intent pushNotification = new Intent("NOTIFICATION_LOCAL_BROADCAST");
        pushNotification.putExtra("message", message);
        pushNotification.putExtra("audiourl", url);
        pushNotification.putExtra("datetime", date);

        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }


}
