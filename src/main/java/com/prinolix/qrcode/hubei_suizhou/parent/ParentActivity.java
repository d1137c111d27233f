/*
 * Base activity shared by the app's pages, holding the login and parameter preference stores.
 * onCreate creates both stores and then calls five empty hooks in a fixed order that subclasses
 * override to set up the page. It also provides navigation helpers and a single reusable progress
 * dialog. Alert helpers fall back to a default request error text when the message is empty.
 * refreshParamsBeforeJump chains QrParamLoader, the parameter store and the dialogs, so a page
 * jump happens only after fresh parameters are saved.
 */
package com.prinolix.qrcode.hubei_suizhou.parent;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.bigtools.SharePreferenceLogin;
import com.prinolix.qrcode.hubei_suizhou.bigtools.SharePreferenceParam;
import com.prinolix.qrcode.hubei_suizhou.network.QrParamLoader;

import java.util.ArrayList;

/**
 * 所有页面的基类：登录/参数存储、页面跳转、进度框与提示框。
 * onCreate依次调用 beforeLayout → setActivityLayout → onCreatebindView → onCreateInitView → afterLayout。
 */
public class ParentActivity extends AppCompatActivity {
    /**
     * Read directly by network helpers for uid and token.
     */
    public SharePreferenceLogin sharePreferenceLogin;
    public SharePreferenceParam sharePreferenceParam;
    /**
     * Created lazily on the first showProgress and reused afterwards.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stores are created before the hooks run, so every hook can use them.
        sharePreferenceLogin = new SharePreferenceLogin(this);
        sharePreferenceParam = new SharePreferenceParam(this);
        beforeLayout();
        setActivityLayout();
        onCreatebindView();
        onCreateInitView();
        afterLayout();
    }

    protected void beforeLayout() {
    }

    protected void setActivityLayout() {
    }

    protected void onCreatebindView() {
    }

    protected void onCreateInitView() {
    }

    protected void afterLayout() {
    }

    public void transAty(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void transAty(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 跳转前刷新二维码参数，再执行跳转
     */
    public void refreshParamsBeforeJump(Runnable jump) {
        showProgress();
        new QrParamLoader(this, new QrParamLoader.QrParamCallback() {
            @Override
            public void onParamsLoaded(String paramInfos) {
                dissmissProgress();
                // Parameters are saved before jump runs, so the next page reads the fresh values.
                sharePreferenceParam.setParamInfos(paramInfos);
                jump.run();
            }

            @Override
            public void onParamsFailed(String msg) {
                dissmissProgress();
                showExceptionAlertDialog(msg);
            }
        }).loadParams();
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No service or no active network both count as unavailable.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public String getLocalVersionName() {
        try {
            // Returns an empty string if the package lookup fails.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.app_loading));
            // Not cancelable, so the user cannot dismiss it while a request is running.
            progressDialog.setCancelable(false);
        }
        // Skips showing when the activity is finishing, and never stacks a second show on a
        // visible dialog.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dissmissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 提示框，点击确定后关闭并回调onOk（可为null）
     */
    public void showAlertDialog(String msg, View.OnClickListener onOk) {
        // No dialog is built on a finishing activity.
        if (isFinishing()) return;
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.app_ok, (dialog, which) -> {
                    // The listener receives the positive button view that was clicked.
                    if (onOk != null) onOk.onClick(((AlertDialog) dialog).getButton(which));
                })
                .show();
    }

    public void showExceptionAlertDialog() {
        showExceptionAlertDialog(getString(R.string.app_request_exception_msg));
    }

    public void showExceptionAlertDialog(String msg) {
        // Null or empty messages are replaced by the default request error text.
        showAlertDialog(TextUtils.isEmpty(msg) ? getString(R.string.app_request_exception_msg) : msg, null);
    }

    /**
     * 非"01"应答码的统一处理：提示服务端返回的信息（list: 应答码, 信息, 数据）
     */
    public void checkAllUpadate(String code, ArrayList<String> list) {
        // Shows the message at index 1. With a null list or one of fewer than two items, the
        // default text is shown.
        showExceptionAlertDialog(list != null && list.size() > 1 ? list.get(1) : null);
    }
}
