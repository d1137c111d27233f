/*
 * Draws a square countdown button: a filled circle, a ring inside it, centred text and an arc
 * whose sweep tracks the time left. As an IYKTickerListener it takes the total duration through
 * setTimeMills and turns each onTick's remaining milliseconds into a percentage, redrawing with
 * the clamped value and passing the unclamped one to an optional OnProgressListener. onMeasure
 * fixes the size and the radius that onDraw uses.
 */
package com.seldeno.sdk.core.ykview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.seldeno.sdk.R;
import com.seldeno.sdk.core.ads.splash.IYKTickerListener;

public class CountDownProgressView extends AppCompatTextView implements IYKTickerListener {

    private int mCenterX;
    private int mCenterY;
    private Paint mPaint;
    private Rect mBounds;

    /**
     * 圆圈外层的颜色、实体色 和圆环的颜色
     */
    private int circSolidColor = Color.parseColor("#33000000");
    private int circFrameColor = Color.parseColor("#ffffff");
    private int circFrameWidth = 4;

    /**
     * Set only in onMeasure, as half the square side.
     */
    private int circRadius;// 圆圈半径

    /**
     * 进度条 相关
     */
    private int progressColor = Color.parseColor("#80000000");
    private int progressWidth = 4;
    /**
     * Percentage of the full circle that the arc covers, kept within 0-100 by updateProgress;
     * starts full.
     */
    private int progress = 100;
    private RectF mArcRectF;

    /**
     * 文字颜色相关
     */
    private int textColor = Color.parseColor("#ffffff");
    private String mText = "跳过";

    /**
     * 最长时间
     */
    private long timeMillis = 5000;
    private OnProgressListener mProgressListener;

    public CountDownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CountDownProgress);
        if (ta != null) {
            // Both branches read the same attribute; the default matters only when the attribute
            // is absent, and it matches the field initializer.
            circSolidColor = ta.hasValue(R.styleable.CountDownProgress_circSolidColor) ? ta.getColor(R.styleable.CountDownProgress_circSolidColor, 0x0)
                    : ta.getColor(R.styleable.CountDownProgress_circSolidColor, Color.parseColor("#33000000"));
            circFrameColor = ta.hasValue(R.styleable.CountDownProgress_circFrameColor) ? ta.getColor(R.styleable.CountDownProgress_circFrameColor, 0x0)
                    : ta.getColor(R.styleable.CountDownProgress_circFrameColor, Color.parseColor("#ffffff"));
            textColor = ta.hasValue(R.styleable.CountDownProgress_textColor) ? ta.getColor(R.styleable.CountDownProgress_textColor, 0x0)
                    : ta.getColor(R.styleable.CountDownProgress_textColor, Color.parseColor("#ffffff"));
            progressColor = ta.hasValue(R.styleable.CountDownProgress_progressColor) ? ta.getColor(R.styleable.CountDownProgress_progressColor, 0x0)
                    : ta.getColor(R.styleable.CountDownProgress_progressColor, Color.parseColor("#80000000"));
            ta.recycle();
        }
    }

    public CountDownProgressView(Context context) {
        super(context);
        init();
    }

    public void init() {
        mPaint = new Paint();
        mBounds = new Rect();
        mArcRectF = new RectF();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the listener stops progress reports from a detached view; it must be set again
        // after reattaching.
        if (mProgressListener != null) {
            mProgressListener = null;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        getDrawingRect(mBounds);
        mCenterX = mBounds.centerX();
        mCenterY = mBounds.centerY();

        //画背景实心圆
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(circSolidColor);
        canvas.drawCircle(mBounds.centerX(), mBounds.centerY(), circRadius, mPaint);

        //画背景圆圈
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(circFrameWidth);
        mPaint.setColor(circFrameColor);
        // With width 4 the stroke is centred at circRadius - 4, so the ring spans circRadius - 6
        // to circRadius - 2.
        canvas.drawCircle(mBounds.centerX(), mBounds.centerY(), circRadius - circFrameWidth, mPaint);

        //画文字
        TextPaint textPaint = getPaint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Shifting by half of ascent plus descent centres the glyphs: ascent -30 and descent 8 put
        // the baseline 11 px below centre.
        float baseline = mCenterY - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(mText, mCenterX, baseline, textPaint);

        //画进度条
        mPaint.setColor(progressColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(progressWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcRectF.set(mBounds.left + progressWidth, mBounds.top + progressWidth,
                mBounds.right - progressWidth, mBounds.bottom - progressWidth);
        // Starts at 12 o'clock and sweeps clockwise; with integer maths, progress 37 gives a sweep
        // of 133 degrees.
        canvas.drawArc(mArcRectF, -90, progress * 360 / 100, false, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Forces a square on the larger side, e.g. 120x80 becomes 120x120 with radius 60.
        int resultWidth = Math.max(measuredWidth, measuredHeight);
        circRadius = resultWidth / 2;
        setMeasuredDimension(resultWidth, resultWidth);
    }

    @Override
    public void setTimeMills(long millis) {
        timeMillis = millis;
    }

    @Override
    public void onTick(long millisUntilFilish) {
        // Example: 3200 ms left of 5000 gives 100 * 3200 / 5000 = 64; the product is computed as a
        // long.
        int progress = (int) (100 * millisUntilFilish / timeMillis);
        updateProgress(progress);
        if (mProgressListener != null) {
            mProgressListener.onProgress(progress, timeMillis);
        }
    }

    public void release() {
        mProgressListener = null;
    }

    public interface OnProgressListener {
        void onProgress(int progress, long timeMillis);
    }

    public void setProgressListener(OnProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    /**
     * 设置文字
     *
     * @param text 文字
     */
    public void setText(String text) {
        // A String argument binds to this overload rather than TextView's setText; it only stores
        // mText for onDraw and does not invalidate, so the change shows on the next redraw.
        mText = text;
    }

    /**
     * 更新进度
     *
     * @param progress 进度值[0~100]
     */
    public void updateProgress(int progress) {
        // E.g. 120 becomes 100 and -5 becomes 0; postInvalidate allows ticks to arrive off the UI
        // thread.
        this.progress = progress > 100 ? 100 : progress < 0 ? 0 : progress;
        postInvalidate();
    }
}
