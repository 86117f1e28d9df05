/*
 * Developer settings screen that binds its views in onCreate, wires every cell, switch and button
 * in initViews, and then paints the current state in refreshSettingStates. Most controls either
 * open another screen through TPActivityHelper or write a static flag on PConfiguration or
 * PConfigurationCore, some also persisting it through TPPreferenceUtil or LauncherConfig. Picking
 * one of four server environments logs the user out, updates the shared index and DomainManager,
 * redraws the markers and stores the index. The float-window switches start or stop
 * FloatActionController and, for the smoothness type, SmoothnessMonitor. On destroy the
 * configuration is written to an ini file.
 */
package com.tencent.portfolio.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.ConfigIOUtil;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.LauncherConfig;
import com.tencent.foundation.utility.smoothness.SmoothnessMonitor;
import com.tencent.portfolio.R;
import com.tencent.portfolio.floatlayer.FloatActionController;
import com.tencent.foundation.utility.floatlayer.FloatPermissionManager;
import com.tencent.portfolio.floatlayer.FloatWindowManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.pushsdk.thirdPush.ThirdPushUtil;
import com.tencent.portfolio.sentry.QQStockSentry;
import com.tencent.portfolio.shdynamic.develop.BossDevelopActivity;
import com.tencent.portfolio.shdynamic.develop.HippyDevelopOptionActivity;
import com.tencent.portfolio.shdynamic.develop.HybridDevelopOptionActivity;
import com.tencent.portfolio.shdynamic.develop.RouterDevelopOptionActivity;
import com.tencent.portfolio.shdynamic.develop.ShyDevelopOptionActivity;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.webview.CustomBrowserActivity;
import com.tencent.portfolio.widget.SwitchButton;
import com.tencent.rtmp.TXLiveBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开发者选项
 */

public class DebugOptionsActivity extends TPBaseActivity {
    @BindView(R.id.checkBox_first)
    ImageView mCheckBox_frist;
    @BindView(R.id.checkBox_second)
    ImageView mCheckBox_second;
    @BindView(R.id.checkBox_third)
    ImageView mCheckBox_third;
    @BindView(R.id.checkBox_fourth)
    ImageView mCheckBox_fourth;
    /**
     * mLogButton, mQuotePushPrintLog and mHKTradeLocalPlug mirror PConfigurationCore flags: a
     * toggle writes the flag through applySwitchSetting, and refreshSettingStates reads it back to
     * set the switch.
     */
    @BindView(R.id.switch_button_log)
    SwitchButton mLogButton;
    @BindView(R.id.develop_build_time_text_view)
    TextView mBuildTimeTextView;
    @BindView(R.id.switch_button_quote_push_print_log)
    SwitchButton mQuotePushPrintLog;
    @BindView(R.id.switch_button_hk_trade_local_plug)
    SwitchButton mHKTradeLocalPlug;
    @BindView(R.id.float_window_button)
    SwitchButton mFloatViewSwitch;
    @BindView(R.id.smoothness_float_window_button)
    SwitchButton mSmoothnessFloatViewSwitch;

    /**
     * Payment environment row. initViews sets it to GONE, but its switch is still wired, and its
     * label is kept in step with PConfigurationCore.is_midas_release.
     */
    @BindView(R.id.midas_layout)
    RelativeLayout midasLayout;
    @BindView(R.id.midas_env_str_button)
    SwitchButton mMidasEnvSwitch;
    @BindView(R.id.midas_env_str_Text)
    TextView mMidasEnvTextView;

    /**
     * Plain action buttons: one opens the patch settings screen, one shows the cached push token
     * in a toast, and one sends a test event through QQStockSentry.
     */
    @BindView(R.id.load_tinker_patch_local_btn)
    Button mLoadTinkerButton;
    @BindView(R.id.report_third_push_btn)
    Button mReportPushToken;
    @BindView(R.id.report_sentry_event)
    Button mReportSentry;

    /**
     * The trade-time and shy debug switches are set only in initViews; refreshSettingStates does
     * not redraw them.
     */
    @BindView(R.id.trade_time_switch)
    SwitchButton mTradeTimeButton;

    @BindView(R.id.shy_debug_switch)
    SwitchButton mShyDebugButton;

    /**
     * Filled once in initViews with the licence info that TXLiveBase returns for this context.
     */
    @BindView(R.id.video_license_info_text_view)
    TextView mVideoLicenseTextView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before ButterKnife.bind can find the views,
        // and bind must run before initViews and refreshSettingStates touch any bound field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_option_activity);
        ButterKnife.bind(this);
        initViews();
        refreshSettingStates();
    }

    @Override
    protected void onDestroy() {
        // Runs each time the activity is destroyed. The write after super.onDestroy stores the
        // configuration as portfolio_config.ini under ConfigIOUtil.getConfigPath().
        super.onDestroy();
        // 写入文件
        ConfigIOUtil.writeConfig(ConfigIOUtil.getConfigPath(), "portfolio_config.ini");
    }


    @Override
    public void onBackPressed() {
        // Back press closes through TPActivityHelper.closeActivity instead of the default super
        // handling. This is the same call the close button uses.
        TPActivityHelper.closeActivity(this);
    }

    private void initViews() {
        findViewById(R.id.developers_options__close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPActivityHelper.closeActivity(DebugOptionsActivity.this);
            }
        });

        View tipsTextView = findViewById(R.id.tips_textview);
        // The tip shows only when __env_use_release_server_urls is false. INVISIBLE rather than
        // GONE keeps its space in the layout in both cases.
        if (!PConfigurationCore.__env_use_release_server_urls) {
            tipsTextView.setVisibility(View.VISIBLE);
        } else {
            tipsTextView.setVisibility(View.INVISIBLE);
        }
        // Cells one to three open ServerConfigureAcitivity with a "type" extra of 0, 1 and 2
        // respectively. While mIsPublishMode is true, the tap does nothing.
        findViewById(R.id.cell_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 发版模式,关闭改入口
                if (!PConfigurationCore.mIsPublishMode) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    TPActivityHelper.showActivity(DebugOptionsActivity.this, ServerConfigureAcitivity.class, bundle,
                            102,
                            110
                    );
                }
            }
        });

        findViewById(R.id.cell_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 发版模式,关闭改入口
                if (!PConfigurationCore.mIsPublishMode) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    TPActivityHelper.showActivity(DebugOptionsActivity.this, ServerConfigureAcitivity.class, bundle,
                            102,
                            110
                    );
                }
            }
        });

        findViewById(R.id.cell_third).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 发版模式,关闭改入口
                if (!PConfigurationCore.mIsPublishMode) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    TPActivityHelper.showActivity(DebugOptionsActivity.this, ServerConfigureAcitivity.class, bundle,
                            102,
                            110
                    );
                }
            }
        });

        findViewById(R.id.cell_four).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Opens CustomBrowserActivity on a fixed network-check page, titled in the bundle,
                // with the refresh button hidden.
                bundle.putString("title", "网络检测");// H5的title
                bundle.putBoolean("refresh_shown", false);// 最右侧是否展示刷新按钮
                bundle.putString("url", "https://ping.huatuo.qq.com/stockapi.example");// H5页面的url
                TPActivityHelper.showActivity(DebugOptionsActivity.this, CustomBrowserActivity.class, bundle,
                        102,
                        110
                );
            }
        });



        findViewById(R.id.cell_five).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null bundle is passed, so DevelopLoginInforActivity starts with no extras. The
                // H5 jump cell below does the same.
                Bundle budle = null;

                TPActivityHelper.showActivity(DebugOptionsActivity.this, DevelopLoginInforActivity.class, budle,
                        102,
                        110);
            }
        });

        findViewById(R.id.cell_h5_jump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle budle = null;

                TPActivityHelper.showActivity(DebugOptionsActivity.this, DevelopH5InforActivity.class, budle,
                        102,
                        110);
            }
        });

        findViewById(R.id.cell_preload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.showActivity(DebugOptionsActivity.this, HybridDevelopOptionActivity.class, null,
                        102,
                        110);
            }
        });

        findViewById(R.id.cell_performance).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                TPActivityHelper.showActivity(DebugOptionsActivity.this, PerformanceDataActivity.class, bundle,
                                              102,
                                              110
                );
            }
        });

        findViewById(R.id.cell_bank_card_ocr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a JSON payload with host and callback keys, URL-encodes it with
                // RouterUtil, and hands it to the router as the info query parameter of the
                // bank-card OCR scheme.
                JSONObject json = new JSONObject();
                try {
                    json.put("host", "broker.example");//域名
                    json.put("callback", "testCallbackId");//回调ID
                } catch (JSONException e) {
                    // A JSONException is only printed. The jump below still runs with whatever
                    // keys were added before the failure.
                    e.printStackTrace();
                }

                RouterFactory.getInstance().jumpToScheme(DebugOptionsActivity.this, "qqstock://BankCardOcr?info="+ RouterUtil.encode(json.toString()));
            }
        });

        findViewById(R.id.cell_Boss_tiaoshi).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                TPActivityHelper.showActivity(DebugOptionsActivity.this, BossDevelopActivity.class, bundle,
                        102,
                        110
                );
            }
        });

        findViewById(R.id.cell_x5_debug).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens CustomBrowserActivity on the web-kernel debug page, with the refresh
                // button hidden.
                Bundle bundle = new Bundle();
                bundle.putString("title", "X5内核调试");// H5的title
                bundle.putBoolean("refresh_shown", false);// 最右侧是否展示刷新按钮

                bundle.putString("url", "http://debugx5.qq.com/");// H5页面的url

                TPActivityHelper.showActivity(DebugOptionsActivity.this, CustomBrowserActivity.class, bundle,
                        102,
                        110
                );
            }
        });

        // 开发环境选项

        findViewById(R.id.checkBox_first_cell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the environment that is already current returns early, so no logout, no
                // DomainManager update and no preference write happen.
                if (PConfiguration.__current_server_swtich == 0) {
                    return;
                }
                // Logout runs first, while the old index is still set. After it, the static index,
                // DomainManager, the markers and the stored "server_configure" value are updated
                // in that order. Example: with index 0, tapping the third cell logs out, sets
                // index 2, and afterwards only mCheckBox_third shows selected.
                logoutPortfolioUser();
                // 切换环境
                PConfiguration.__current_server_swtich = 0;
                DomainManager.INSTANCE.setCurrentEnvironment(
                        PConfiguration.__current_server_swtich);
                refreshSettingStates();

                TPPreferenceUtil.commitInt("server_configure", PConfiguration.__current_server_swtich);
            }
        });

        findViewById(R.id.checkBox_second_cell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the first cell, for index 1.
                if (PConfiguration.__current_server_swtich == 1) {
                    return;
                }
                logoutPortfolioUser();
                // 切换环境
                PConfiguration.__current_server_swtich = 1;
                DomainManager.INSTANCE.setCurrentEnvironment(
                        PConfiguration.__current_server_swtich);
                refreshSettingStates();
                TPPreferenceUtil.commitInt("server_configure", PConfiguration.__current_server_swtich);
            }
        });

        findViewById(R.id.checkBox_third_cell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps, for index 2.
                if (PConfiguration.__current_server_swtich == 2) {
                    return;
                }
                logoutPortfolioUser();
                // 切换环境
                PConfiguration.__current_server_swtich = 2;
                DomainManager.INSTANCE.setCurrentEnvironment(
                        PConfiguration.__current_server_swtich);
                refreshSettingStates();
                TPPreferenceUtil.commitInt("server_configure", PConfiguration.__current_server_swtich);
            }
        });

        findViewById(R.id.checkBox_fourth_cell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps, for index 3, the highest index refreshSettingStates draws on its own
                // marker.
                if (PConfiguration.__current_server_swtich == 3) {
                    return;
                }
                logoutPortfolioUser();
                // 切换环境
                PConfiguration
                        .__current_server_swtich = 3;
                DomainManager.INSTANCE.setCurrentEnvironment(
                        PConfiguration.__current_server_swtich);
                refreshSettingStates();
                TPPreferenceUtil.commitInt("server_configure", PConfiguration.__current_server_swtich);
            }
        });


        findViewById(R.id.cell_design_specification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPActivityHelper.showActivity(DebugOptionsActivity.this, DesignSpecificationActivity.class, null,
                        102,
                        110
                );
            }
        });
        // Lambda listener. Inside it, this is the activity, just as DebugOptionsActivity.this is
        // in the anonymous listeners.
        findViewById(R.id.nslogger_network_setting)
                .setOnClickListener(v -> TPActivityHelper.showActivity(this, NsLoggeerDevelopOptionActivity.class, null,
                        102,
                        110
                ));
        findViewById(R.id.cell_hippy_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hippy, shy and router option screens use the three-argument showActivity
                // overload, without the two numeric arguments the other launches pass.
                TPActivityHelper.showActivity(DebugOptionsActivity.this, HippyDevelopOptionActivity.class, null);
            }
        });

        findViewById(R.id.cell_shy_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPActivityHelper.showActivity(DebugOptionsActivity.this, ShyDevelopOptionActivity.class, null);
            }
        });

        findViewById(R.id.cell_router_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPActivityHelper.showActivity(DebugOptionsActivity.this, RouterDevelopOptionActivity.class, null);
            }
        });

        mShyDebugButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
	        @Override
	        public void onToggle(boolean on) {
                // The toggle writes PConfigurationCore.is_shy_debugMode and stores it under
                // "shy_debug_switch". The initial state set below comes from the in-memory flag,
                // not from the preference.
                PConfigurationCore.is_shy_debugMode = on;
		        TPPreferenceUtil.commitBoolean("shy_debug_switch", PConfigurationCore.is_shy_debugMode);
	        }
        });

        if (PConfigurationCore.is_shy_debugMode) {
            mShyDebugButton.toggleOn();
        } else {
            mShyDebugButton.toggleOff();
        }

        // The initial trade-time state is read from the "trade_time_switch" preference, with the
        // current is_trade_timeMode as the default when no value is stored. A toggle writes both
        // the flag and the preference.
        boolean isOn = TPPreferenceUtil.getBoolean("trade_time_switch",
                PConfigurationCore.is_trade_timeMode);
        mTradeTimeButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
	        @Override
	        public void onToggle(boolean on) {
                PConfigurationCore.is_trade_timeMode = on;
		        TPPreferenceUtil.commitBoolean("trade_time_switch", PConfigurationCore.is_trade_timeMode);
	        }
        });

        if (isOn) {
            mTradeTimeButton.toggleOn();
        } else {
            mTradeTimeButton.toggleOff();
        }

        // These three switches share applySwitchSetting, which picks the flag to change from the
        // view id.
        mLogButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
               applySwitchSetting(mLogButton, on);
            }
        });

        mQuotePushPrintLog.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
               applySwitchSetting(mQuotePushPrintLog, on);
            }
        });

        mHKTradeLocalPlug.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
               applySwitchSetting(mHKTradeLocalPlug, on);
            }
        });

        mFloatViewSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Both float switches go through toggleFloatWindow; only the FloatInfoType
                // differs, MEMORY here and SMOOTHNEESS below.
                toggleFloatWindow(on, FloatWindowManager.FloatInfoType.MEMORY);
            }


        });




        mSmoothnessFloatViewSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                toggleFloatWindow(on, FloatWindowManager.FloatInfoType.SMOOTHNEESS);
            }
        });

        // The payment row is hidden here. Its switch listener is still registered, and
        // refreshSettingStates still sets the switch and its label.
        midasLayout.setVisibility(View.GONE);
        mMidasEnvSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                applySwitchSetting(mMidasEnvSwitch, on);
            }
        });

        // The build label is a constant string joined with concat. No build metadata is read at
        // runtime.
        mBuildTimeTextView.setText("Build:".concat("2021-02-01 22:02:53").concat("  ").concat("release"));
        mLoadTinkerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTinkerSettings();
            }
        });

        mReportPushToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPushToken();
            }
        });
        // getLicenceInfo is called only here, so the text does not refresh while the screen stays
        // open.
        mVideoLicenseTextView.setText("视频直播License :"
                + TXLiveBase.getInstance().getLicenceInfo(this));
        mReportSentry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QQStockSentry.sendTestEvent();
            }
        });

        // The safe-mode test switch reads its state from LauncherConfig with the application
        // context and writes it back on toggle. The initial setToggleOn or setToggleOff runs
        // before the listener is attached, so showing the stored state cannot trigger a write.
        SwitchButton modelButton = (SwitchButton) findViewById(R.id.safe_model_button);
        if (LauncherConfig.testSafeModel(PConfigurationCore.sApplicationContext)) {
            modelButton.setToggleOn(false);
        } else {
            modelButton.setToggleOff(false);
        }
        modelButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                LauncherConfig.setTestSafeModel(PConfigurationCore.sApplicationContext, on);
            }
        });

        // Same pattern for the safe-mode upgrade flag, with the same ordering of initial state
        // before listener.
        SwitchButton modelUpgradeButton = (SwitchButton) findViewById(R.id.safe_model_upgrade_button);
        if (LauncherConfig.testSafeModelUpgrade(PConfigurationCore.sApplicationContext)) {
            modelUpgradeButton.setToggleOn(false);
        } else {
            modelUpgradeButton.setToggleOff(false);
        }
        modelUpgradeButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                LauncherConfig.setTestSafeModelUpgrade(PConfigurationCore.sApplicationContext, on);
            }
        });
    }

    /**
     * 用户登出
     */
    private void logoutPortfolioUser() {
        // Looks up the login component by the "COMPONENT_LOGIN" key. If none is registered, logout
        // is skipped silently and the environment change in the caller still goes ahead.
        PortfolioLogin sLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (sLogin != null) {
            sLogin.doLoginAction(this, 8);
        }
    }

    private void applySwitchSetting(View view, boolean on) {
        // Dispatches on the view id rather than the instance, so any view carrying one of these
        // ids maps to the same flag. Ids not listed fall to default and change nothing.
        switch (view.getId()) {
            case R.id.switch_button_tinker_patch_local:
                PConfigurationCore.is_use_local_tinker_patch = on;
                break;
            case R.id.switch_button_log:
                PConfigurationCore.__open_qlog_logcat = on;
                break;
            case R.id.switch_button_quote_push_print_log:
                PConfigurationCore.__print_quote_push_web_socket_log = on;

                break;
            case R.id.switch_button_hk_trade_local_plug:
                PConfigurationCore.__hk_trade_sdcardPlug = on;
                break;
            case R.id.midas_env_str_button:
                PConfigurationCore.is_midas_release = on;
                // For the payment switch the label follows the flag: true shows the
                // live-environment text, false the sandbox text. This matches what
                // refreshSettingStates sets.
                if (PConfigurationCore.is_midas_release) {
                    mMidasEnvTextView.setText("米大师支付环境--现网环境");
                } else {
                    mMidasEnvTextView.setText("米大师支付环境--沙箱环境");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 更新界面开关
     */
    private void refreshSettingStates() {
        // 清除选择框
        mCheckBox_frist.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_unselect));
        mCheckBox_second.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_unselect));
        mCheckBox_third.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_unselect));
        mCheckBox_fourth.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_unselect));

        // All four markers were reset above because only one is set here, so exactly one shows
        // selected after each call. Values 0 to 3 select the matching marker; any other value
        // falls to default and marks the first. Example: a value of 7 marks mCheckBox_frist.
        switch (PConfiguration.__current_server_swtich) {
            case 0:
                mCheckBox_frist.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_select));
                break;
            case 1:
                mCheckBox_second.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_select));
                break;
            case 2:
                mCheckBox_third.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_select));
                break;
            case 3:
                mCheckBox_fourth.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_select));
                break;
            default:
                mCheckBox_frist.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_select));
        }


        // Each switch is pushed from its PConfigurationCore flag, the reverse direction of what
        // applySwitchSetting writes.
        if ((PConfigurationCore.__hk_trade_sdcardPlug)) {
            mHKTradeLocalPlug.setToggleOn();
        } else {
            mHKTradeLocalPlug.setToggleOff();
        }



        if (PConfigurationCore.__open_qlog_logcat) {
            mLogButton.setToggleOn();
        } else {
            mLogButton.setToggleOff();
        }

        if (PConfigurationCore.__print_quote_push_web_socket_log) {
            mQuotePushPrintLog.setToggleOn();
        } else {
            mQuotePushPrintLog.setToggleOff();
        }

        // Both float switches read the same isServiceRunning result, so once either window type
        // has started, both switches show on.
        if (FloatActionController.getInstance().isServiceRunning()) {
            mFloatViewSwitch.setToggleOn();
        } else {
            mFloatViewSwitch.setToggleOff();
        }

        if (FloatActionController.getInstance().isServiceRunning()) {
            mSmoothnessFloatViewSwitch.setToggleOn();
        } else {
            mSmoothnessFloatViewSwitch.setToggleOff();
        }

        // The payment switch and its label are set together from is_midas_release, so they match
        // even though the row is hidden.
        if (PConfigurationCore.is_midas_release) {
            mMidasEnvSwitch.setToggleOn();
            mMidasEnvTextView.setText("米大师支付环境--现网环境");
        } else {
            mMidasEnvSwitch.setToggleOff();
            mMidasEnvTextView.setText("米大师支付环境--沙箱环境");
        }
    }

    /**
     * 打开Tinker设置界面
     */
    private void openTinkerSettings() {
        // Called from mLoadTinkerButton. Opens TinkerSettingActivity with no extras and the same
        // two numeric arguments as the other launches.
        TPActivityHelper.showActivity(this, TinkerSettingActivity.class, null,
                102,
                110
        );
    }

    /**
     * 打开/关闭悬浮窗
     */
    private void toggleFloatWindow(boolean on, FloatWindowManager.FloatInfoType type) {
        if (on) {
            // Starting needs the overlay permission check to pass, or a device below Android N
            // (API 24), where the check is bypassed. Otherwise neither the monitor nor the float
            // window starts.
            if (FloatPermissionManager.getInstance().checkPermission(DebugOptionsActivity.this)
                    || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // The smoothness monitor starts only when it is not already monitoring, so
                // repeated toggles do not start it twice. It starts before
                // FloatActionController.start.
                if (type == FloatWindowManager.FloatInfoType.SMOOTHNEESS && !SmoothnessMonitor.getInstance().isMonitoring()) {
                    SmoothnessMonitor.getInstance().startMonitor();
                }
                FloatActionController.getInstance().start(DebugOptionsActivity.this, type);
            }
        } else {
            // Stopping calls FloatActionController.stop whatever the type. The smoothness monitor
            // is stopped only for that type and only when it is running.
            if (type == FloatWindowManager.FloatInfoType.SMOOTHNEESS
                    && SmoothnessMonitor.getInstance().isMonitoring()) {
                SmoothnessMonitor.getInstance().stopMonitor();
            }
            FloatActionController.getInstance().stop(DebugOptionsActivity.this);
        }

    }

    private void showPushToken() {
        // Reads the cached token description from ThirdPushUtil and shows it in a long toast.
        String info = ThirdPushUtil.describeCachedToken();
        Toast.makeText(this, info, Toast.LENGTH_LONG).show();
    }
}
