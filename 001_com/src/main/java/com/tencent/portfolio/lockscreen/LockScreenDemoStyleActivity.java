/*
 * Shows a fixed info screen about lock-screen stock settings. It inflates a layout, fills a text
 * view with the stock limit taken from LockScreenLocalStocksManager, and closes itself from either
 * the close button or back. The limit text reads 7 when the manager reports the advanced mode and
 * 3 otherwise, and the tail of the message is tinted with the primary design color. Result and
 * new-intent callbacks notify MethodMonitor before the base class handles them.
 */
package com.tencent.portfolio.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

public class LockScreenDemoStyleActivity extends TPBaseActivity {

    private ImageView closeButton;
    private TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lockscreen_demo_style_activity);
        initViews();
    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.settings_close_button);
        infoText = (TextView) findViewById(R.id.top_info_txt);

        closeButton.setOnClickListener(v -> onCloseClick(v));

        StringBuilder infoTxt = new StringBuilder("最多添加");
        // The count shown matches the caps addStock enforces: 7 when the trade login check passes,
        // otherwise 3.
        if (LockScreenLocalStocksManager.INSTANCE.isAdvancedLockScreen()) {
            infoTxt.append("7");
        } else {
            infoTxt.append("3");
        }
        infoTxt.append("只，新加入的股票，会替换最旧1只。锁屏页面盘中显示，华为等部分机型需App运行在前台时，可显示锁屏。");

        SpannableString spanInfo = new SpannableString(infoTxt);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(DesignSpecificationColorUtil.getColor(TPColor.Primary));
        // Offset 22 is a fixed character index: the 4-character prefix, 1 digit and the
        // 17-character first sentence add up to 22. The highlight therefore starts at the second
        // sentence, and it only lines up while those parts keep their lengths.
        spanInfo.setSpan(foregroundColorSpan,22,spanInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        infoText.setText(spanInfo);
    }

    private void onCloseClick(View view) {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    public void onBackPressed() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MethodMonitor is told before the base class handles the result; onNewIntent follows the
        // same order.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
