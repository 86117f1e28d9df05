/*
 * Declares the OBV settings screen as having no editable parameters. It supplies a title and a
 * layout, but returns empty arrays for every ID and value list and a parameter count of zero.
 * saveSetting does nothing and the reset button is not shown.
 */
package com.tencent.portfolio.settings.kline.activity;

import android.content.Intent;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

/**
 * OBV指标参数设置Activity
 */
public class ObvSettingActivity extends BaseIndicatorSettingActivity {

    @Override
    protected String titleStr() {
        return "OBV";
    }

    @Override
    protected int layoutId() {
        return R.layout.obv_setting_activity;
    }

    @Override
    protected int[] editTextResIds() {
        // Returns an empty array rather than null, which matches the paramCount() of 0, so callers
        // get a length of zero.
        return new int[0];
    }

    @Override
    protected int[] seekbarResIds() {
        return new int[0];
    }

    @Override
    protected int[] paramDefaultValues() {
        return new int[0];
    }

    @Override
    protected int[] paramCurrentValues() {
        return new int[0];
    }

    @Override
    protected int[] paramMinValues(){
        return new int[0];
    }

    @Override
    protected int[] paramMaxValues(){
        return new int[0];
    }

    @Override
    protected void saveSetting() {
        return;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    protected int paramCount() {
        return 0;
    }

    @Override
    protected boolean showResetBtn() {
        // With no parameters there are no defaults to restore, so no reset button is requested.
        return false;
    }
}
