/*
 * Shows the success screen of the card check flow inside an ActivityCardCheck. Once the view
 * exists, it looks up its widgets, then copies the host's resultMessage and resultDetail into the
 * result and notice text views. The GIF and notice are made visible and the message view is
 * hidden. The button closes the host and opens the card careful records screen.
 */
package com.prinolix.qrcode.hubei_suizhou.fragment.cardcheck;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityCardCarefulrecords;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityCardCheck;

import pl.droidsonroids.gif.GifImageView;

public class CardSuccessFragment extends Fragment {
    private String resultMessage;
    private String resultDetail;
    private View rootView;
    private Context appContext;
    private ActivityCardCheck activity;
    private Button submitButton;
    private TextView resultText;
    private TextView noticeText;
    private TextView messageText;
    private GifImageView gifView;

    private void findViews() {
        submitButton = (Button) rootView.findViewById(R.id.btn_submit_success);
        resultText = (TextView) rootView.findViewById(R.id.tv_sucess_msg);
        noticeText = (TextView) rootView.findViewById(R.id.tv_sucess_notice);
        gifView = (GifImageView) rootView.findViewById(R.id.gif_view);
        messageText = (TextView) rootView.findViewById(R.id.tv_message);
    }

    private void showSuccessContent() {
        String msg = activity.resultMessage;
        String detail = activity.resultDetail;
        // Empty or null text leaves the layout's own text in place instead of clearing it.
        if (!TextUtils.isEmpty(msg)) {
            resultText.setText(msg);
        }
        if (!TextUtils.isEmpty(detail)) {
            noticeText.setText(detail);
        }
        gifView.setVisibility(View.VISIBLE);
        noticeText.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.GONE);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only schedules the close, so transAty still runs and opens
                // ActivityCardCarefulrecords in its place.
                activity.finish();
                activity.transAty(ActivityCardCarefulrecords.class);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.frg_cloudrechargecard_success_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        appContext = getContext();
        // The cast requires an ActivityCardCheck host, and findViews must run before
        // showSuccessContent, which uses every view that findViews looks up.
        activity = (ActivityCardCheck) getActivity();
        findViews();
        showSuccessContent();
    }
}
