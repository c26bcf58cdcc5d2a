/*
 * Lets a TextView load its typeface from a path in the app's assets. The XML-inflation
 * constructors read that path from the CustomFontTextView styleable and pass it to the public
 * setCustomFont, which code can also call later. The one-argument constructor keeps the default
 * typeface.
 */
package com.telnono.myradar.noaa.weather.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.telnono.myradar.noaa.weather.R;

public class CustomFontTextView extends TextView {

    private static final String TAG = "TextView";

    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        // Index 0 is the first attribute of the styleable. An unset attribute yields null.
        String customFont = a.getString(0);
        setCustomFont(context, customFont);
        a.recycle();
    }

    public boolean setCustomFont(Context context, String asset) {
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), asset);
        } catch (Exception e) {
            Log.e(TAG, "Could not get typeface: " + e.getMessage());
            // On failure the current typeface stays in place, and false tells the caller the font
            // was not applied.
            return false;
        }
        setTypeface(tf);
        return true;
    }

}
