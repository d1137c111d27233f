/*
 * ImageView that clips its content to a rectangle with rounded corners before drawing.
 */
package com.prinolix.qrcode.hubei_suizhou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片
 */
public class CustomRoundAngleImageView extends AppCompatImageView {
    /**
     * 8 dp in pixels: on a density 3 screen this is 24 px.
     */
    private final float radius = 8 * getResources().getDisplayMetrics().density;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public CustomRoundAngleImageView(Context context) {
        super(context);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so a change in view size is picked up.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip comes before super.onDraw so the image is drawn only inside the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
