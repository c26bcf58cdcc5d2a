package com.telnono.myradar.noaa.weather.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * The RequestOptions that GlideRequests stores.
 */
public class GlideOptions extends RequestOptions {
}
