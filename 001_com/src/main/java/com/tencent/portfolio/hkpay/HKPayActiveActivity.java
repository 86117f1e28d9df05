/*
 * Shows an offer for a free Level2 market-data trial and claims it for the user. Only one of three
 * panels is meant to show at a time: refreshStatus shows the trial panel, showSuccessResult the
 * success panel and showFailureResult the failure panel. Tapping the start button runs a chain of
 * checks (login, region, bound phone) that ends in requestGift, whose network callback picks the
 * result panel. When login or phone binding finishes in another activity, onActivityResult reads
 * its outcome flag and either retries requestGift or restores the trial panel. The login listener
 * added in onCreate and any pending gift request are released in onDestroy.
 */
package com.tencent.portfolio.hkpay;

import com.tencent.portfolio.R;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.hkpay.data.HKPayActivityResultData;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.hkpay.requeststruct.HKPayRequestStructReveiveLevel2Gift;
import com.tencent.portfolio.remotecontrol.data.HuoDongData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.webview.CustomBrowserActivity;

/**
 * Implements the login listener only to re-fetch the login component whenever the login state
 * changes.
 */
public class HKPayActiveActivity extends TPBaseActivity implements PortfolioLoginStateListener {
    private RelativeLayout containerLayout;

    // 主页面布局控件
    private LinearLayout trialPanel;
    private ImageView closeImage;
    private LinearLayout availabilityLayout;
    private TextView availabilityText;
    private RelativeLayout detailButton;
    private RelativeLayout startTrialButton;

    // 成功布局控件
    private LinearLayout successPanel;
    private TextView leftDaysText;
    private TextView confirmText;
    private LinearLayout messagePanel;
    private TextView messageText;

    // 失败布局控件
    private LinearLayout failurePanel;
    private TextView failureText;
    private TextView backText;

    /**
     * At most one bind-phone dialog is kept; each call to showBindPhoneDialog closes and replaces
     * the previous one.
     */
    private CommonAlertDialog bindPhoneDialog;

    /**
     * Looked up from ModelService in onCreate and looked up again on every login state change.
     */
    PortfolioLogin loginComponent;

    /**
     * The gift request in flight, kept so that a newer request or onDestroy can cancel it.
     */
    private TPAsyncCommonRequest commonRequest = null;

    /**
     * Time in milliseconds of the last start-trial tap that was acted on; it is used to ignore
     * repeated taps.
     */
    long lastClickTime = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The overridden setTheme ignores this argument and picks the style from the current skin;
        // the call comes before setContentView so the layout inflates with that theme.
        setTheme(R.style.hk_pay_activity_background);
        setContentView(R.layout.activity_hk_pay_active_layout);
        StatusBarCompat.compat(this, SkinResourcesUtils.getColor(R.color.hk_pay_activity_background_status_bar_color));

        loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // Paired with removeLoginStateListener in onDestroy.
        loginComponent.addLoginStateListener(this);

        initViews();
        refreshState();
    }

    @Override
    public void setTheme(int resid) {
        String currentSkinState = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
        // Dark is the default: white and panda skins switch to the light style, while black or any
        // other state, including an unknown one, keeps the dark style.
        boolean drakMode = true;
        if ("skin_state_white".equals(currentSkinState)) {
            drakMode = false;
        } else if ("skin_state_panda".equals(currentSkinState)) {
            drakMode = false;
        } else if ("skin_state_black".equals(currentSkinState)) {
            drakMode = true;
        }
        int themeId = drakMode ? R.style.hk_pay_activity_background : R.style.hk_pay_activity_background_white;
        super.setTheme(themeId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later calls to getIntent see it rather than the launching one.
        this.setIntent(intent);
        refreshState();
    }

    private void refreshState() {
    }

    private void initViews() {
        containerLayout = (RelativeLayout)findViewById(R.id.hk_pay_active_activity_container_layout);
        initMainViews();
        initSuccessViews();
        initFailureViews();
        // Runs after all three init methods so that every panel it toggles has already been found.
        refreshStatus();
    }

    private void initMainViews() {
        trialPanel = (LinearLayout)findViewById(R.id.hk_pay_active_activity_trial_panel_layout);
        closeImage = (ImageView)findViewById(R.id.hk_pay_active_activity_close_image);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CBossReporter.reportTickInfo("sd_window_close");
                closeSelf();
            }
        });
        availabilityLayout = (LinearLayout)findViewById(R.id.hk_pay_active_activity_period_layout);
        availabilityText = (TextView)findViewById(R.id.hk_pay_active_activity_period_text);
        detailButton = (RelativeLayout)findViewById(R.id.hk_pay_active_activity_detail_layout);
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openIntroPage();
            }
        });
        startTrialButton = (RelativeLayout)findViewById(R.id.hk_pay_active_activity_start_trial_layout);
        startTrialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounce: only taps that are acted on update lastClickTime, so taps at 0, 300
                // and 600 ms run at 0 and 600 but not at 300 (300 - 0 < 500).
                long currentTick = System.currentTimeMillis();
                if (currentTick - lastClickTime < 500) {
                    return;
                }
                CBossReporter.reportTickInfo("sd_window_trial");
                lastClickTime = currentTick;
                // Order of checks: if not logged in, start login; if the region is allowed, check
                // the phone; if the region is restricted, show a toast; if neither region check
                // holds, the tap does nothing.
                if (loginComponent.isLogin()) {
                    if (HKPayManager.getInstance().isRegionAllowed()) {
                        if (HKPayManager.getInstance().hasPhone()) {
                            // requestGift shows the loading view before it sends, so a send that
                            // fails is cleaned up here as well.
                            boolean succeed = requestGift();
                            if (!succeed) {
                                dissmissCommonLoading();
                            }
                        } else {
                            showBindPhoneDialog();
                        }
                    } else if (HKPayManager.getInstance().isRegionRestricted()) {
                        showToast("您所在地区不能参与此活动");
                    }
                } else {
                    startLogin();
                }
            }
        });
    }

    final void openIntroPage() {
        HuoDongData.HuoDongBaseData activityData = new HuoDongData.HuoDongBaseData();
        activityData.url = "http://finance.example/products/lv2_hulian.htm";
        if (!TextUtils.isEmpty(activityData.url)) {
            CBossReporter.reportTickInfo("sd_window_detail");
            Bundle bundle = new Bundle();
            bundle.putString("title", "港股level2免费领取啦！");
            bundle.putString("url", activityData.url);
            bundle.putBoolean("cut_title", false);
            bundle.putSerializable("share_params", activityData);
            // Opens the in-app browser with the fixed page title, the URL and the share data
            // attached.
            TPActivityHelper.showActivity(this, CustomBrowserActivity.class, bundle, 102, 110);
            // Schedules this activity to quit 1000 ms later, leaving the browser page in its
            // place.
            TPActivityHelper.delaySilentQuitActivity(this, 1000);
        }
    }

    final void showBindPhoneDialog() {
        if (bindPhoneDialog != null){
            bindPhoneDialog.closeDialog();
            bindPhoneDialog = null;
        }
        Resources res = getResources();
        int textRightColor = res.getColor(R.color.common_alert_dialog_bottom_right_text_color);
        int textLeftColor = res.getColor(R.color.common_alert_dialog_bottom_left_text_color);

        // Only the right button acts, starting phone binding; the left button's handler is empty.
        bindPhoneDialog = new CommonAlertDialog(this, "", "根据港交所规定，使用Lv2高级行情用户需要绑定手机号码",
            "取消", "绑定", textRightColor, textLeftColor);
        // Touching outside does not dismiss the dialog, so the user has to pick one of its
        // buttons.
        bindPhoneDialog.setCanceledOnTouchOutside(false);
        bindPhoneDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
            }
            @Override
            public void dialogRightListener() {
                startBindPhone();
            }
        });
        bindPhoneDialog.showDialog();
    }

    private void initSuccessViews() {
        successPanel = (LinearLayout)findViewById(R.id.hk_pay_active_activity_success_layout);
        leftDaysText = (TextView)findViewById(R.id.hk_pay_active_activity_left_days_text);
        confirmText = (TextView)findViewById(R.id.hk_pay_active_activity_confirm_text);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSelf();
            }
        });
        messagePanel = (LinearLayout)findViewById(R.id.hk_pay_active_activity_message_layout);
        messageText = (TextView)findViewById(R.id.hk_pay_active_activity_left_message_text);
    }

    private void initFailureViews() {
        failurePanel = (LinearLayout)findViewById(R.id.hk_pay_active_activity_failure_layout);
        failureText = (TextView)findViewById(R.id.hk_pay_active_activity_failure_text);
        backText = (TextView)findViewById(R.id.hk_pay_active_activity_back_text);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSelf();
            }
        });
    }

    private void showToast(final String message) {
        // Empty messages are dropped; the toast is attached to the root container.
        if (!TextUtils.isEmpty(message)) {
            TPToast.showToast(containerLayout, message);
        }
    }

    private void refreshStatus() {
        trialPanel.setVisibility(View.VISIBLE);
        successPanel.setVisibility(View.GONE);
        failurePanel.setVisibility(View.GONE);
        // The activity period row is shown only when the manager returns a non-empty string.
        final String dateStr = HKPayManager.getInstance().getActivityPeriod();
        if (!TextUtils.isEmpty(dateStr)) {
            availabilityLayout.setVisibility(View.VISIBLE);
            availabilityText.setText(dateStr+"");
        } else {
            availabilityLayout.setVisibility(View.GONE);
        }
    }

    private void showSuccessResult(final HKPayActivityResultData data) {
        trialPanel.setVisibility(View.GONE);
        successPanel.setVisibility(View.VISIBLE);
        CBossReporter.reportTickInfo("lv_window_result_success");
        // 重新发送有效期查询的请求
        HKPayManager.getInstance().requestUserValidPeriod();
        // With null data, leftDaysText keeps whatever it had and the message row is hidden; the
        // message row is also hidden when the message is empty.
        if (data != null && data.data != null) {
            leftDaysText.setText(data.data.left_days + "");
            if (!TextUtils.isEmpty(data.data.message)) {
                messageText.setText(data.data.message);
                messagePanel.setVisibility(View.VISIBLE);
            } else {
                messagePanel.setVisibility(View.GONE);
            }
        } else {
            messagePanel.setVisibility(View.GONE);
        }
        failurePanel.setVisibility(View.GONE);
    }

    final void showFailureResult(final String errorMessage) {
        trialPanel.setVisibility(View.GONE);
        successPanel.setVisibility(View.GONE);
        CBossReporter.reportTickInfo("lv_window_result_fail");
        // A server message is shown as given; an empty one falls back to the default failure text.
        if (!TextUtils.isEmpty(errorMessage)) {
            failureText.setText(errorMessage);
        } else {
            failureText.setText("免费体验领取失败");
        }
        failurePanel.setVisibility(View.VISIBLE);
    }

    /**
     * Used before retrying the gift request after login or phone binding, so no old panel stays
     * visible while loading.
     */
    private void hideAllPanels() {
        trialPanel.setVisibility(View.GONE);
        failurePanel.setVisibility(View.GONE);
        successPanel.setVisibility(View.GONE);
    }

    final void closeSelf() {
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Shows loading, cancels any earlier request and sends a new one. On success, only a non-null
     * HKPayActivityResultData leads to the success panel. On failure, the bind-phone error code
     * opens phone binding and every other error shows the failure panel. Both callbacks then hide
     * loading. Returns whether the request was sent; if it was not, the activity closes.
     */
    final boolean requestGift() {
        showCommonLoading("");
        if (commonRequest != null) {
            commonRequest.cancelRequest();
            commonRequest = null;
        }
        HKPayRequestStructReveiveLevel2Gift request = new HKPayRequestStructReveiveLevel2Gift();
        commonRequest = new TPAsyncCommonRequest();
        boolean succeed = commonRequest.requestData(request, HKPayActivityResultData.class,
                new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                    @Override
                    public void commonRequestSuccess(Object responseObj, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                        if (responseObj != null && responseObj instanceof HKPayActivityResultData) {
                            HKPayActivityResultData resultData = (HKPayActivityResultData)responseObj;
                            showSuccessResult(resultData);
                        }
                        dissmissCommonLoading();
                    }

                    @Override
                    public void commonRequestFail(int failType, int errorCode, String errorMessage, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                        if (errorCode == PayConstants.ERROR_CODE_NEED_BIND_PHONE) {
                            startBindPhone();
                        } else {
                            showFailureResult(errorMessage);
                        }
                        dissmissCommonLoading();
                    }
                });
        if (!succeed) {
            closeSelf();
        }
        return succeed;
    }

    final void startLogin() {
        if (loginComponent != null){
            // Passes 20, the same value onActivityResult tests to detect the end of the login
            // flow.
            loginComponent.doLoginAction(this, 20);
        }
    }

    final void startBindPhone() {
        Bundle userExtras = new Bundle();
        // 2001 is used both as the origin extra and as the value onActivityResult tests to detect
        // the end of phone binding.
        userExtras.putInt("bundle_key_from", 2001);
        TPActivityHelper.showActivityForResult(this, HKPayCheckPhoneActivity.class, null, userExtras,
                102, 110,
                2001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the result code: 2001 matches startBindPhone and 20 matches startLogin. If
        // the outcome flag is true, the panels are hidden and the gift is requested again; if it
        // is false, the trial panel is restored. When data or extras are null, nothing changes.
        if (resultCode == 2001) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    boolean success = extras.getBoolean("bundle_photo_or_not");
                    if (success) {
                        hideAllPanels();
                        requestGift();
                    } else {
                        refreshStatus();
                    }
                }
            }

        } else if (resultCode == 20) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    boolean success = extras.getBoolean("bundle_login_or_not");
                    if (success) {
                        hideAllPanels();
                        requestGift();
                    } else {
                        refreshStatus();
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean sendHandled = false;
        // The back key closes through closeSelf only when the base class accepts the key-up; every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            sendHandled = true;
            closeSelf();
        } else {
            sendHandled = super.onKeyUp(keyCode, event);
        }
        return sendHandled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginComponent != null) {
            loginComponent.removeLoginStateListener(this);
        }
        // Cancels the pending gift request along with the activity.
        if (commonRequest != null) {
            commonRequest.cancelRequest();
            commonRequest = null;
        }
    }


    @Override
    public void onPortfolioLoginStateChanged(int state) {
        // Re-fetched so that later isLogin and doLoginAction calls use the component current after
        // the state change.
        loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    }

}
