/*
 * Keeps this started service in the foreground using a notification the caller passes in.
 * onStartCommand reads the Notification from the "note" extra, and the static helper marks it
 * ongoing and calls startForeground under one fixed id.
 */
package com.telnono.myradar.noaa.weather.notification;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.telnono.myradar.noaa.weather.globals.AppGlobals;

public class ForegroundEnablingService extends Service {

    /**
     * Every start reuses this id, so a new note replaces the shown notification instead of adding
     * a second one.
     */
    private static final int NOTIFICATION_ID = AppGlobals.OGID;
    Notification note;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        note = intent.getParcelableExtra("note");
        startForeground(this, note);
        // START_REDELIVER_INTENT recreates the killed service with its last intent and note.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    private static void startForeground(final Service service, Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(service, MyReceiver.ANDROID_CHANNEL_ID);
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            service.startForeground(NOTIFICATION_ID, notification);
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service);
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            service.startForeground(NOTIFICATION_ID, notification);
        }
    }

}
