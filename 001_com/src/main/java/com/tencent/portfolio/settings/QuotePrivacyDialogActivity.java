/*
 * Shows a transparent, modal grant dialog for syncing the user's stock group information. Tapping
 * either button reports an event and disables both buttons. The choice is kept in pendingGrant and
 * sent to QuotePrivacyManager.setSyncStatus with this activity as delegate. The completion
 * callback stores the choice locally only when the result code is 0. Either callback then closes
 * the activity, and back presses are ignored, so the screen ends only after the server replies.
 */
package com.tencent.portfolio.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.libinterfacemodule.MDMG;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.settings.group.ISetSyncStatusDelegate;
import com.tencent.portfolio.settings.group.QuotePrivacyManager;
import com.tencent.portfolio.settings.group.SetGroupGrantSyncStatusData;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

public class QuotePrivacyDialogActivity extends TPBaseActivity implements
    ISetSyncStatusDelegate {

  private View disagreeButton;
  private View agreeButton;
  /**
   * Holds the choice between the request and its callback, so onSetSyncStatusCompleted knows which
   * value to store.
   */
  private boolean pendingGrant;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTheme(R.style.activity_login_transparent);
    setContentView(R.layout.settings_quote_privacy_grant_activity);

    disagreeButton = findViewById(R.id.grant_group_permission_left_btn);
    disagreeButton.setOnClickListener(this::onDisagreeClick);
    agreeButton = findViewById(R.id.grant_group_permission_right_btn);
    agreeButton.setOnClickListener(this::onAgreeClick);

    // 页面曝光
    MDMG.getBossReportComponent().reportEvent("hq.zixuanliebiaoye.self_list_authorization_show");
  }

  /**
   * Left empty so the back key cannot dismiss the dialog without a choice.
   */
  @Override
  public void onBackPressed() {
  }


  private void onDisagreeClick(View view) {
    // 不同意
    MDMG.getBossReportComponent().reportEvent("hq.zixuanliebiaoye.self_list_authorization_disagree_click");
    submitGrantChoice(false);
  }

  private void onAgreeClick(View view) {
    // 同意
    MDMG.getBossReportComponent().reportEvent("hq.zixuanliebiaoye.self_list_authorization_agree_click");
    submitGrantChoice(true);
  }

  @Override
  protected boolean enablePersonalCenterGesture() {
    return false;
  }

  /**
   * Both buttons are disabled at once, so a second tap cannot start another request while one is
   * pending; they are never re-enabled because every callback closes the activity.
   */
  private void submitGrantChoice(boolean grant) {
    disagreeButton.setEnabled(false);
    agreeButton.setEnabled(false);

    pendingGrant = grant;

    // Both branches pass the same value as grant; only the argument differs.
    if (grant) {
      QuotePrivacyManager.getInstance().setSyncStatus(true, this);
    } else {
      QuotePrivacyManager.getInstance().setSyncStatus(false, this);
    }
  }

  @Override
  public void onSetSyncStatusCompleted(Object microResult) {
    QLog.d("QuotePrivacyDialog", "onSetSyncStatusCompleted: ");
    SetGroupGrantSyncStatusData data = (SetGroupGrantSyncStatusData) microResult;
    // A null result or a non-zero code leaves the local status unchanged, but the activity still
    // closes below.
    if (data != null && data.getCode() == 0) {
      // status2=1 表示已授权
      QuotePrivacyManager.getInstance().setStatus2(pendingGrant);
    }
    TPActivityHelper.closeActivity(this);
  }

  @Override
  public void onSetSyncStatusFailed(int connectionErrorCode, int PBErrorCode) {
    QLog.d("QuotePrivacyDialog",
        "onSetSyncStatusFailed: connectionError=" + connectionErrorCode + ",requestError="
            + PBErrorCode);
    // A failed request also closes the dialog without touching the stored status.
    TPActivityHelper.closeActivity(this);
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
