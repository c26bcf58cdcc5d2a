/*
 * Shows a borderless loading dialog whose layout holds an animated indicator. Either constructor
 * records the owner (an Activity in c, a plain Context in ctx) and the label text. onCreate then
 * removes the title, inflates the loader layout, makes the window background transparent and
 * starts the indicator with a named animation.
 */
package com.telnono.myradar.noaa.weather.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnono.myradar.noaa.weather.R;
import com.wang.avi.AVLoadingIndicatorView;

public class CustomDialogClass extends Dialog {

    public Activity c;
    public Dialog d;
    ImageView img_close;
    AVLoadingIndicatorView avi;
    String loaderName;
    public Context ctx;
    TextView tvLoaderName;

    public CustomDialogClass(Activity a, String loaderName) {
        super(a);
        this.c = a;
        // d always points at this dialog, so the window and view lookups in onCreate act on the
        // dialog itself.
        this.d = this;
        this.loaderName = loaderName;
    }

    public CustomDialogClass(Context c, String loaderName) {
        super(c);
        this.ctx = c;
        this.d = this;
        this.loaderName = loaderName;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lout_loader);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        avi = d.findViewById(R.id.avi);
        avi.setIndicator("CubeTransitionIndicator");
        avi.requestFocusFromTouch();

    }
}
