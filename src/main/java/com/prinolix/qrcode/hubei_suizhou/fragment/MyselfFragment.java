/*
 * Builds the personal page: a phone line, an avatar and eight tab rows. Each row reuses the same
 * inner ids for its icon, title and clickable area. When the view is created, the fragment caches
 * its root view, context and host activity, looks up the header views, and then wires the tabs;
 * the last step pads the content below the status bar. Every start re-reads the login flag kept by
 * the host, so the header text, avatar and phone clickability follow a login made on another
 * screen. Most tabs check that same flag before opening their screen and send logged-out users to
 * login instead.
 */
package com.prinolix.qrcode.hubei_suizhou.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityAboutUs;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityCardCarefulrecords;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityConsumrecords;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityLogin;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityMypurse;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityRealNameRecord;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivitySettings;
import com.prinolix.qrcode.hubei_suizhou.bigtools.DrawableLoader;
import com.prinolix.qrcode.hubei_suizhou.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;
import com.prinolix.qrcode.hubei_suizhou.utils.LoginNavigator;

public class MyselfFragment extends Fragment {

    /**
     * Host activity, cast in onViewCreated. It supplies the login state and the navigation that
     * every listener uses, so the host must be a ParentActivity or the cast throws
     * ClassCastException.
     */
    private ParentActivity parentActivity;
    /**
     * Taken from getContext in onViewCreated and used for string and drawable lookups in initTabs
     * and onStart.
     */
    private Context context;

    private TextView phoneText; // phone number text
    private ImageView userIcon; // user avatar image
    private View rootView; // fragment root view
    private RelativeLayout contentLayout; // main content layout

    /**
     * initialize view references
     */
    private void initViews() {
        // Needs rootView to be set first; onViewCreated assigns it just before calling this.
        phoneText = (TextView) rootView.findViewById(R.id.tv_phone);
        userIcon = (ImageView) rootView.findViewById(R.id.iv_usericon);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_content);
    }

    /**
     * apply status bar height padding to content layout
     */
    private void applyStatusBarPadding() {
        // Looks up the system status bar height by resource name in the android package.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        // getIdentifier returns 0 when no such resource exists, and this check turns that case
        // into zero padding instead of looking up resource 0.
        int statusBarHeight = (resourceId > 0) ? getResources().getDimensionPixelSize(resourceId) : 0;
        // Only the top padding is set, and any left, right and bottom padding becomes 0. For
        // example, a 24 dp bar at 3x density gives 72 px, so the content starts just under the
        // bar.
        contentLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * initialize all tab items and their click listeners
     */
    private void initTabs() {
        // ---- mypurse tab ----
        View tabMypurse = rootView.findViewById(R.id.tab_mypurse);
        ((ImageView) tabMypurse.findViewById(R.id.iv_tab_img))
                .setImageDrawable(getResources().getDrawable(R.drawable.frg_myself_mypurse));
        ((TextView) tabMypurse.findViewById(R.id.tv_tab_title))
                .setText(context.getResources().getString(R.string.myself_tab_mypurse));

        // ---- deposit tab ----
        View tabDeposit = rootView.findViewById(R.id.tab_deposit);
        ((ImageView) tabDeposit.findViewById(R.id.iv_tab_img))
                .setImageDrawable(getResources().getDrawable(R.drawable.frg_myself_deposit));
        ((TextView) tabDeposit.findViewById(R.id.tv_tab_title))
                .setText(context.getResources().getString(R.string.myself_tab_deposit));


        // ---- refund_record tab ----
        View tabRecord = rootView.findViewById(R.id.tab_refund_record);
        ((ImageView) tabRecord.findViewById(R.id.iv_tab_img))
                .setImageDrawable(getResources().getDrawable(R.drawable.ic_refund));
        ((TextView) tabRecord.findViewById(R.id.tv_tab_title))
                .setText(context.getResources().getString(R.string.myself_refund_record));

        // ---- careful_record tab ----
        View tabCarefulRecord = rootView.findViewById(R.id.tab_careful_record);
        ((ImageView) tabCarefulRecord.findViewById(R.id.iv_tab_img))
                .setImageDrawable(getResources().getDrawable(R.drawable.frg_myself_cardcareful));
        ((TextView) tabCarefulRecord.findViewById(R.id.tv_tab_title))
                .setText(context.getResources().getString(R.string.myself_careful_record));

        // ---- real_name_record tab ----
        View tabRealName = rootView.findViewById(R.id.tab_real_name_record);
        ((ImageView) tabRealName.findViewById(R.id.iv_tab_img))
                .setImageDrawable(getResources().getDrawable(R.drawable.frg_myself_deposit));
        ((TextView) tabRealName.findViewById(R.id.tv_tab_title))
                .setText(context.getResources().getString(R.string.myself_real_name_record));

        // ---- call tab ----
        View tabCall = rootView.findViewById(R.id.tab_call);
        ((ImageView) tabCall.findViewById(R.id.iv_tab_img))
                .setImageDrawable(getResources().getDrawable(R.drawable.frg_myself_call));
        ((TextView) tabCall.findViewById(R.id.tv_tab_title))
                .setText(context.getResources().getString(R.string.myself_tab_calls));

        // ---- aboutus tab ----
        View tabAboutUs = rootView.findViewById(R.id.tab_aboutus);
        ((ImageView) tabAboutUs.findViewById(R.id.iv_tab_img))
                .setImageDrawable(getResources().getDrawable(R.drawable.frg_myself_aboutus));
        ((TextView) tabAboutUs.findViewById(R.id.tv_tab_title))
                .setText(context.getResources().getString(R.string.myself_tab_aboutus));

        // ---- settings tab ----
        View tabSettings = rootView.findViewById(R.id.tab_settings);
        ((ImageView) tabSettings.findViewById(R.id.iv_tab_img))
                .setImageDrawable(getResources().getDrawable(R.drawable.frg_myself_settings));
        ((TextView) tabSettings.findViewById(R.id.tv_tab_title))
                .setText(context.getResources().getString(R.string.myself_tab_settings));


        ((RelativeLayout) tabMypurse.findViewById(R.id.rl_tab)).setOnClickListener(new View
                .OnClickListener() {

            // When logged in, the jump happens inside the Runnable handed to
            // refreshParamsBeforeJump, so it takes place whenever the host runs that Runnable. A
            // logged-out user goes straight to login.
            @Override
            public void onClick(View view) {
                if (parentActivity.sharePreferenceLogin.getLoginStatus()) {
                    parentActivity.refreshParamsBeforeJump(new Runnable() {
                        @Override
                        public void run() {
                            parentActivity.transAty(ActivityMypurse.class);
                        }
                    });
                } else {
                    parentActivity.transAty(ActivityLogin.class);
                }
            }
        });

        ((RelativeLayout) tabDeposit.findViewById(R.id.rl_tab)).setOnClickListener(new View
                .OnClickListener() {

            // Opens the records screen directly, with no parameter refresh first, unlike the purse
            // tab.
            @Override
            public void onClick(View view) {

                if (parentActivity.sharePreferenceLogin.getLoginStatus()) {
                    parentActivity.transAty(ActivityConsumrecords.class);
                } else {
                    parentActivity.transAty(ActivityLogin.class);
                }

            }
        });

        ((RelativeLayout) tabRecord.findViewById(R.id.rl_tab)).setOnClickListener(new View
                .OnClickListener() {

            // Both branches go through LoginNavigator rather than transAty, so how the refund and
            // login screens are opened is decided there.
            @Override
            public void onClick(View view) {
                if (parentActivity.sharePreferenceLogin.getLoginStatus()) {
                    LoginNavigator.toRefundRecord(parentActivity);
                } else {
                    LoginNavigator.toLogin(parentActivity);
                }
            }
        });

        ((RelativeLayout) tabCarefulRecord.findViewById(R.id.rl_tab)).setOnClickListener(new View
                .OnClickListener() {

            // Same login gate as the other record tabs; a logged-out user reaches login through
            // LoginNavigator.
            @Override
            public void onClick(View view) {
                if (parentActivity.sharePreferenceLogin.getLoginStatus()) {

                    parentActivity.transAty(ActivityCardCarefulrecords.class);

                } else {
                    LoginNavigator.toLogin(parentActivity);
                }
            }
        });

        ((RelativeLayout) tabRealName.findViewById(R.id.rl_tab)).setOnClickListener(new View
                .OnClickListener() {

            // Requires login like the card record tab and falls back to LoginNavigator in the same
            // way.
            @Override
            public void onClick(View view) {
                if (parentActivity.sharePreferenceLogin.getLoginStatus()) {

                    parentActivity.transAty(ActivityRealNameRecord.class);

                } else {
                    LoginNavigator.toLogin(parentActivity);
                }
            }
        });

        ((RelativeLayout) tabCall.findViewById(R.id.rl_tab)).setOnClickListener(new View
                .OnClickListener() {

            // No screen is opened for this tab, whatever the login state; it only shows the
            // not-open toast.
            @Override
            public void onClick(View view) {
                ToastUtils.showToast(context,getString(R.string
                                .app_function_notopen));
            }
        });

        ((RelativeLayout) tabAboutUs.findViewById(R.id.rl_tab)).setOnClickListener(new View
                .OnClickListener() {

            // About and settings open for any user, logged in or not.
            @Override
            public void onClick(View view) {
                parentActivity.transAty(ActivityAboutUs.class);
            }
        });

        ((RelativeLayout) tabSettings.findViewById(R.id.rl_tab)).setOnClickListener(new View
                .OnClickListener() {

            @Override
            public void onClick(View view) {
                parentActivity.transAty(ActivitySettings.class);
            }
        });

        // phone text click listener (navigate to login if not logged in)
        phoneText.setOnClickListener(new View.OnClickListener() {

            // Does nothing when already logged in; onStart also makes the phone text non-clickable
            // in that case.
            @Override
            public void onClick(View view) {
                if (!parentActivity.sharePreferenceLogin.getLoginStatus()) {
                    parentActivity.transAty(ActivityLogin.class);
                }
            }
        });

        // user icon click listener (navigate to login if not logged in)
        userIcon.setOnClickListener(new View.OnClickListener() {

            // The avatar stays clickable in both states, so this check is what stops a logged-in
            // tap from opening login.
            @Override
            public void onClick(View view) {
                if (!parentActivity.sharePreferenceLogin.getLoginStatus()) {
                    parentActivity.transAty(ActivityLogin.class);
                }
            }
        });

        // Runs last because it needs contentLayout, which initViews has already looked up before
        // initTabs is called.
        applyStatusBarPadding();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // inflate the layout file for this fragment
        LayoutInflater mInflater = LayoutInflater.from(this.getContext());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container is passed only so the root's layout params are resolved.
        View view = mInflater.inflate(R.layout.frg_myself, container, false);
        return view;
    }

    @Override
    public void onStart() {
        // Runs after onViewCreated and again on every later start, so coming back from the login
        // screen refreshes the header with the new state.
        super.onStart();
        // update phone text and user icon based on login status
        if (this.parentActivity.sharePreferenceLogin.getLoginStatus()) {
            // Keeps the first three characters and everything from index 7 on, masking indexes 3
            // to 6: 12345678901 becomes 123****8901. A stored phone shorter than 7 characters
            // makes substring throw StringIndexOutOfBoundsException, and a null one throws
            // NullPointerException.
            String loginPhone = this.parentActivity.sharePreferenceLogin.getLoginPhone();
            String displayPhone = loginPhone.substring(0, 3) + "****" + loginPhone.substring
                    (7, loginPhone.length());
            this.phoneText.setText(displayPhone);
            this.userIcon.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable
                    .userhead));
            // Setting a click listener in initTabs made the text clickable. This later call
            // switches that off while logged in, and the else branch switches it back on.
            this.phoneText.setClickable(false);
        } else {
            this.phoneText.setText(this.getResources().getString(R.string.myself_pleaselogin));
            this.userIcon.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable
                    .nologin_userhead));
            this.phoneText.setClickable(true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: rootView, context and parentActivity must be set before initViews and
        // initTabs, which read all three.
        this.rootView = view;
        this.context = this.getContext();
        this.parentActivity = (ParentActivity) this.getActivity();
        this.initViews();
        this.initTabs();
    }
}
