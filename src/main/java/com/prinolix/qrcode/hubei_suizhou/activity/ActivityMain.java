/*
 * The main screen with home and "myself" tabs in one container, plus a QR code tab. Both fragments
 * are added once, and tab clicks show one and hide the other, so each keeps its state. The QR tab
 * opens the QR page after a parameter refresh when logged in, or the login page otherwise.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.fragment.FrgHome;
import com.prinolix.qrcode.hubei_suizhou.fragment.MyselfFragment;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;

/**
 * 主页面：底部标签首页(FrgHome)与我的(MyselfFragment)，中间为乘车码入口（须登录）
 */
public class ActivityMain extends ParentActivity {
    private TextView tabHome;
    private TextView tabMyself;
    private TextView tabQrcode;
    private Fragment frgHome;
    private Fragment frgMyself;

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onCreatebindView() {
        tabHome = findViewById(R.id.tv_tab_home);
        tabMyself = findViewById(R.id.tv_tab_myself);
        tabQrcode = findViewById(R.id.tv_tab_qrcode);
    }

    @Override
    protected void onCreateInitView() {
        frgHome = new FrgHome();
        frgMyself = new MyselfFragment();
        // Both are added in one transaction with the second hidden, so switching tabs never
        // recreates either fragment.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_main_content, frgHome)
                .add(R.id.fl_main_content, frgMyself)
                .hide(frgMyself)
                .commit();
        // Matches the initial state, where the home fragment is the visible one.
        tabHome.setSelected(true);
        tabHome.setOnClickListener(v -> showTab(true));
        tabMyself.setOnClickListener(v -> showTab(false));
        // 乘车码须先登录
        tabQrcode.setOnClickListener(v -> {
            if (sharePreferenceLogin.getLoginStatus()) {
                refreshParamsBeforeJump(() -> transAty(ActivityQrcode.class));
            } else {
                transAty(ActivityLogin.class);
            }
        });
    }

    /**
     * true shows home and hides myself; false does the reverse, and the tab selection follows.
     */
    private void showTab(boolean home) {
        getSupportFragmentManager().beginTransaction()
                .show(home ? frgHome : frgMyself)
                .hide(home ? frgMyself : frgHome)
                .commit();
        tabHome.setSelected(home);
        tabMyself.setSelected(!home);
    }
}
