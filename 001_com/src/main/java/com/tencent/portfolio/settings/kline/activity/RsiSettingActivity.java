/*
 * Sets up the RSI settings screen with three independent periods. The base class gets
 * three-element arrays of field IDs, seek bar IDs and default, minimum and maximum values, all in
 * one shared order. Stored periods are read from IndicatorSettingUtils when current values are
 * requested, and saveSetting writes the three seek bar progresses back position by position.
 */
package com.tencent.portfolio.settings.kline.activity;

import android.content.Intent;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

/**
 * RSI指标参数设置Activity
 */
public class RsiSettingActivity extends BaseIndicatorSettingActivity {

    @Override
    protected String titleStr() {
        return "RSI";
    }

    @Override
    protected int layoutId() {
        return R.layout.rsi_setting_activity;
    }

    private final int[] editTextIds = {
            R.id.rsi_n1_et,
            R.id.rsi_n2_et,
            R.id.rsi_n3_et
    };
    private final int[] seekbarIds = {
            R.id.rsi_n1_seekbar,
            R.id.rsi_n2_seekbar,
            R.id.rsi_n3_seekbar
    };
    /**
     * The defaults 6, 12 and 24 all lie in the common range 2 to 100. Nothing here orders the
     * three periods, so equal or descending values still pass the bounds.
     */
    private final int[] defaultValues = new int[] {6, 12, 24};
    private final int[] minValues = new int[] {2, 2, 2};
    private final int[] maxValues = new int[] {100, 100, 100};

    @Override
    protected int[] editTextResIds() {
        return editTextIds;
    }

    @Override
    protected int[] seekbarResIds() {
        return seekbarIds;
    }

    @Override
    protected int[] paramDefaultValues() {
        return defaultValues;
    }

    @Override
    protected int[] paramCurrentValues() {
        // Position i here pairs with editTextIds[i] and seekbarIds[i], so reordering one array
        // without the others mixes up the periods.
        return new int[] {IndicatorSettingUtils.getRsiPeriod1(),
                IndicatorSettingUtils.getRsiPeriod2(),
                IndicatorSettingUtils.getRsiPeriod3()};
    }

    @Override
    protected int[] paramMinValues(){
        return minValues;
    }

    @Override
    protected int[] paramMaxValues(){
        return maxValues;
    }

    @Override
    protected void saveSetting() {
        // Only an exact count of three bars triggers saving; with any other count no period
        // changes.
        if (mSeekbar != null && mSeekbar.length == 3) {
            IndicatorSettingUtils.setRsiPeriod1(mSeekbar[0].getProgress(), true);
            IndicatorSettingUtils.setRsiPeriod2(mSeekbar[1].getProgress(), true);
            IndicatorSettingUtils.setRsiPeriod3(mSeekbar[2].getProgress(), true);
        }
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
        return 3;
    }

    @Override
    protected boolean showResetBtn() {
        return true;
    }
}
