/*
 * Stand-in for the loading-indicator library com.wang.avi, which no registry here serves: just the
 * view's inflation constructors and setIndicator(String). Of its indicators it provides only
 * "CubeTransitionIndicator": two solid squares chasing each other round the view's corners.
 * Any other name draws nothing.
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

    private static final long PERIOD = 1600;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        float side = Math.min(getWidth(), getHeight()) / 4f;
        float phase = (SystemClock.uptimeMillis() % PERIOD) / (float) PERIOD;
        for (int cube = 0; cube < 2; cube++) {
            // Position along the square path of corners, the second cube half a turn ahead.
            float t = ((phase + cube / 2f) % 1f) * 4f;
            int leg = (int) t;
            float f = t - leg;
            float[] xs = {f, 1, 1 - f, 0};
            float[] ys = {0, f, 1, 1 - f};
            float x = xs[leg] * (getWidth() - side);
            float y = ys[leg] * (getHeight() - side);
            canvas.save();
            canvas.rotate(phase * 360f, x + side / 2, y + side / 2);
            canvas.drawRect(x, y, x + side, y + side, paint);
            canvas.restore();
        }
        postInvalidateOnAnimation();
    }
}
