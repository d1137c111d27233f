/*
 * Displays the prepaid QR code supplied by the host ActivityQrcode as a square bitmap as wide as
 * the screen. It shows the card number under it and checks the first bound pay way. After a
 * three-second timer, the image becomes tappable for a reload. Tapping the pay type text refreshes
 * parameters and then opens the wallet. onViewCreated finds the views, then fills them, then
 * starts the timer, and onDestroy cancels it.
 */
package com.prinolix.qrcode.hubei_suizhou.fragment.prepay;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityMypurse;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityQrcode;
import com.prinolix.qrcode.hubei_suizhou.bigtools.DrawableLoader;
import com.prinolix.qrcode.hubei_suizhou.bigtools.QrCodeUtil;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.QrcodeStatusBean;

import java.util.List;

/**
 * 预付费二维码展示页面
 */
public class PrepayQrcodeFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private Context context;
    private ActivityQrcode activity;
    private TextView cardNumText, payTypeText, refreshText;
    private ImageView qrcodeImage;
    private CountDownTimer refreshTimer;

    private void initViews(){
        cardNumText = (TextView) rootView.findViewById(R.id.tv_qrcode_cardnum); //卡号
        qrcodeImage = (ImageView) rootView.findViewById(R.id.iv_qrcode);  //二维码图像
        payTypeText = (TextView) rootView.findViewById(R.id.tv_qrcode_paytype);  //支付方式
        refreshText = (TextView) rootView.findViewById(R.id.tv_refresh);  //二维码刷新提示语
    }

    private void showQrcode(){
        qrcodeImage.setOnClickListener(this);
        // The listener is attached now, but the image stays unclickable until the timer finishes,
        // so an early tap does nothing.
        qrcodeImage.setClickable(false);

        // The display width in pixels is used for both sides, so the code is square.
        int qrcodeSize = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();  //二维码大小
        Bitmap qrcodeBitmap = QrCodeUtil.createQrcodeBitmap(activity.getQrcodeContent(), qrcodeSize, qrcodeSize);    //二维码图像
        qrcodeImage.setImageBitmap(qrcodeBitmap);
    }

    private void checkPayWay(){  //检查支付方式
        List<QrcodeStatusBean.BindWayBean> paywayList = activity.qrcodeStatusBean.getBindWay();  //绑定方式
        // Needs at least one bind way; only the first is checked, and any code other than 00 shows
        // the generic exception dialog.
        if (!paywayList.get(0).getPayWayCode().equals("00")){
            activity.showExceptionAlertDialog();
        }
    }

    private void initData(){
        String cardNo = getArguments().getString("CARDNO");  //获取卡号
        cardNumText.setText(getString(R.string.frg_qrcode_cardnum)+ cardNo);  //设置卡号

        payTypeText.setOnClickListener(this);  //支付方式文字
        showQrcode();  //显示二维码
        checkPayWay();
    }
    private void startRefreshTimer(){  //二维码刷新计时器
        // After 3 seconds the prompt changes to "please refresh" and tapping the code triggers
        // activity.reloadQrcode(). The 1-second ticks do nothing.
        refreshTimer = new CountDownTimer(3*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                refreshText.setText(getString(R.string.frg_qrcode_please_refresh));
                refreshText.setCompoundDrawablesWithIntrinsicBounds(DrawableLoader.getDrawable(activity, R.drawable.frg_qrcode_pleaserefresh), null, null, null);
                qrcodeImage.setClickable(true);
            }
        }.start();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id==R.id.tv_qrcode_paytype){  //跳转我的钱包
            activity.refreshParamsBeforeJump(new Runnable() {
                @Override
                public void run() {
                    activity.transAty(ActivityMypurse.class);
                }
            });
        }else if (id == R.id.iv_qrcode){  //刷新二维码
            // Reached only after onFinish has made the image clickable.
            activity.reloadQrcode();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         return LayoutInflater.from(getContext()).inflate(R.layout.frg_qrcode_show_prepay,container,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();  //停止定时器
        // Cancelling stops onFinish from touching views after the fragment is destroyed.
        // The timer is null when the view was never created.
        if (refreshTimer != null) refreshTimer.cancel();
        refreshTimer = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        context = getContext();
        activity = (ActivityQrcode) getActivity();
        // initViews must come first, because initData writes into the views it finds.
        initViews();  //加载控件
        initData();  //加载数据
        // Started last, so the image listener and the refresh text exist when onFinish enables
        // clicks and changes the prompt.
        startRefreshTimer();
    }
}
