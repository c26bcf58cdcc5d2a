/*
 * Stand-in for the loading-indicator library com.wang.avi, which no registry here serves: the
 * inflation constructors and setIndicator(String). Its only indicator, "CubeTransitionIndicator",
 * is two white squares chasing each other round the view's corners; other names draw nothing.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint();
    private String indicator;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Neither the indicator nor the colour comes from the attributes here, and the colour is
        // always white; the library reads both from XML attributes, while here only setIndicator
        // picks a drawing.
        paint.setColor(Color.WHITE);
    }

    public void setIndicator(String indicatorName) {
        indicator = indicatorName;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!"CubeTransitionIndicator".equals(indicator)) {
            return;
        }
        float side = getWidth() / 4f, far = getWidth() - side;
        long t = SystemClock.uptimeMillis() / 400;
        for (long corner = t; corner < t + 4; corner += 2) {
            // Corners in turn: top left, top right, bottom right, bottom left.
            float x = corner % 4 == 1 || corner % 4 == 2 ? far : 0;
            float y = corner % 4 >= 2 ? far : 0;
            canvas.drawRect(x, y, x + side, y + side, paint);
        }
        postInvalidateDelayed(400);
    }
}
