/*
 * Developer settings screen that shows static PConfiguration and RequestConstant flags as six
 * switches and one three-state button. User changes are written straight back to those static
 * fields. onCreate inflates the layout and binds views with ButterKnife. It then attaches the
 * listeners and finally sets each control from the current flag values. When the screen is
 * destroyed, the content returned by ConfigIOUtil.getConfigContent is saved to
 * "portfolio_config.ini".
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.appconfig.ConfigIOUtil;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.request2.RequestConstant;
import com.tencent.portfolio.widget.MultipleStatusButton;
import com.tencent.portfolio.widget.SwitchButton;

public class DevelopersOptionsActivity extends TPBaseActivity {
    @BindView(R.id.developers_options_close_button)
    ImageView mCloseButton;
    @BindView(R.id.open_server_online_settings)
    SwitchButton mServerAddressButton;
    @BindView(R.id.open_remotecontrol_online_settings)
    SwitchButton mRemoteControlsButton;
    @BindView(R.id.stock_circle_multiple_status_button)
    MultipleStatusButton mStockCircleButton;
    @BindView(R.id.open_hk_trade_settings)
    SwitchButton mHKTradeButton;
    @BindView(R.id.open_qlog_settings)
    SwitchButton mLogButton;
    @BindView(R.id.open_mta_boss_report_settings)
    SwitchButton mMTABossButton;
    @BindView(R.id.open_login_settings)
    SwitchButton mLoginButton;
    @BindView(R.id.build_time_tv)
    TextView mBuildTimeTextView;

    @OnClick({R.id.developers_options_close_button})
    public void onBack() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developers_options);
        // Binding must follow setContentView and come before any field access, because the
        // annotated fields stay null until it runs.
        ButterKnife.bind(this);
        // Listeners are attached first, and the controls are then set from the stored flags.
        onPrepareFinish();
        onFinishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The save runs on every destroy of this screen, so it persists whatever ConfigIOUtil
        // reports at that moment.
        String commonStringForKey = ConfigIOUtil.getConfigContent();
        ConfigIOUtil.saveConfig(commonStringForKey, "portfolio_config.ini");
    }

    private void onPrepareFinish() {

        // Every switch forwards to updateConfigFromSwitch, which picks the flag to change from the
        // view's id.
        mServerAddressButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean enableSwitch) {
                updateConfigFromSwitch(mServerAddressButton, enableSwitch);
            }
        });

        mRemoteControlsButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean enableSwitch) {
                updateConfigFromSwitch(mRemoteControlsButton, enableSwitch);
            }
        });

        mHKTradeButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean enableSwitch) {
                updateConfigFromSwitch(mHKTradeButton, enableSwitch);
            }
        });

        mLogButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean enableSwitch) {
                updateConfigFromSwitch(mLogButton, enableSwitch);
            }
        });

        mMTABossButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean enableSwitch) {
                updateConfigFromSwitch(mMTABossButton, enableSwitch);
            }
        });

        mLoginButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean enableSwitch) {
                updateConfigFromSwitch(mLoginButton, enableSwitch);
            }
        });

        // The three-state button reports positions 0 to 2, which applyStockCircleMode turns into
        // environment flags.
        mStockCircleButton.setOnIndexChangedListener(new MultipleStatusButton.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(MultipleStatusButton buttonView, int position) {
                applyStockCircleMode(position);
            }
        });

        // The build label is a fixed literal string and is not read at run time.
        mBuildTimeTextView.setText("rdm构建时间:2018-06-26 15:54:23\n构建类型为:" + "release");
    }

    /**
     * Maps a switch's view id to exactly one static flag and copies the checked state into it. For
     * example, turning the open_qlog_settings switch on sets PConfiguration.__open_qlog_logcat to
     * true. An id with no matching case changes nothing.
     */
    final void updateConfigFromSwitch(View view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.open_server_online_settings: {
                PConfiguration.__env_use_release_server_urls = isChecked;
                break;
            }
            case R.id.open_remotecontrol_online_settings: {
                PConfiguration.__open_remoteControl_online = isChecked;
                break;
            }
            case R.id.open_hk_trade_settings: {
                PConfiguration.__hk_trade_sdcardPlug = isChecked;
                break;
            }
            case R.id.open_qlog_settings: {
                PConfiguration.__open_qlog_logcat = isChecked;
                break;
            }
            case R.id.open_mta_boss_report_settings: {
                PConfiguration.setBossReporterDebug = isChecked;
                break;
            }
            case R.id.open_login_settings: {

                PConfiguration.__open_login_online = isChecked;
                break;
            }
        }
    }

    /**
     * Switches are only ever turned on here. A false flag leaves its switch in whatever state the
     * layout gives it.
     */
    private void onFinishActivity() {
        if (PConfiguration.__env_use_release_server_urls) {
            mServerAddressButton.setToggleOn();
        }
        if (PConfiguration.__open_remoteControl_online) {
            mRemoteControlsButton.setToggleOn();
        }
        if (PConfiguration.__hk_trade_sdcardPlug) {
            mHKTradeButton.setToggleOn();
        }
        if (PConfiguration.__open_qlog_logcat) {
            mLogButton.setToggleOn();
        }
        if (PConfiguration.setBossReporterDebug) {
            mMTABossButton.setToggleOn();
        }
        if (PConfiguration.__open_login_online) {
            mLoginButton.setToggleOn();
        }

        onGoingFront();
    }

    /**
     * Chooses the button index from the flags in priority order. __open_new_social_online true
     * gives 2. Otherwise usePreReleaseServer true gives 0, and anything else gives 1. This matches
     * how applyStockCircleMode writes the flags.
     */
    private void onGoingFront() {
        if(PConfiguration.__open_new_social_online) {
            mStockCircleButton.setIndex(2);
        }else {
            if(RequestConstant.usePreReleaseServer) {
                mStockCircleButton.setIndex(0);
            } else {
                mStockCircleButton.setIndex(1);
            }
        }
    }
    /**
     * Indexes 0 and 1 set usePreReleaseServer, clear __open_new_social_online, and rebuild the
     * request URLs. Index 2 only sets __open_new_social_online and leaves usePreReleaseServer and
     * the URLs as they were. For example, choosing 0 and then 2 keeps usePreReleaseServer true,
     * yet onGoingFront still shows index 2. Any other index does nothing.
     */
    final void applyStockCircleMode(int index) {
        switch (index) {
            case 0:
                RequestConstant.usePreReleaseServer = true;
                PConfiguration.__open_new_social_online = false;
                RequestConstant.updateRequestUrls();
                Toast.makeText(this, "股票圈使用预发布环境", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                RequestConstant.usePreReleaseServer = false;
                PConfiguration.__open_new_social_online = false;
                RequestConstant.updateRequestUrls();
                Toast.makeText(this, "股票圈使用测试环境", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                PConfiguration.__open_new_social_online = true;
                Toast.makeText(this, "股票圈使用正式环境", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
