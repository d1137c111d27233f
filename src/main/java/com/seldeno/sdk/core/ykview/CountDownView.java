/*
 * Text countdown that shows the skip label with the seconds left, laid out by type: 3 puts the
 * count on a second line over a circular background, 1 separates it with a tab, and any other type
 * shows only the label. The total duration passed to setTimeMills is ignored.
 */
package com.seldeno.sdk.core.ykview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.seldeno.sdk.R;
import com.seldeno.sdk.core.ads.splash.IYKTickerListener;

public class CountDownView extends AppCompatTextView implements IYKTickerListener {

    private int titleColor = Color.parseColor("#E0FFFFFF");
    private int progressColor = Color.parseColor("#FFFFFF");

    private static final String COUNT_DOWN_TAG = "跳过";
    private int countDownViewType = 1;


    public CountDownView(Context context, int countDownViewType) {
        super(context);
        this.countDownViewType = countDownViewType;
        initView();
    }

    private void initView() {
        setBackgroundResource(countDownViewType == 3 ? R.drawable.bg_count_down_circle : R.drawable.bg_count_down);
        setTextSize(17);
        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setTimeMills(long timeMillis) {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Adding 1 rounds up to whole seconds: 4999 ms gives 5, 999 ms gives 1, and 0 ms also
        // gives 1.
        int timer = (int) (millisUntilFinished / 1000) + 1;//倒计时先减，再判断-0处理
        String str;
        switch (countDownViewType) {
            case 3:
                // A literal 0 is prepended, so 5 shows as 05 and 12 as 012.
                str = COUNT_DOWN_TAG + "\n0" + timer;
                break;
            case 1:
                str = COUNT_DOWN_TAG + "\t0" + timer;
                break;
            default:
                str = COUNT_DOWN_TAG;
                break;

        }
        // Several ticks within one second yield the same string, and the text is then left
        // untouched.
        if (str.contentEquals(getText()))
            return;

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        // The first two characters, the label, take titleColor and the rest take progressColor;
        // for the label-only type the second span is empty.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(titleColor), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(progressColor), 2, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        setText(spannableStringBuilder);
    }
}
