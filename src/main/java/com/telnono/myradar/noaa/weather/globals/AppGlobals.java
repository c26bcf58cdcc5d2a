/*
 * Fetches the current weather off the main thread and, in normal mode, turns it into a
 * low-importance notification that goes to ForegroundEnablingService in an intent extra. The task
 * shows a CustomDialogClass loader only when it is given an Activity. It takes the first enabled
 * provider that has a last known fix, does a GET on the weather URL through WebServiceOperations
 * and parses the body as JSON. No fix or any failure yields null, and then nothing is posted.
 */
package com.telnono.myradar.noaa.weather.globals;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.telnono.myradar.noaa.weather.notification.ForegroundEnablingService;
import com.telnono.myradar.noaa.weather.notification.MyReceiver;
import com.telnono.myradar.noaa.weather.utils.CustomDialogClass;

import org.json.JSONObject;

public class AppGlobals {

    // Id of the ongoing weather notification.
    public static final int OGID = 1001;

    /**
     * Fetches the weather for the device's last known location. In "normal" mode the answer is
     * posted as the ongoing notification through ForegroundEnablingService.
     */
    public static class getMapDataAsync extends AsyncTask<Void, Void, JSONObject> {

        private final Context context;
        private final String mode;
        /**
         * Stays null when the context is not an Activity, for example the Application, which is
         * why onPostExecute checks it.
         */
        private CustomDialogClass loader;

        public getMapDataAsync(Context context, String mode) {
            this.context = context;
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            if (context instanceof Activity) {
                loader = new CustomDialogClass((Activity) context, "loader");
                loader.show();
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // getProviders(true) lists only enabled providers. The first one with a non-null
                // fix wins, so an older fix from an earlier provider beats a newer fix from a
                // later one.
                for (String provider : lm.getProviders(true)) {
                    Location location = lm.getLastKnownLocation(provider);
                    if (location != null) {
                        // The "weather.url" setting overrides the default address, this machine.
                        String url = System.getProperty("weather.url", "http://localhost:8765/");
                        // Example: a fix at 47.5, -122.0 gives url?lat=47.5&lon=-122.0. Double's
                        // string form turns very small values into exponent form, such as 1.0E-4,
                        // and the URL carries that as it is.
                        return new JSONObject(new WebServiceOperations(context).get(url
                                + "?lat=" + location.getLatitude() + "&lon=" + location.getLongitude()));
                    }
                }
            } catch (Exception e) {
                // Catching Exception covers a missing permission (SecurityException), a network or
                // HTTP error and a body that is not JSON alike; all of them end in null.
                Log.e("AppGlobals", "Could not get weather: " + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject place) {
            if (loader != null) {
                loader.dismiss();
            }
            // A mode other than normal only runs the loader and the fetch; nothing is shown.
            if (place == null || !"normal".equals(mode)) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Creating a channel that already exists does no harm, so this runs on every post.
                // On Android 8 and later a notification on an unknown channel would not be shown.
                nm.createNotificationChannel(new NotificationChannel(MyReceiver.ANDROID_CHANNEL_ID,
                        MyReceiver.ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
            }
            // Missing keys fall back to an empty title and to NaN, and Math.round(NaN) is 0, so
            // the text then reads 0°. Example: temp 47.6 rounds to 48°.
            Notification note = new NotificationCompat.Builder(context, MyReceiver.ANDROID_CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(place.optString("name"))
                    .setContentText(Math.round(place.optDouble("temp")) + "°")
                    .build();
            // On Android 8 and later this obliges the service to call startForeground soon after
            // it starts.
            ContextCompat.startForegroundService(context,
                    new Intent(context, ForegroundEnablingService.class).putExtra("note", note));
        }
    }
}
