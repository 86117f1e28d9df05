/*
 * Shows the upgrade prompt dialog for a newer app version. The launching Intent's extras supply
 * the version text, release notes, colors and image URLs. readIntent stores them in fields,
 * initViews binds the layout and button images, and updateView renders the text, colors and
 * background. The confirm button hands an already downloaded APK to VersionAPKManager for
 * verification, or starts a download there. The dismiss button counts postponements in shared
 * preferences, and both buttons close the activity.
 */
package com.tencent.portfolio.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.versioncheck.R;

import java.util.Date;

public class CUpdateInfoActivity extends TPBaseActivity {
  private TextView versionTextView;
  private String apkUrl;
  private String newVersion;
  private boolean fromSettingPage;
  private ImageView delayImage;
  private ImageView updateNowButton;
  private ImageView bgImage;
  private CUpdateInfoListView descriptionListView;
  /**
   * A value of 1 marks a forced update and hides the dismiss button; it is read with getInt, so a
   * missing extra gives 0 and the button stays.
   */
  private int mustUpdate;
  private String versionDescription;
  private String imageUrl;
  private String btnImageUrl;
  private String installBtnImageUrl;
  /**
   * Color strings later fed to Color.parseColor; null or unparsable values are caught where they
   * are used.
   */
  private String indicatorTextColor;
  private String mainTextColor;

  public static final String INDICATOR_TEXT_COLOR_KEY = "indicator_text_color_key";
  public static final String UPDATE_MAIN_TEXT_COLOR_KEY = "update_main_text_color_key";
  public static final String UPDATE_IMAGE_KEY = "update_image_key";
  public static final String UPDATE_BTN_IMAGE_KEY = "update_btn_image_key";
  public static final String UPDATE_INSTALL_IMAGE_KEY = "update_install_image_key";

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    // The theme is applied before setContentView so the dialog layout is inflated with it.
    this.setTheme(R.style.activity_dialog_transparent);
    setContentView(R.layout.settings_update_info_activity);

    // Order matters: initViews picks button images from URLs that readIntent stores, and
    // updateView writes into views that initViews looks up.
    readIntent();
    initViews();
    updateView();
    CBossReporter.reportEventName("jichu.shengjitishi.app_upgrade_baoguang");
    // Stores the current time in epoch milliseconds; commit writes it synchronously before
    // onCreate returns.
    long curData = (new Date()).getTime();
    PConfigurationCore.sSharedPreferences.edit().putLong("lasttime_show_update_dialog", curData).commit();
  }

  @Override
  protected void onNewIntent(Intent paramIntent) {
    super.onNewIntent(paramIntent);
    // Without setIntent, getIntent inside readIntent would still return the first Intent.
    // initViews is not rerun here, so the button image chosen at creation stays as it was.
    this.setIntent(paramIntent);

    readIntent();
    updateView();
  }


  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // A back release accepted by isValidKeyUp returns false without reaching the superclass, so
    // that release is not passed on.
    if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
      return false;
    }
    return super.onKeyUp(keyCode, event);
  }

  private void readIntent() {
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();

    // With no extras only the URL, version and description get defaults; the other fields keep
    // what they held, which on first launch is null, 0 or false.
    if (bundle != null) {
      fromSettingPage = bundle.getBoolean("update_fromSettingPage");
      apkUrl = bundle.getString("update_apk_url");
      newVersion = bundle.getString("update_new_version");
      versionDescription = bundle.getString("update_version_description");
      mustUpdate = bundle.getInt("update_must_update");
      imageUrl = bundle.getString(UPDATE_IMAGE_KEY);
      btnImageUrl = bundle.getString(UPDATE_BTN_IMAGE_KEY);
      installBtnImageUrl = bundle.getString(UPDATE_INSTALL_IMAGE_KEY);
      indicatorTextColor = bundle.getString(INDICATOR_TEXT_COLOR_KEY);
      mainTextColor = bundle.getString(UPDATE_MAIN_TEXT_COLOR_KEY);
    } else {
      apkUrl = "https://download.stockapp.example/stockapp/apk/index.php?type=innertips";
      newVersion = "";
      versionDescription = "";
    }

    // Runs after both branches, so apkUrl always passes through PMIGReport.combineUrl.
    apkUrl = PMIGReport.combineUrl(apkUrl);
  }

  private void initViews() {
    versionTextView = findViewById(R.id.app_version_text_view);
    updateNowButton = findViewById(R.id.update_now_button);
    bgImage = findViewById(R.id.update_bg_image);

    // The button art reflects download state only at creation: install art if the APK is already
    // downloaded, download art otherwise.
    boolean isInstallNow = VersionAPKManager.getInstance().isApkDownloaded();
    if (isInstallNow){
      loadInstallBtnImage();
    }else {
      loadDownloadBtnImage();
    }

    updateNowButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        CBossReporter.reportEventName("jichu.shengjitishi.app_upgrade_alert_click");

        VersionAPKManager.getInstance().setUpdateDialogClicked(true);

        // Rechecked at tap time, since a download may have finished while the dialog was open.
        boolean isInstallNow = VersionAPKManager.getInstance().isApkDownloaded();
        if (isInstallNow){
          VersionAPKManager.getInstance().verifyDownloadedApk();
        }else {
          // Downloading needs mounted external storage; otherwise only a toast is shown.
          if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            VersionAPKManager.getInstance().buildApkPath();
            VersionAPKManager.getInstance().setSuppressDialog(true);
            Activity activity = TPActivityUtil.getSingleton().getForwardActivity(CUpdateInfoActivity.this);
            VersionAPKManager.getInstance().startDownload();
          }
          else{
            TPToast.shortTimeShow(CUpdateInfoActivity.this, "失败：未找到SD卡");
          }
          // Set on the download branch even when storage was missing.
          VersionAPKManager.getInstance().setInstallAfterDownload(true);
        }
        // Reached from every branch, so a tap always closes the dialog.
        TPActivityHelper.closeActivity(CUpdateInfoActivity.this);
      }
    });

    delayImage = findViewById(R.id.update_delay_image);
    delayImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        CBossReporter.reportEventName("jichu.shengjitishi.app_upgrade_alert_close");

        // A missing key reads as 0, so the first postponement stores 1; a stored 2 becomes 3.
        int delayCount = PConfigurationCore.sSharedPreferences.getInt("delay_version_update_cnt", 0) + 1;
        PConfigurationCore.sSharedPreferences.edit().putInt("delay_version_update_cnt", delayCount).commit();
        TPActivityHelper.closeActivity(CUpdateInfoActivity.this);
      }
    });

    descriptionListView = findViewById(R.id.update_description_list_view);
  }

  private void updateView() {
    versionTextView.setText(newVersion);

    try {
      // parseColor throws for null or an unrecognised string; the catch logs it and leaves the
      // layout's color in place.
      versionTextView.setTextColor(Color.parseColor(indicatorTextColor));
    }
    catch (Exception exception) {
      QLog.de("CUpdateInfoActivity", "updateView: setTextColor" + indicatorTextColor +"cause exception!!!");
    }

    if (mustUpdate == 1) {
      delayImage.setVisibility(View.GONE);
    } else {
      delayImage.setVisibility(View.VISIBLE);
    }

    // Colors must reach the adapter before setDescription, whose notifyDataSetChanged makes the
    // rows rebind with them.
    descriptionListView.setTextColors(indicatorTextColor, mainTextColor);
    descriptionListView.setDescription(versionDescription);

    loadBgImage();
  }

  private void loadBgImage() {
    // Guards against a layout without the background view.
    if(bgImage == null){
      return;
    }

    // Glide is skipped when TPActivityCheck reports the activity invalid. In that case, and when
    // no URL is given, the bundled drawable is set directly; the same drawable is Glide's
    // placeholder while loading.
    if (imageUrl != null && imageUrl.length() > 0 && !TPActivityCheck.isActivityInvalid(this)) {
      Glide.with(this).load(imageUrl)
              .placeholder(this.getResources().getDrawable(R.drawable.upgrade_info_main_bg))
              .into(bgImage);
    } else {
      bgImage.setImageDrawable(getResources().getDrawable(R.drawable.upgrade_info_main_bg));
    }
  }

  private void loadDownloadBtnImage() {
    // Same rule as the background: remote art only with a non-empty URL and a valid activity,
    // otherwise the bundled download button image.
    if (btnImageUrl != null && btnImageUrl.length() > 0 && !TPActivityCheck.isActivityInvalid(this)) {
      Glide.with(this).load(btnImageUrl)
              .placeholder(this.getResources().getDrawable(R.drawable.upgrade_info_download_btn_bg))
              .into(updateNowButton);
    } else {
      updateNowButton.setImageDrawable(getResources().getDrawable(R.drawable.upgrade_info_download_btn_bg));
    }
  }

  private void loadInstallBtnImage() {
    // Install variant of the same rule, falling back to the bundled install button image.
    if (installBtnImageUrl != null && installBtnImageUrl.length() > 0 && !TPActivityCheck.isActivityInvalid(this)) {
      Glide.with(this).load(installBtnImageUrl)
              .placeholder(this.getResources().getDrawable(R.drawable.upgrade_info_install_btn_bg))
                    .into(updateNowButton);
    } else {
      updateNowButton.setImageDrawable(getResources().getDrawable(R.drawable.upgrade_info_install_btn_bg));
    }
  }
}
