/*
 * A launch screen with no layout. On create it asks for fine location if that is not yet granted
 * and sets a daily broadcast alarm for MyReceiver. On every resume it starts a weather fetch in
 * normal mode, which shows a loader over this activity and posts the notification.
 */
package com.telnono.myradar.noaa.weather.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.telnono.myradar.noaa.weather.globals.AppGlobals;
import com.telnono.myradar.noaa.weather.notification.MyReceiver;

public class MainActivity extends Activity {

    /**
     * Runs on every creation, including re-creation after a rotation; getBroadcast with an equal
     * intent and flags 0 gives back the same PendingIntent, so the alarm is replaced, not
     * duplicated. RTC does not wake the device, and the first fire is a day after launch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The dialog opens asynchronously, so onCreate goes straight on to schedule the alarm
            // without waiting for the answer.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        // MyReceiver refreshes the notification once a day with no screen open.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(this, MyReceiver.class), 0);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pi);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again once the permission dialog closes, so a new grant is used at once.
        new AppGlobals.getMapDataAsync(this, "normal").execute();
    }
}
