/*
 * Posts local notifications on the single channel "mychannel". showNotification builds the
 * notification, makes sure the channel exists through createChannel, then posts it under one fixed
 * id, so each call replaces the notification already shown instead of adding another. Tapping it
 * opens the given activity class and dismisses it.
 */
package app.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.message.backup.cleanWA.R;

public class NotificationHelper {
    public static void createChannel(Context context){
        // Channels exist only from Android 8.0 (API 26); on older versions this does nothing and
        // the builder's channel id is ignored.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationManager notificationManager =
                    (NotificationManager)
                            context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel =
                    notificationManager.getNotificationChannel("mychannel");
            // Created only when missing, so later calls keep the first channel's importance and
            // lock-screen visibility.
            if(notificationChannel == null){
                int importance= NotificationManager.IMPORTANCE_HIGH;
                notificationChannel = new NotificationChannel("mychannel","mychannel",
                                importance);
                notificationChannel.setLockscreenVisibility
                        (Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    public static void showNotification(Context context, String titre, String message,Class<?> classToBeOpenedOnNotificationClicked){
        NotificationCompat.Builder mBuilder = new androidx.core.app.NotificationCompat.Builder(context, "mychannel");
        mBuilder.setContentTitle(titre);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource
                (context.getResources(), R.mipmap.ic_launcher));
        mBuilder.setContentText(message);
        mBuilder.setAutoCancel(true);
        Intent resultIntent = new Intent(context,classToBeOpenedOnNotificationClicked);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The request code is the current time truncated to int, so successive notifications
        // normally get distinct PendingIntents; FLAG_CANCEL_CURRENT cancels any matching one
        // before a new one is made.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(

                        context,
                        (int) System.currentTimeMillis(),
                        resultIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);

        int mNotificationId = 7575;
        Notification notification = mBuilder.build();

        // Must run before notify, because on API 26 and later a notification for a channel that
        // doesn't exist is not shown.
        NotificationHelper.createChannel(context);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationManager.notify(mNotificationId, notification);

    }
}
