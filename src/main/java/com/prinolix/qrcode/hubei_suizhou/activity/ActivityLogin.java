/*
 * Logs in with a phone number and SMS code. Both buttons run checkPhone first, which trims the
 * phone text and stores it in a field. The code button requests an SMS; the submit button also
 * requires a non-empty code and then calls login. On success, the phone from the last check and
 * the returned uid and token are saved with the login flag. Parameters are then refreshed before
 * the screen closes.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei_suizhou.network.LoginRequester;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;
import com.prinolix.qrcode.hubei_suizhou.view.listener.LoginPhoneEditextChangeListner;
import com.valteren.whpe.qrcode.bean.ack.LoginAckBody;

/**
 * 登录：手机号 + 短信验证码，成功后保存登录状态、手机号、uid和token并返回
 */
public class ActivityLogin extends ParentActivity implements LoginRequester.LoginCallback {
    private EditText phoneEdit;
    private EditText codeEdit;
    /**
     * The phone as last validated by checkPhone; onLoginSuccess saves this value, not the text
     * currently in the field.
     */
    private String phone;

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_login);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.aty_login_title);
    }

    @Override
    protected void onCreateInitView() {
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_checkcode);
        Button submit = findViewById(R.id.btn_submit);
        ImageView deletePhone = findViewById(R.id.iv_delete_phone);
        // The listener is given the submit button and the delete icon, so their state follows the
        // phone text.
        phoneEdit.addTextChangedListener(new LoginPhoneEditextChangeListner(this, submit, deletePhone));
        deletePhone.setOnClickListener(v -> phoneEdit.setText(""));
        findViewById(R.id.btn_getcode).setOnClickListener(v -> {
            if (!checkPhone()) return;
            showProgress();
            new LoginRequester(this, this).querySms(phone);
        });
        submit.setOnClickListener(v -> {
            if (!checkPhone()) return;
            if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
                ToastUtils.showToast(this, getString(R.string.aty_login_code_hint));
                return;
            }
            showProgress();
            new LoginRequester(this, this).login(phone, codeEdit.getText().toString().trim());
        });
    }

    private boolean checkPhone() {
        // Trimmed, so input made only of spaces counts as empty.
        phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, getString(R.string.aty_login_phone_hint));
            return false;
        }
        return true;
    }

    @Override
    public void onSmsSent() {
        dissmissProgress();
        ToastUtils.showToast(this, getString(R.string.aty_login_smssent));
    }

    @Override
    public void onLoginSuccess(LoginAckBody body) {
        dissmissProgress();
        sharePreferenceLogin.setLoginPhone(phone);
        sharePreferenceLogin.setUid(body.getUid());
        sharePreferenceLogin.setToken(body.getToken());
        // The login flag is set last, after phone, uid and token are stored, so the screen only
        // reads as logged in once those are present.
        sharePreferenceLogin.setLoginStatus(true);
        // finish is passed as the callback, so the screen closes only when the parameter refresh
        // calls it back.
        refreshParamsBeforeJump(this::finish);
    }

    @Override
    public void onLoginFailed(String msg) {
        dissmissProgress();
        ToastUtils.showToast(this, TextUtils.isEmpty(msg) ? getString(R.string.app_request_exception_msg) : msg);
    }
}
