/*
 * Shows the screen for an unusable prepaid QR code, choosing the button text, message and icon
 * from the QRCODE_TYPE_KEY argument. onViewCreated finds the views first and then fills them.
 * Tapping the button acts by type: type 2 refreshes parameters and opens the wallet, and type 1
 * starts a QR card application whose result returns to onSuccess or onFailure. Types 3, 4 and 5
 * show a function-not-open dialog. Everything depends on the host being ActivityQrcode, whose
 * shared beans supply the balance threshold, pay type and login phone.
 */
package com.prinolix.qrcode.hubei_suizhou.fragment.prepay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityMypurse;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityQrcode;
import com.prinolix.qrcode.hubei_suizhou.bigtools.DrawableLoader;
import com.prinolix.qrcode.hubei_suizhou.network.OrderRequester;
import com.prinolix.qrcode.hubei_suizhou.network.QrCardApplier;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 预付费二维码异常页面
 */
public class PrepayExceptionFragment extends Fragment implements View.OnClickListener,
        OrderRequester.OrderCallback,QrCardApplier.ApplyCallback {
    private View rootView;
    private Context context;
    /**
     * Set by the cast in onViewCreated; every callback and click branch uses it.
     */
    private ActivityQrcode activity;
    private int qrcodeType;//异常码类型
    private String cardNo;
    private TextView submitButton, exceptionText, cardNumText;
    private ImageView exceptionImage;


    private void initViews(){
        submitButton = (TextView) rootView.findViewById(R.id.btn_submit);   //按钮
        exceptionImage = (ImageView) rootView.findViewById(R.id.iv_qrcode_exception);  //图标
        exceptionText = (TextView) rootView.findViewById(R.id.tv_exception_info);
        cardNumText = (TextView) rootView.findViewById(R.id.tv_qrcode_cardnum);  //卡号
        submitButton.setOnClickListener(this);
    }


    private void showExceptionByType(){
        Bundle args = getArguments();
        // Arguments must be supplied when the fragment is created; a missing type reads as 0,
        // which matches no branch below and leaves the layout defaults.
        qrcodeType = args.getInt("QRCODE_TYPE_KEY");  //获取异常码类型
        cardNo = args.getString("CARDNO");  //获取卡号

        // A null or empty card number leaves the card line at its layout default.
        if (!TextUtils.isEmpty(cardNo)){
            cardNumText.setText(getString(R.string.frg_qrcode_cardnum) + cardNo);  //设置卡号
        }

        if (qrcodeType == 1){  //未开通码
            submitButton.setText(getString(R.string.frg_qrcodeexception_buttoninfo_notopen));
            exceptionText.setText(getString(R.string.frg_qrcodeexception_textinfo_notopen));
            exceptionImage.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.frg_notopen_qrcode_prompt_suizhou));
        }else if (qrcodeType == 5){
            submitButton.setText(getString(R.string.frg_qrcodeexception_buttoninfo_notbindpaytype));  //未开通支付方式
            exceptionText.setText(getString(R.string.frg_qrcodeexception_textinfo_notbindpaytype));
            exceptionImage.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.frg_qrcode_exception));
        }else if (qrcodeType == 4){
            submitButton.setText(getString(R.string.frg_qrcodeexception_buttoninfo_deposit));  //未交押金
            exceptionText.setText(getString(R.string.frg_qrcodeexception_textinfo_deposit));
            exceptionImage.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.frg_qrcode_exception));
        }else if (qrcodeType == 2){
            submitButton.setText(getString(R.string.frg_qrcodeexception_buttoninfo_balancecantuse)); //钱包余额不足
            // The threshold is stored in hundredths of a yuan, and dividing by 100 gives yuan: 500
            // becomes 5 and 250 becomes 2.5, and this division always terminates.
            String allowLowestAmt = new BigDecimal(activity.qrParamBean.getCityQrParamConfig().getAllowLowestAmt())
                    .divide(new BigDecimal(100)).toString();  //设置余额数(元)
            exceptionText.setText(getString(R.string.frg_qrcodeexception_textinfo_balancecantuse) + allowLowestAmt + "元");
            exceptionImage.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.frg_qrcode_exception));
        }else if(qrcodeType == 3){
            submitButton.setText(getString(R.string.frg_qrcodeexception_buttoninfo_arrear));  //欠费
            exceptionText.setText(getString(R.string.frg_qrcodeexception_textinfo_arrear));
            exceptionImage.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.frg_qrcode_exception));
        }
    }

    @Override
    public void onSuccess(ArrayList<String> result) {
        // Dismisses the progress shown in onClick for type 1 before any result is inspected.
        activity.dissmissProgress();
        // An empty list or a null first element throws here and falls to the catch, which shows
        // the generic exception dialog.
        try {
            String resultCode = result.get(0);
            if (resultCode.equals("01")) {  //开通成功
                //申请二维码成功-弹窗
                activity.showAlertDialog(getString(R.string.frg_qrcodeexception_opensuccess), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The QR code is reloaded only after the user confirms the success dialog.
                        activity.reloadQrcode();
                    }
                });
            }else if (resultCode.equals("09")){  //开通失败
                activity.showAlertDialog(getString(R.string.frg_qrcodeexception_openfaild), null);
            }else if (resultCode.equals("99")) {  //异常信息
                // Code 99 carries its message as the second element; if that element is absent,
                // the catch shows the generic dialog instead.
                activity.showExceptionAlertDialog(result.get(1));
            } else {
                // Any other code, with the whole result list, goes to the activity's
                // checkAllUpadate.
                activity.checkAllUpadate(resultCode, result);
            }
        } catch (Exception e) {
            activity.showExceptionAlertDialog();
        }
    }

    @Override
    public void onFailure(String message) {
        activity.dissmissProgress();
        // A transport failure is shown as an open failure, and the message passed in is not
        // displayed.
        activity.showExceptionAlertDialog(getString(R.string.frg_qrcodeexception_openfaild));
    }

    @Override
    public void onOrderSuccess(ArrayList<String> data) {

    }

    @Override
    public void onOrderFailure(String message) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit){
            if (qrcodeType == 2){  //钱包余额低于阈值-跳转【钱包】页面
                activity.refreshParamsBeforeJump(new Runnable() {
                    @Override
                    public void run() {
                        activity.transAty(ActivityMypurse.class);
                    }
                });
            }else if (qrcodeType == 3) { //欠费
                activity.showExceptionAlertDialog(getString(R.string.app_function_notopen));
            }
            // These are separate if statements, but qrcodeType holds one value, so only one of
            // them acts per tap.
            if (qrcodeType == 4) {  //未交押金
                activity.showExceptionAlertDialog(getString(R.string.app_function_notopen));
            }

            //未开通二维码
            if (qrcodeType == 1) {
                activity.showProgress();
                // The fragment is its own callback, so the application result arrives in onSuccess
                // or onFailure above.
                QrCardApplier applier = new QrCardApplier(activity, this);//创建申请请求
                applier.applyQrCard(activity.sharePreferenceLogin.getLoginPhone(),activity.qrParamBean.getCityQrParamConfig().getQrPayType()); //申请开通二维码
            } else if (qrcodeType == 5) {  //未绑定支付方式
                activity.showExceptionAlertDialog(getString(R.string.app_function_notopen));
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.frg_qrcode_exception_prepay,container,false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        context = getContext();
        // The cast fails with any other host activity.
        activity = (ActivityQrcode) getActivity();
        // initViews must run first, because showExceptionByType writes into the views it finds.
        initViews();
        showExceptionByType();
    }
}
