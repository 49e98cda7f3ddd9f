/*
 * Receives the broadcasts NotificationModel schedules and posts the Notification carried in the
 * intent under the ID carried with it. Before posting, it registers the channel that
 * NotificationModel's builder names.
 */
package com.obdelor.etools.datamodel;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdelor.etools.R;

public class NotificationPublisher extends BroadcastReceiver {

    /**
     * Extra keys and channel ID shared with NotificationModel, which writes these extras and
     * builds its notifications on this channel.
     */
    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";
    public static String CHANNEL_ID = "default";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(context.getString(R.string.notification_channel_description));
        // Creating a channel whose ID already exists is allowed, so this step can run on every
        // broadcast.
        notificationManager.createNotificationChannel(channel);
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        // A missing ID falls back to 0; NotificationModel's IDs start at 1.
        int notificationId = intent.getIntExtra(NOTIFICATION_ID, 0);
        notificationManager.notify(notificationId, notification);
    }
}
