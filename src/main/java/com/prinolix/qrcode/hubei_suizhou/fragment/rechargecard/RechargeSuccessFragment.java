/*
 * Shows a fixed recharge success layout whose only behavior is a button that closes the host
 * activity. Views are looked up in onViewCreated before the listener is bound, because
 * bindListeners uses submitButton.
 */
package com.prinolix.qrcode.hubei_suizhou.fragment.rechargecard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;

public class RechargeSuccessFragment extends Fragment {
    private View rootView;
    private Context appContext;
    private ParentActivity activity;
    private Button submitButton;

    private void findViews() {
        submitButton = (Button) rootView.findViewById(R.id.btn_submit_success);
    }

    private void bindListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.frg_cloudrechargecard_success, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        appContext = getContext();
        // The host must extend ParentActivity or this cast throws ClassCastException; the button's
        // finish() call goes through this reference.
        activity = (ParentActivity) getActivity();
        findViews();
        bindListeners();
    }
}
