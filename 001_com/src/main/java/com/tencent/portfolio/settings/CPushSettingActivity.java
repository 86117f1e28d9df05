/*
 * Lets the user view and change push notification switches and see whether the system allows
 * notifications for the app. Switch taps ask CPushSettingManager.INSTANCE to send the new value to
 * the server, and refreshPushSwitches draws the switches from the flags that manager holds. The
 * singleton's shared field mSettingRequestBack routes results to the requestSet and requestGet
 * callbacks. Every request helper registers this activity there first, and the cancel button, back
 * press and onDestroy clear it again. onResume keeps the notification status text and the
 * activity-message row in step with system settings and remote configuration.
 */
package com.tencent.portfolio.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.find.personalcenter.StockMessageReminderActivity;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioLoginWrapper;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.setting.CPushSettingManager;
import com.tencent.portfolio.setting.GetPushSettingData;
import com.tencent.portfolio.widget.SwitchButton;

/**
 * The manager reaches this instance through its callback interface only while the instance is
 * stored in mSettingRequestBack.
 */
public class CPushSettingActivity extends TPBaseActivity implements CPushSettingManager.RequestSettingCallback {
    private View messageRemindLayout;
    private View stockPickAssistantLayout;
    private View smartStareLayout;

    private TextView pushStatusTextView;
    private TextView tipsTextView;
    private RelativeLayout pushSettingViewController;
    private LinearLayout activityMessageLayout;
    private PortfolioLoginWrapper loginWrapper;
    /**
     * Remembers which notification text was rendered last. It starts true, turns false when
     * onResume first sees notifications disabled, and turns true again when they come back on, so
     * the texts are rebuilt only when the system state flips.
     */
    private boolean notificationTipShown = true;

    //共有 4个开关
    private SwitchButton livePushSwitch;
    private SwitchButton activityPushSwitch;      //!< 活动推送开关
    private SwitchButton smartStareSwitch;        //!< 智能盯盘推送开关
    private SwitchButton newsPushSwitch;          //!< 资讯开关


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_push_01_view);

        ImageView cancelBtn = (ImageView) findViewById(R.id.navigationBar_PushMessageSetting_Cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the singleton's callback before closing keeps later server responses
                // from reaching this closed activity; onBackPressed does the same.
                CPushSettingManager.INSTANCE.mSettingRequestBack = null;
                //关闭当前
                TPActivityHelper.closeActivity(CPushSettingActivity.this);
            }
        });

        pushSettingViewController = (RelativeLayout) findViewById(R.id.push_setting_view_controller);

        // May be null; updateLoginViews treats a null wrapper the same as logged out.
        loginWrapper = (PortfolioLoginWrapper) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        
        // 初始化通知状态管理视图
        pushStatusTextView = (TextView) findViewById(R.id.message_box_push_status_set_tv);
        pushStatusTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationSettings();
                CBossReporter.reportEventName("base.notification.click");
            }
        });
        tipsTextView = (TextView) findViewById(R.id.setting_tips_tv);

        //  智能盯盘 RadioButton
        smartStareSwitch = (SwitchButton) findViewById(R.id.smart_stare_setting_image);
        // The dingpan, live_push and activity switches each send 1 when turned on and 0 when
        // turned off through requestSetPushSetting, then report a click event.
        smartStareSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if(on){
                    requestSetPushSetting("dingpan",1);
                    CBossReporter.reportEventName("base.my.pushset.zndp.open.click");
                }else{
                    requestSetPushSetting("dingpan",0);
                    CBossReporter.reportEventName("base.my.pushset.zndp.close.click");
                }
            }
        });

        livePushSwitch = (SwitchButton) findViewById(R.id.live_push_setting_image);
        livePushSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if(on){
                    requestSetPushSetting("live_push",1);
                    CBossReporter.reportEventName("base.my.pushset.live.open.click");
                }else{
                    requestSetPushSetting("live_push",0);
                    CBossReporter.reportEventName("base.my.pushset.live.close.click");
                }
            }
        });

        //  资讯功能开关
        newsPushSwitch = (SwitchButton) findViewById(R.id.news_push_message_image);
        newsPushSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // News goes through a separate manager call that takes a boolean instead of 0/1,
                // and a failure is undone in requestSetFail using the value the manager reports
                // back.
                setNewsPushSetting("news", on);
                if(on){
                    CBossReporter.reportEventName("base.my.pushset.news.open.click");
                }else{
                    CBossReporter.reportEventName("base.my.pushset.news.close.click");
                }
            }
        });

        //  活动推送开关
        activityPushSwitch = (SwitchButton) findViewById(R.id.activity_push_message_image);
        activityPushSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if(on){
                    requestSetPushSetting("activity",1);
                    CBossReporter.reportEventName("base.my.pushset.activity.open.click");
                }else{
                    requestSetPushSetting("activity",0);
                    CBossReporter.reportEventName("base.my.pushset.activity.close.click");
                }
            }
        });
        
        messageRemindLayout = findViewById(R.id.message_remind_layout);
        //消息提醒
        View messageRemindBtn = findViewById(R.id.message_remind_content_layout);
        messageRemindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("set.remind.click");
                TPActivityHelper.showActivity(CPushSettingActivity.this, StockMessageReminderActivity.class, null, 102, 101);
            }
        });

        //股票助手
        View stockPickAssistantBtn = findViewById(R.id.stock_pick_assistant_content_layout);
        // Reports the same event name as the message-reminder row.
        stockPickAssistantBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("set.remind.click");
                TPActivityHelper.showActivity(CPushSettingActivity.this, CPushPickStockSettingActivity.class, null, 102, 101);
            }
        });

        activityMessageLayout = (LinearLayout) findViewById(R.id.activity_message_layout);
        stockPickAssistantLayout = findViewById(R.id.stock_pick_assistant_layout);
        smartStareLayout = findViewById(R.id.smart_stare_layout);

        // Order matters here. Login-dependent rows are set first, then the switches are drawn from
        // the manager's locally saved flags so the page is filled before the network answers.
        // Last, requestPushSettings registers this activity as the callback and fetches fresh
        // values, which requestGetSuccess draws with the same refresh method.
        updateLoginViews();

        //根据上次本地保存值渲染到页面上
        refreshPushSwitches();

        //更新状态
        requestPushSettings();
    }

    /**
     * Shows the stock-pick, message-reminder and smart-stare rows only for a logged-in user; it
     * runs from onCreate, not from onResume.
     */
    private void updateLoginViews() {
        if (loginWrapper != null && loginWrapper.isLogin()) {
            stockPickAssistantLayout.setVisibility(View.VISIBLE);
            messageRemindLayout.setVisibility(View.VISIBLE);
            smartStareLayout.setVisibility(View.VISIBLE);
        } else {
            stockPickAssistantLayout.setVisibility(View.GONE);
            messageRemindLayout.setVisibility(View.GONE);
            smartStareLayout.setVisibility(View.GONE);
        }
    }

    protected void onResume() {
        super.onResume();
        
        // Each branch fires only when the state differs from the last rendered one. Disabled with
        // the flag true shows the unopened text and a clickable link; enabled with the flag false
        // restores the opened text. If notifications are enabled on the first resume, neither
        // branch runs and the layout's own text stays.
        if (!isNotificationEnabled() && notificationTipShown) {
            notificationTipShown = false;
            pushStatusTextView.setText("未开启");
            // 构造消息提示文本
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(getString(R.string.unopened_notification_setting_tips));
            // The blue, non-underlined clickable span covers only the last four characters of the
            // tips string. For a 20-character string it spans indices 16 to 20, and tapping it
            // opens notification settings.
            spanBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openNotificationSettings();
                    CBossReporter.reportEventName("base.my.pushset.openpush.click");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
                    ds.setUnderlineText(false); // 是否显示下划线
                }
            }, spanBuilder.length() - 4, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            tipsTextView.setText(spanBuilder);

            // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the text
            // would only be styled.
            tipsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (isNotificationEnabled() && !notificationTipShown) {
            notificationTipShown = true;
            pushStatusTextView.setText("已开启");
            tipsTextView.setText(R.string.opened_notification_setting_tips);
        }

        // Runs on every resume, so a change in the remote dynamic data shows up when the user
        // returns to this screen.
        refreshActivityMessageVisibility();
    }

    /**
     * Reflects the system-level notification switch for this app through
     * NotificationManagerCompat, which is separate from the server-side push flags.
     */
    private boolean isNotificationEnabled() {
        NotificationManagerCompat notice = NotificationManagerCompat.from(this);
        return  notice.areNotificationsEnabled();
    }

    private void openNotificationSettings() {
        // Tries the app's own notification settings screen first, passing the package and uid
        // under both the platform extra names and the plain app_package and app_uid keys.
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, this.getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", this.getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            // Any exception from the first startActivity, such as ActivityNotFoundException when
            // nothing handles the action, falls back to this package's app details settings page.
            e.printStackTrace();
            // 如果直接跳转通知设置页面失败，跳转应用详情页面
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    /**
     * Copies the manager's four cached flags onto the switches without making any request, so it
     * shows whatever the manager last stored.
     */
    private void refreshPushSwitches() {
        boolean liveOn = CPushSettingManager.INSTANCE.isLivePushOpened();
        boolean huoDong = CPushSettingManager.INSTANCE.isHuoDongPushOpened();
        boolean dingPan = CPushSettingManager.INSTANCE.isDingPanPushOpened();
        boolean news = CPushSettingManager.INSTANCE.isNewsPushOpened();

        //直播推送
        if (liveOn){
            livePushSwitch.setToggleOn(false);
        }else{
            livePushSwitch.setToggleOff(false);
        }

        //活动推送
        if (huoDong){
            activityPushSwitch.setToggleOn(false);
        }else{
            activityPushSwitch.setToggleOff(false);
        }

        //智能盯盘
        if (dingPan){
            smartStareSwitch.setToggleOn(false);
        }else{
            smartStareSwitch.setToggleOff(false);
        }

        //news
        if (news){
            newsPushSwitch.setToggleOn(false);
        }else{
            newsPushSwitch.setToggleOff(false);
        }
    }

    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        CPushSettingManager.INSTANCE.mSettingRequestBack = null;
        //关闭当前
        TPActivityHelper.closeActivity(this);
    }

    /**
     * The activity-message row is visible only when remote dynamic data exists and its
     * AStockGame.actClose is false; when the data is missing, the row is hidden.
     */
    private void refreshActivityMessageVisibility() {
        if (RemoteControlAgentCenter.getInstance().dynamicData != null) {
            if (!RemoteControlAgentCenter.getInstance().dynamicData.AStockGame.actClose) {
                activityMessageLayout.setVisibility(View.VISIBLE);
            } else {
                activityMessageLayout.setVisibility(View.GONE);
            }
        }else {
            activityMessageLayout.setVisibility(View.GONE);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared callback only if it still points at this instance, so a callback that
        // another object registered in the meantime is kept.
        if (this == CPushSettingManager.INSTANCE.mSettingRequestBack) {
            CPushSettingManager.INSTANCE.mSettingRequestBack = null;
        }
    }

    /*
    请求推送开关状态
     */
    private void requestPushSettings() {
        //注册回调
        CPushSettingManager.INSTANCE.mSettingRequestBack = this;
        //拉取数据
        CPushSettingManager.INSTANCE.makeRequestToGetPushSetting();
    }

    /*
    主动请求设置某设置为某个状态
     */
    private void requestSetPushSetting(String type,int value) {
        //注册回调
        CPushSettingManager.INSTANCE.mSettingRequestBack = this;
        //设置返回
        CPushSettingManager.INSTANCE.makeRequestToSetPushSetting(type,value);
    }

    /*
    向服务器设置资讯推送开闭
     */
    private void setNewsPushSetting(String type,boolean enable) {
        //注册回调
        CPushSettingManager.INSTANCE.mSettingRequestBack = this;
        // Registers this activity first, like the other request helpers, so that requestSetFail
        // can undo the news switch if the call fails.
        CPushSettingManager.INSTANCE.requestToNewsPushSetting("news", enable, true);
    }

    @Override
    public void requestSetFail(final String type,final int value) {
        Log.e("CPushSettingActivity", " makeRequestToSetPushSetting tag：" + type + " value:" + value);
        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        // Only news is restored here. A failed request to turn it off (value 0) switches it back
        // on, and any positive value switches it back off. The change is posted to the UI thread.
        if (type.equals("news")) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //恢复按钮状态
                    if (value <= 0) {
                        newsPushSwitch.setToggleOn(false);
                    } else {
                        newsPushSwitch.setToggleOff(false);
                    }
                }
            });
        }

        // All four switches are then redrawn from the manager's flags, so the dingpan, live_push
        // and activity switches show whatever the manager holds after the failure.
        refreshPushSwitches();
    }

    /**
     * The switch already shows the new state after the tap, so success leaves the views as they
     * are.
     */
    @Override
    public void requestSetSuccess(String type,int value) {
    }

    /**
     * Redraws from the manager's flags rather than from getSettingData.
     */
    @Override
    public void requestGetSuccess(GetPushSettingData getSettingData) {
        //根据值渲染到页面上
        refreshPushSwitches();
    }

    /**
     * Only a toast is shown; the switches keep their current states.
     */
    @Override
    public void requestGetFail() {
        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
    }
}
