/*
 * Reads a whole HTTP GET response body into one UTF-8 string.
 */
package com.telnono.myradar.noaa.weather.globals;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class WebServiceOperations {

    Context context;

    public WebServiceOperations(Context context) {
        this.context = context;
    }

    // Plain HTTP GET: the body, or an IOException on an error status.
    public String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream; an empty body throws NoSuchElementException, not IOException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            // Disconnect runs after the stream has closed, whether the read succeeded or threw.
            connection.disconnect();
        }
    }
}
