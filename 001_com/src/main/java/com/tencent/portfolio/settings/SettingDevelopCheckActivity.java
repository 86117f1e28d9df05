/*
 * Dialog-themed developer activity that reads locally stored configuration data for the "GLOBAL"
 * scope and shows it in an editable text field. Nothing reads the field back or saves it.
 */
package com.tencent.portfolio.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.example.bizsettingmodule.R;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.util.ArrayList;

public class SettingDevelopCheckActivity extends TPBaseActivity {


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTheme(R.style.activity_dialog_transparent);
    setContentView(R.layout.setting_develop_check_activity);
    EditText serverEdit = findViewById(R.id.serverEdit);
    // The value, stored in a variable named url, is whatever getLocalConfigureData returns for
    // "GLOBAL" with an empty key list, and is shown as is.
    String url = AppConfigureSynManager.INSTANCE.getLocalConfigureData("GLOBAL"
        , new ArrayList<>());
    serverEdit.setText(url);

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Both overrides run the MethodMonitor hook before the super call.
    MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, intent);
    super.onActivityResult(requestCode, resultCode, intent);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    MethodMonitor.beforeActivityOnNewIntent(this, intent);
    super.onNewIntent(intent);
  }
}
