/*
 * Handles a broadcast by starting the app's map data fetch off the calling thread. onReceive
 * builds a WebServiceOperations tied to the receiving context, then creates
 * AppGlobals.getMapDataAsync with the "normal" mode string and calls execute on it. The channel
 * constants declared here are shared with ForegroundEnablingService, which builds its notification
 * on this channel on Android O and later.
 */
package com.telnono.myradar.noaa.weather.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnono.myradar.noaa.weather.activity.MainActivity;
import com.telnono.myradar.noaa.weather.globals.AppGlobals;
import com.telnono.myradar.noaa.weather.globals.WebServiceOperations;
import com.telnono.myradar.noaa.weather.model.CurrentConditionModel;
import com.telnono.myradar.noaa.weather.model.LocationLatLong;
import com.telnono.myradar.noaa.weather.model.MainHourlyDailyCurrModel;
import com.telnono.myradar.noaa.weather.model.WeatherDailymodel;
import com.telnono.myradar.noaa.weather.model.WeatherHourlyModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyReceiver extends BroadcastReceiver {

    int MID = 0;
    private WebServiceOperations wsr;
    MainActivity mainActivity;
    public ArrayList<WeatherHourlyModel> hourlyArrayData1 = new ArrayList<>();
    public WeatherDailymodel dailyArrayData1 = new WeatherDailymodel();
    public ArrayList<CurrentConditionModel> currConditionArrayData1 = new ArrayList<>();
    public ArrayList<MainHourlyDailyCurrModel> allModelData1 = new ArrayList<>();

    private String strHourlyRes1, strDailyRes1, strCurrConditionRes1, strMapRes1;
    private String strMapUrl1, strCurrConditionUrl1, strHourlyUrl1, strDailyUrl1, cityName1;
    private Double latitude1, longitude1;
    private Type type1;
    private ArrayList<LocationLatLong> latLongArray1;
    private String key1;
    Double temp;

    /**
     * ForegroundEnablingService passes this id to Notification.Builder on API 26 and above, so
     * both classes must keep the same value.
     */
    public static final String ANDROID_CHANNEL_ID = "com.telnono.myradar.noaa.weather.tracker.ANDROID";
    public static final String ANDROID_CHANNEL_NAME = "DailyWeather_Channel";


    @Override
    public void onReceive(Context context, Intent intent) {
        // A fresh helper is built on each broadcast because the context handed to onReceive is
        // only valid for this call.
        wsr = new WebServiceOperations(context);
        // execute hands the work to the task, so onReceive returns right away instead of waiting
        // for the fetch.
        new AppGlobals.getMapDataAsync(context, "normal").execute();
    }

}
