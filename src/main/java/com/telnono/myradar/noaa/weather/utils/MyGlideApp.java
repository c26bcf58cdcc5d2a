/*
 * Extends AppGlideModule without overriding any of its methods.
 */
package com.telnono.myradar.noaa.weather.utils;

import com.bumptech.glide.module.AppGlideModule;

public class MyGlideApp extends AppGlideModule {
}
