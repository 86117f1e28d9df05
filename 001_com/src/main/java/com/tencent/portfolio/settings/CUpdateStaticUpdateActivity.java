/*
 * Shows a fixed upgrade dialog with no server content, in one of two modes chosen by the
 * IS_FORCE_KEY extra. The normal mode is an old-version prompt; the forced mode has its own
 * background and message and no visible dismiss button. The upgrade button follows the same path
 * as the regular update dialog: it verifies an already downloaded APK through VersionAPKManager or
 * starts a download, then closes. Each mode reports its own exposure and click events.
 */
package com.tencent.portfolio.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.versioncheck.R;

public class CUpdateStaticUpdateActivity extends TPBaseActivity {
  /**
   * Stays false when the extra or the whole bundle is absent.
   */
  private boolean isForce = false;

  public static final String IS_FORCE_KEY = "IS_FORCE_KEY";


  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    this.setTheme(R.style.activity_dialog_transparent);
    setContentView(R.layout.settings_update_static_activity);

    readIntent();
    initViews();

    if (isForce) {
      CBossReporter.reportEventName("jichu.shengjitishi.app_force_upgrade_baoguang");
    }
    else {
      CBossReporter.reportEventName("jichu.shengjitishi.app_old_version_upgrade_baoguang");
    }
  }

  private void readIntent() {
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();

    if (bundle != null) {
      isForce = bundle.getBoolean(IS_FORCE_KEY, false);
    }
  }

  private void initViews() {
    ImageView updateNowButton = findViewById(R.id.update_now_button);
    updateNowButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (isForce) {
          CBossReporter.reportEventName("jichu.shengjitishi.app_force_upgrade_click");
        }
        else {
          CBossReporter.reportEventName("jichu.shengjitishi.app_old_version_upgrade_click");
        }

        // Checked at tap time, since a download may have completed while the dialog was open.
        boolean isInstallNow = VersionAPKManager.getInstance().isApkDownloaded();
        if (isInstallNow){
          VersionAPKManager.getInstance().verifyDownloadedApk();
        }else {
          // Without mounted external storage only a toast appears.
          if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            VersionAPKManager.getInstance().buildApkPath();
            VersionAPKManager.getInstance().setSuppressDialog(true);
            Activity activity = TPActivityUtil.getSingleton().getForwardActivity(CUpdateStaticUpdateActivity.this);
            VersionAPKManager.getInstance().startDownload();
          }
          else{
            TPToast.shortTimeShow(CUpdateStaticUpdateActivity.this, "失败：未找到SD卡");
          }
          // Requested on the download branch even if storage was missing.
          VersionAPKManager.getInstance().setInstallAfterDownload(true);
        }
        // Every branch closes the dialog.
        TPActivityHelper.closeActivity(CUpdateStaticUpdateActivity.this);
      }
    });

    ImageView bgImage = findViewById(R.id.update_bg_image);
    TextView sub_content = findViewById(R.id.update_content);
    ImageView delayImage = findViewById(R.id.update_delay_image);
    delayImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Reports the old-version close event whichever mode is active.
        CBossReporter.reportEventName("jichu.shengjitishi.app_old_version_upgrade_close");

        TPActivityHelper.closeActivity(CUpdateStaticUpdateActivity.this);
      }
    });

    if (isForce) {
      bgImage.setImageDrawable(getResources().getDrawable(R.drawable.upgrade_force_main_bg));
      sub_content.setText("您好，由于您的版本太旧，会影响您的使用体验，请升级至最新版本后使用，感谢您对青禾股票的支持！");
      // INVISIBLE rather than GONE keeps the button's space in the layout while hiding it and
      // stopping its taps.
      delayImage.setVisibility(View.INVISIBLE);
    }

    boolean isInstallNow = VersionAPKManager.getInstance().isApkDownloaded();
    // Install art replaces the layout's default button image only when the APK is already
    // downloaded.
    if (isInstallNow){
      updateNowButton.setImageDrawable(getResources().getDrawable(R.drawable.upgrade_info_install_btn_bg));
    }
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // A back release accepted by isValidKeyUp returns false without calling the superclass, so
    // that release is not passed on.
    if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
      return false;
    }
    return super.onKeyUp(keyCode, event);
  }
}
