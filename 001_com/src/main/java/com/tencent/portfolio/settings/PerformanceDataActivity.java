/*
 * Shows startup timings from LaunchTimer in four text views. Each value is written only when it is
 * positive, and it is shown as a number of milliseconds. The text views come from ButterKnife
 * binding, but the close button is wired here with findViewById.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.appinit.LaunchTimer;

public class PerformanceDataActivity extends TPBaseActivity {
    @BindView(R.id.application_init_text_view)
    TextView mApplicationTextView;
    @BindView(R.id.splash_init_text_view)
    TextView mSplashTextView;
    @BindView(R.id.qq_stock_init_text_view)
    TextView mQQStockTextView;
    @BindView(R.id.app_start_up_text_view)
    TextView mTotalStartUpText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_data);
        ButterKnife.bind(this);
        // This runs after ButterKnife.bind, because the text view fields are only set once binding
        // is done.
        showStartupTimes();
    }

    private void showStartupTimes() {
        // The close button is not part of the _ViewBinding class, so its listener is set up here
        // by hand.
        findViewById(R.id.developers_options__close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPActivityHelper.closeActivity(PerformanceDataActivity.this);
            }
        });

        // All four durations are read once, and each is then used on its own.
        long appInitDuration = LaunchTimer.getAppInitDuration();
        long cSplashInitDuration = LaunchTimer.getSplashDuration();
        long qqStockInitDuration = LaunchTimer.getQQStockInitDuration();
        long launchTotalDuration = LaunchTimer.getLaunchTotalDuration();

        // A value of zero or less leaves the text view with its layout text. For example, 0 keeps
        // that text, while 1234 shows the label followed by 1234 and the millisecond unit.
        if (appInitDuration > 0) {
            String appInitTimeDesc = "Application初始化耗时：" + appInitDuration + "毫秒";
            mApplicationTextView.setText(appInitTimeDesc);
        }
        if (cSplashInitDuration > 0) {
            String splashInitTimeDesc = "CSplash闪屏页初始化耗时：" + cSplashInitDuration + "毫秒";
            mSplashTextView.setText(splashInitTimeDesc);
        }
        if (qqStockInitDuration > 0) {
            String stockInitTimeDesc = "QQStock主界面初始化耗时：" + qqStockInitDuration + "毫秒";
            mQQStockTextView.setText(stockInitTimeDesc);
        }
        if (launchTotalDuration > 0) {
            String totalStartUpTimeDesc = "启动总耗时：" + launchTotalDuration + "毫秒";
            mTotalStartUpText.setText(totalStartUpTimeDesc);
        }
    }
}
