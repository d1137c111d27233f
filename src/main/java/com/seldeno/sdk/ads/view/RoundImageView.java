/*
 * Draws its drawable with rounded corners: each onDraw turns the drawable into a bitmap, scales it
 * to the view size through a shader, fills a rounded rectangle with it and draws the result.
 * Drawables without an intrinsic size fall back to normal ImageView drawing. radius comes from the
 * int constructor or setRadius and is 0 otherwise.
 */
package com.seldeno.sdk.ads.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {
    private Paint mPaint = new Paint();
    /**
     * Corner radius in pixels for both axes; 0 draws square corners.
     */
    private int radius;

    public RoundImageView(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public static Bitmap getBitmapFromDrawable(Drawable drawable){
        // Drawables reporting no intrinsic size, such as -1 for a plain color, yield null so
        // onDraw can fall back.
        int intrinsicWidth=drawable.getIntrinsicWidth();
        int intrinsicHeight=drawable.getIntrinsicHeight();
        if(intrinsicWidth<=0||intrinsicHeight<=0){
            return null;
        }else{
            // Opaque drawables use RGB_565, which has no alpha; anything else keeps ARGB_8888.
            Bitmap.Config config=drawable.getOpacity()!= PixelFormat.OPAQUE?Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565;
            Bitmap bitmap=Bitmap.createBitmap(intrinsicWidth,intrinsicHeight,config);
            Canvas canvas=new Canvas(bitmap);
            drawable.draw(canvas);
            return bitmap;
        }
    }

    //获取圆角图片
    public static Bitmap getRoundBitmapByShader(Bitmap bitmap, int outWidth, int outHeight,int radius,int strokeWidtn){
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //计算比例
        Matrix matrix = new Matrix();
        //缩放
        matrix.setScale(outWidth*1.0f/width,outHeight*1.0f/height);
        // The matrix above scales each axis on its own, so aspect ratio is not kept: a 500x250
        // bitmap drawn into 1000x250 gets scale 2 by 1.
        Bitmap target = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP repeats edge pixels where the scaled bitmap falls short of the target.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // The rectangle is inset by strokeWidtn on every side so the outline stays inside the
        // bitmap.
        RectF rectF = new RectF(strokeWidtn,strokeWidtn,outWidth - strokeWidtn, outHeight - strokeWidtn);
        canvas.drawRoundRect(rectF, radius, radius,paint);

        // onDraw passes 0, so no outline is drawn there.
        if (strokeWidtn > 0) {
            Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint1.setColor(Color.GREEN);
            //设置空心
            paint1.setStyle(Paint.Style.STROKE);
            paint1.setStrokeWidth(strokeWidtn);
            canvas.drawRoundRect(rectF, radius, radius,paint1);
        }
        return target;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Bitmap bitmap = getBitmapFromDrawable(drawable);
            if (null != bitmap) {
                // A new pair of bitmaps is created on every draw, at the view's current size.
                Bitmap round = getRoundBitmapByShader(bitmap, getWidth(), getHeight(), radius,0);
                Rect src = new Rect(0, 0, round.getWidth(), round.getHeight());
                Rect dst = new Rect(0, 0, getWidth(), getHeight());
                mPaint.reset();
                canvas.drawBitmap(round, src, dst, mPaint);
                return;
            }
        }

        super.onDraw(canvas);
    }


    /**
     * postInvalidate schedules a redraw and may be called from any thread.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        postInvalidate();

    }
}
