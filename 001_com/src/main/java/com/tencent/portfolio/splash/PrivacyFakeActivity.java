/*
 * A helper screen that ends the guide's process and then opens the splash in a fresh task.
 */
package com.tencent.portfolio.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

/**
 * 隐私授权后的中转页，运行在独立进程：展示隐私引导的进程是在未授权状态下启动的（没有完整初始化），
 * 这里结束该进程（pid 由引导页传入），再在新进程中打开闪屏页。
 */
public class PrivacyFakeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a pid extra the value is -1, and the check below then kills nothing.
        int pid = getIntent().getIntExtra("pid", -1);
        // The own pid is never killed, because that would end this screen before the splash
        // starts.
        if (pid > 0 && pid != Process.myPid()) {
            Process.killProcess(pid);
        }
        Intent intent = new Intent(this, CSplashActivity.class);
        // Clearing the task leaves the splash as its only page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
