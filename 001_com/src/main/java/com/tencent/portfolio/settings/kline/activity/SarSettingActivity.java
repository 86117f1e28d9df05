/*
 * Registers the SAR settings screen with no adjustable parameters. It has a title, its own layout,
 * empty arrays for all IDs and values, a parameter count of zero and no reset button.
 */
package com.tencent.portfolio.settings.kline.activity;

import android.content.Intent;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

/**
 * SAR指标参数设置Activity
 */
public class SarSettingActivity extends BaseIndicatorSettingActivity {

    @Override
    protected String titleStr() {
        return "SAR";
    }

    @Override
    protected int layoutId() {
        return R.layout.sar_setting_activity;
    }

    /**
     * Returns empty arrays rather than null, which keeps every list at length zero in line with
     * paramCount().
     */
    @Override
    protected int[] editTextResIds() {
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

    /**
     * Left empty because there are no values to store.
     */
    @Override
    protected void saveSetting() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The monitor hook runs before the call is passed to the superclass, the same as in the
        // onNewIntent override below.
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
        return false;
    }
}
