/*
 * Builds the player settings screen with four switches, each mirroring and writing one stored
 * player setting: background play for videos, background play for live streams, the floating
 * player, and autoplay. Some changes also report a usage event. The background and autoplay
 * switches read their state from storage once, in onCreate. The floating switch is set in onResume
 * instead, and shows on only when both the stored setting is on and the overlay permission is
 * granted. Turning the floating switch on without permission goes through the permission manager,
 * which shows this activity's own dialog, and the dialog's answer then sets both the switch and
 * the stored setting.
 */
package com.tencent.portfolio.shdynamic.widget.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.basedesignspecification.dialog.TPDialogHelper;
import com.tencent.basedesignspecification.gear.ContainerGearHeightUtil;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.utility.TPRomUtils;
import com.tencent.foundation.utility.floatlayer.FloatPermissionManager;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.settings.SetPlayerSetting;
import com.tencent.portfolio.shdynamic.widget.player.overlay.FloatVideoAskPermissionDialog;
import com.tencent.portfolio.widget.OnConfirmDialogListener;
import com.tencent.portfolio.widget.SwitchButton;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

/**
 * 播放器设置页
 */
public class SdPlayerSettingActivity extends TPBaseFragmentActivity {

  /**
   * Kept as a field because onResume and the permission dialog callbacks update it after onCreate
   * has returned.
   */
  private SwitchButton floatSwitchButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sd_player_setting_layout);

    View backBtn = findViewById(R.id.qqsotck_common_back_btn);
    if(backBtn != null) {
      backBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          //关闭当前Activity
          TPActivityHelper.closeActivity(SdPlayerSettingActivity.this);
        }
      });
    }

    View videoSwitchLayout = findViewById(R.id.video_setting_switch_layout);
    // Each row's height is scaled by the gear utility; the autoplay row may later switch to
    // wrap_content if its label wraps.
    ContainerGearHeightUtil.scaleHeight(videoSwitchLayout);
    final SwitchButton videoSwitchButton = findViewById(R.id.video_switch_button);
    // The initial state comes from storage and is applied before the toggle listener is attached,
    // the same order used for the other stored switches below.
    if (SetPlayerSetting.isVideoBgPlayOn()) {
      videoSwitchButton.setToggleOn(false);
    } else {
      videoSwitchButton.setToggleOff(false);
    }

    videoSwitchButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
      @Override
      public void onToggle(boolean isOn) {
        SetPlayerSetting.setVideoBgPlayOn(isOn);
        if (!isOn){
          MDMG.getBossReportComponent().reportEvent("jichu.shipinshezhi.enable_video_background");
        }
      }
    });

    View liveSwitchLayout = findViewById(R.id.live_setting_switch_layout);
    ContainerGearHeightUtil.scaleHeight(liveSwitchLayout);
    final SwitchButton liveSwitchButton = findViewById(R.id.live_switch_button);
    if (SetPlayerSetting.isLiveBgPlayOn()) {
      liveSwitchButton.setToggleOn(false);
    } else {
      liveSwitchButton.setToggleOff(false);
    }

    liveSwitchButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
      @Override
      public void onToggle(boolean isOn) {
        SetPlayerSetting.setLiveBgPlayOn(isOn);
        if (!isOn){
          MDMG.getBossReportComponent().reportEvent("jichu.shipinshezhi.enable_live_background");
        }
      }
    });

    View floatSwitchLayout = findViewById(R.id.live_float_switch_layout);
    ContainerGearHeightUtil.scaleHeight(floatSwitchLayout);
    floatSwitchButton = findViewById(R.id.live_float_button);
    floatSwitchButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
      @Override
      public void onToggle(boolean isOn) {
        if (isOn) {
          // 开启后，检查悬浮窗权限
          MDMG.getBossReportComponent().reportEvent("news.overlayplayer.switchon");
          // 已有悬浮窗权限时直接打开
          if (checkFloatPermission()) {
            SetPlayerSetting.setFloatVideoPlayOn(true);
            return;
          }
          // 申请悬浮窗权限，用自定义弹框替代默认确认框
          FloatPermissionManager.getInstance().applyPermission(SdPlayerSettingActivity.this, null,
              new FloatPermissionManager.OnPermissionDialogReplaceListener() {
            // Turning on without permission stores nothing here; the stored setting changes only
            // in the dialog callbacks of showFloatPermissionDialog.
            @Override
            public void showConfirmDialog(Context context, FloatPermissionManager.OnConfirmResult confirmResult) {
              showFloatPermissionDialog(context, confirmResult);
            }
          });
        } else {
          // Turning off needs no permission check, so the setting is cleared and the switch-off
          // event reported at once.
          SetPlayerSetting.setFloatVideoPlayOn(false);
          MDMG.getBossReportComponent().reportEvent("news.overlayplayer.switchoff");
        }
      }
    });

    // 应用宝渠道去除悬浮播放器配置
    if (TPRomUtils.checkIsYingyongbaoRom()) {
      // When the ROM check returns true, the floating row and its divider are both hidden, but
      // onResume still sets the hidden switch's state.
      floatSwitchLayout.setVisibility(View.GONE);
      findViewById(R.id.player_switch_divider_line).setVisibility(View.GONE);
    }

    View autoPlayLayout = findViewById(R.id.auto_play_switch_layout);
    ContainerGearHeightUtil.scaleHeight(autoPlayLayout);
    final SwitchButton autoPlaySwitchButton = findViewById(R.id.auto_play_switch_button);
    if (SetPlayerSetting.isVideoAutoPlayOn()) {
      autoPlaySwitchButton.setToggleOn(false);
    } else {
      autoPlaySwitchButton.setToggleOff(false);
    }

    autoPlaySwitchButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
      @Override
      public void onToggle(boolean isOn) {
        SetPlayerSetting.setVideoAutoPlayOn(isOn);
        if (isOn){
          MDMG.getBossReportComponent().reportEvent("jichu.shipinshezhi.enable_autoplay");
        } else {
          MDMG.getBossReportComponent().reportEvent("jichu.shipinshezhi.disable_autoplay");
        }
      }
    });
    TextView tvAutoPlay = findViewById(R.id.auto_play_switch_text);
    // Posted so the check runs after the label has been laid out; before layout getLineCount does
    // not reflect the wrapped text.
    tvAutoPlay.post(new Runnable() {
      @Override
      public void run() {
        // A label that wraps to two or more lines would not fit the scaled fixed height, so the
        // row is switched to wrap_content and given 15 dp of padding above and below instead.
        if (tvAutoPlay.getLineCount() > 1) {
          ViewGroup.MarginLayoutParams lp= (ViewGroup.MarginLayoutParams) autoPlayLayout.getLayoutParams();
          if (null != lp) {
            lp.height = (ViewGroup.LayoutParams.WRAP_CONTENT);
            autoPlayLayout.setLayoutParams(lp);
            int padding = JarEnv.dip2pix(15);
            autoPlayLayout.setPadding(0, padding, 0, padding);
          }
        }
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (floatSwitchButton != null) {
      // Checked on every resume, so a permission granted or revoked in system settings while the
      // screen was away is picked up; without permission the switch shows off even if the stored
      // setting is on.
      if (SetPlayerSetting.isFloatVideoPlayOn() && checkFloatPermission()) {
        // 有权限且打开时，设置为ON
        floatSwitchButton.setToggleOn(false);
      } else {
        floatSwitchButton.setToggleOff(false);
      }
    }
  }

  /**
   * Used both when the switch is turned on and when the switch state is refreshed in onResume.
   */
  private boolean checkFloatPermission() {
    return FloatPermissionManager.getInstance().checkPermission(SdPlayerSettingActivity.this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Hands the user's answer back to the permission manager through confirmResult and keeps the
   * switch and stored setting in step: agreeing turns both on, while denying or cancelling turns
   * both off. Agreeing stores true before the permission is actually granted, and onResume then
   * shows the switch off if the permission is still missing.
   */
  private void showFloatPermissionDialog(final Context context, final FloatPermissionManager.OnConfirmResult confirmResult) {
    FloatVideoAskPermissionDialog alertDialog = new FloatVideoAskPermissionDialog(context, true);
    alertDialog.setConfirmListener(new OnConfirmDialogListener() {
      @Override
      public void onAgree() {
        confirmResult.confirmResult(true);
        floatSwitchButton.setToggleOn();
        SetPlayerSetting.setFloatVideoPlayOn(true);
      }

      @Override
      public void onDeny() {
        confirmResult.confirmResult(false);
        floatSwitchButton.setToggleOff();
        SetPlayerSetting.setFloatVideoPlayOn(false);
      }

      @Override
      public void onCancel() {
        confirmResult.confirmResult(false);
        floatSwitchButton.setToggleOff();
        SetPlayerSetting.setFloatVideoPlayOn(false);
      }
    });
    TPDialogHelper.show2(alertDialog);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, intent);
    super.onActivityResult(requestCode, resultCode, intent);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    MethodMonitor.beforeActivityOnNewIntent(this, intent);
    super.onNewIntent(intent);
  }
}
