/*
 * Configures the single-period CCI settings screen. It gives the base class a title, a layout, and
 * one-element arrays of view IDs and of default, current, minimum and maximum values, all indexed
 * by parameter position. The current value is read from IndicatorSettingUtils each time it is
 * requested, and saveSetting writes the first seek bar's progress back as the CCI period.
 */
package com.tencent.portfolio.settings.kline.activity;

import android.content.Intent;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

/**
 * CCI指标参数设置Activity
 */
public class CciSettingActivity extends BaseIndicatorSettingActivity {

    @Override
    protected String titleStr() {
        return "CCI";
    }

    @Override
    protected int layoutId() {
        return R.layout.cci_setting_activity;
    }

    private final int[] editTextIds = {
            R.id.cci_n_et
    };
    private final int[] seekbarIds = {
            R.id.cci_n_seekbar
    };

    /**
     * Index 0 of the default, minimum and maximum arrays belongs to the period, and the default of
     * 14 lies inside the 2 to 100 range.
     */
    private final int[] defaultValues = new int[]{14};
    private final int[] minValues = new int[]{2};
    private final int[] maxValues = new int[]{100};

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
        // A new array is built on every call, so it holds the period stored at that moment.
        return new int[] {IndicatorSettingUtils.getCciPeriod()};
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
        // Saving requires exactly one bar, matching paramCount(); with no bars or any other count
        // nothing is written.
        if (mSeekbar != null && mSeekbar.length == 1) {
            IndicatorSettingUtils.setCciPeriod(mSeekbar[0].getProgress(), true);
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
        return 1;
    }

    @Override
    protected boolean showResetBtn() {
        return true;
    }
}
