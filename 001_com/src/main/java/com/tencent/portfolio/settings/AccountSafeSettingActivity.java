/*
 * Account-management settings screen with a phone row, whose label and visibility follow the
 * phone-binding and login state, and a close-account row that opens a Hippy page through the
 * router. onCreate registers this activity as a login-state listener and a local receiver for
 * "onCloseAccountSuccess"; onDestroy removes both. refreshPhoneState runs on every onResume and
 * every login-state change, so the row reflects changes made on the pages it opens. When the
 * close-account broadcast arrives, logout ends any session, clears the stored login type,
 * broadcasts a logout intent, and the screen finishes.
 */
package com.tencent.portfolio.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioLoginWrapper;
import com.tencent.portfolio.publicService.Login.Imp.QQLoginManager;
import com.tencent.portfolio.publicService.Login.Imp.WXLoginManager;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.sd.core.model.WebPageBean;

/**
 * 帐号管理 设置页
 */
public class AccountSafeSettingActivity extends TPBaseActivity implements PortfolioLoginStateListener {


    private PortfolioLoginWrapper loginWrapper;
    private BroadcastReceiver logoutReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_account_safe_activity);

        {
            View closeBtn = findViewById(R.id.settings_close_button);
            if (closeBtn != null) {
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TPActivityHelper.closeActivity(AccountSafeSettingActivity.this);
                    }
                });
            }
        }

        // The login component is kept in a field so onDestroy can remove the same listener added
        // here.
        loginWrapper = ((PortfolioLoginWrapper) ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));
        loginWrapper.addLoginStateListener(this);

        // Opens the phone display page when HKPayManager reports a bound phone, otherwise the
        // check-phone page; refreshPhoneState attaches the same handler again on each refresh.
        View item = findViewById(R.id.setting_phone);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("set.number.click");

                if (HKPayManager.getInstance().hasPhone()) {
                    openPhoneShow();
                } else {
                    openCheckPhone();
                }

            }
        });

        //注销账号
        View closeAccountItem = findViewById(R.id.setting_closeaccount);
        // Forced visible regardless of what the layout declares.
        closeAccountItem.setVisibility(View.VISIBLE);
        closeAccountItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("set.zhuxiao.click");

                WebPageBean bean = new WebPageBean();
                bean.p_key = "closeaccount";
                bean.p_title = "帐号注销";
                bean.p_showNav = true;
                // Page theme follows the app skin: only "skin_state_black" gives "black"; any
                // other state gives "white".
                if ("skin_state_black".equals(SkinConfig.getSkinState(AccountSafeSettingActivity.this))) {
                    bean.p_preferredThemeStyle = "black";
                } else {
                    bean.p_preferredThemeStyle = "white";
                }
                String targetUrl = "qqstock://Hippy?info=" + RouterUtil.encode(bean.toJson());
                RouterFactory.getInstance().jumpToScheme(AccountSafeSettingActivity.this, targetUrl);
            }
        });

        registerCloseReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginWrapper != null) {
            loginWrapper.removeLoginStateListener(this);
        }
        unregisterCloseReceiver();
    }

    /**
     * Label is 已绑定 when HKPayManager has a phone and 未绑定 otherwise; the row is GONE when there is
     * no login component or the user is logged out, so only logged-in users can reach the phone
     * pages.
     */
    private void refreshPhoneState() {
        View item = findViewById(R.id.setting_phone);

        TextView content = findViewById(R.id.setting_phone_content);

        if (HKPayManager.getInstance().hasPhone()) {
            content.setText("已绑定");
        } else {
            content.setText("未绑定");
        }

        if (loginWrapper != null && loginWrapper.isLogin()) {
            item.setVisibility(View.VISIBLE);
        } else {
            item.setVisibility(View.GONE);
        }

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("set.number.click");

                if (HKPayManager.getInstance().hasPhone()) {
                    openPhoneShow();
                } else {
                    openCheckPhone();
                }

            }
        });
    }

    /**
     * 未绑定手机号时 打开验证页
     */
    private void openCheckPhone() {

        Context context = AccountSafeSettingActivity.this;

        Bundle bundle = new Bundle();
        // The source tag 2001 matches the requestCode carried in the scheme URL.
        bundle.putInt("bundle_key_from", 2001);
        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://OpenHKPayCheckPhone?requestCode=2001", bundle);
    }

    /**
     * 绑定了手机号时 打开手机展示页
     */
    private void openPhoneShow() {

        Context context = AccountSafeSettingActivity.this;

        String number = HKPayManager.getInstance().getPhone2();
        Bundle b = new Bundle();
        // Without a phone number the page is opened with an empty bundle.
        if (number != null) {
            b.putString("bundle_product_photo", number);
        }
        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://OpenHKPhoneShow?requestCode=2001", b);

    }


    @Override
    protected void onResume() {
        super.onResume();
        refreshPhoneState();
    }

    @Override
    public void onPortfolioLoginStateChanged(int state) {
        refreshPhoneState();
    }

    /**
     * Creates and registers the receiver only once, on the application context through
     * LocalBroadcastManager, so only in-process broadcasts reach it. If the application context is
     * not yet set, the receiver is created but never registered and close-account success goes
     * unnoticed.
     */
    private void registerCloseReceiver() {
        if (logoutReceiver == null) {
            logoutReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("onCloseAccountSuccess".equals(intent.getAction())) {
                        logout();
                        finish();
                    }
                }
            };
            //注销账号监听
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("onCloseAccountSuccess");

            if (PConfiguration.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).registerReceiver(logoutReceiver, intentFilter);
            }
        }
    }

    /**
     * Unregisters through the same application context used for registration; skipped when no
     * receiver was created.
     */
    private void unregisterCloseReceiver() {
        if (PConfiguration.sApplicationContext != null) {
            if (logoutReceiver != null) {
                LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).unregisterReceiver(logoutReceiver);
            }
        }
    }

    /**
     * Ends the session only when a user is logged in: login type 10 goes through QQLoginManager,
     * every other type through WXLoginManager, and last_login_type is reset to -1. The logout
     * broadcast below is sent in every case, through the activity's sendBroadcast rather than
     * LocalBroadcastManager.
     */
    private void logout() {

        PortfolioLoginWrapper account = (PortfolioLoginWrapper) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

        if (account != null && account.isLogin()) {
            if (account.getLoginType() == 10) {
                QQLoginManager.getInstance().logout(18);
            } else {
                WXLoginManager.getInstance().logout(1282);
            }
            TPPreferenceUtil.commitInt("last_login_type", -1);
        }

        Intent intent = new Intent();
        intent.setAction("com.tencent.portfolio.LOGOUT_INTENT_ACTION");
        intent.setClassName("com.tencent.portfolio", "com.tencent.portfolio.QQStockActivity");
        sendBroadcast(intent);
    }
}
