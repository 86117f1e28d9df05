/*
 * Developer screen built on AbsRFixDevActivity. It adds only MethodMonitor hooks, each run before
 * the matching super call for activity results and new intents.
 */
package com.tencent.portfolio.settings;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;
import com.tencent.rfix.lib.dev.AbsRFixDevActivity;

public class RFixDevActivity extends AbsRFixDevActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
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
