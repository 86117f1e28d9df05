/*
 * Picks one screen to start based on launcher flags and the launch intent, then schedules its own
 * silent exit. The safe-start flag is checked first and opens the safe-mode screen. Otherwise, if
 * permission is granted, router intents go to NewsBlankJumpActivity through TPActivityHelper with
 * a copy of their extras. The push action and VIEW intents that carry data are forwarded to the
 * same activity with their extras and data, and any other intent starts nothing. Without the
 * granted flag, the privacy guide is shown.
 */
package com.tencent.portfolio.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.LauncherConfig;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.UiUtils;
import com.tencent.portfolio.news2.ui.NewsBlankJumpActivity;
import com.tencent.portfolio.safemodel.SafeModelActivity;

/**
 * 根据启动状态跳转到安全模式页、新闻跳转页或隐私引导页，然后静默退出
 *
 * @See {@link UiUtils#isTranslucentOrFloating}
 */
public class PrivacyJumpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //API 26 及以上的透明或悬浮 Activity 先修正屏幕方向
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (UiUtils.isTranslucentOrFloating(this)) {
                UiUtils.fixOrientation(this);
                QLog.dd("PrivacyJumpActivity", "api 26 全屏横竖屏切换 crash");
            }
        }

        super.onCreate(savedInstanceState);
        // The safe-start flag takes priority over the granted flag.
        if (LauncherConfig.mSafeStart) {
            Intent intent = new Intent(this, SafeModelActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (LauncherConfig.mGranted) {
            try {
                Intent tmpIntent = this.getIntent();
                // getBoolean returns false when the is_router key is missing, so a missing key
                // counts the same as a non-router intent.
                if (tmpIntent == null || tmpIntent.getExtras() == null
                        || !tmpIntent.getExtras().getBoolean("is_router")) {
                    if (tmpIntent != null && "com.tencent.portfolio.oppo.push".equals(tmpIntent.getAction())) {
                        Intent intent = new Intent(PrivacyJumpActivity.this, NewsBlankJumpActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("com.tencent.portfolio.oppo.push");
                        if (tmpIntent.getExtras() != null) {
                            intent.putExtras(tmpIntent.getExtras());
                        }
                        // Re-puts the key only when its value is non-empty; putExtras above has
                        // already copied the full extras.
                        if (tmpIntent.hasExtra("oppo_intent_key") &&
                                !TextUtils.isEmpty(tmpIntent.getStringExtra("oppo_intent_key"))) {
                            intent.putExtra("oppo_intent_key", tmpIntent.getStringExtra("oppo_intent_key"));
                        }
                        if (tmpIntent.getData() != null) {
                            intent.setData(tmpIntent.getData());
                        }
                        startActivity(intent);
                    } else if (tmpIntent != null && Intent.ACTION_VIEW.equals(tmpIntent.getAction()) &&
                            tmpIntent.getData() != null) {
                        Intent intent = new Intent(PrivacyJumpActivity.this, NewsBlankJumpActivity.class);
                        intent.setAction("android.intent.action.VIEW");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (tmpIntent.getData() != null) {
                            intent.setData(tmpIntent.getData());
                        }
                        if (tmpIntent.getExtras() != null) {
                            intent.putExtras(tmpIntent.getExtras());
                        }
                        startActivity(intent);
                    }
                } else {
                    Bundle tmpbundle = new Bundle();
                    // tmpIntent and its extras are non-null here, because reaching this branch
                    // requires extras whose is_router value is true.
                    tmpbundle.putAll(tmpIntent.getExtras());
                    TPActivityHelper.showActivity(PrivacyJumpActivity.this,
                            NewsBlankJumpActivity.class,
                            tmpbundle,
                            110,
                            110);
                }
            } catch (Exception e) {
                // Any exception while forwarding is only printed, so the quit below still runs.
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(this, PrivacyGuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Runs on every path, including those that start nothing, so this activity always
        // schedules its own exit.
        TPActivityHelper.delaySilentQuitActivity(this, 50);
    }
}
