/*
 * Supplies the base settings screen with the two WR periods as two-element arrays of field IDs,
 * seek bar IDs and default, minimum and maximum values, all in the same order. Current values are
 * read from IndicatorSettingUtils when requested, and saveSetting stores the two seek bar
 * progresses back as period 1 and period 2.
 */
package com.tencent.portfolio.settings.kline.activity;

import android.content.Intent;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

/**
 * WR指标参数设置Activity
 */
public class WrSettingActivity extends BaseIndicatorSettingActivity {

    @Override
    protected String titleStr() {
        return "WR";
    }

    @Override
    protected int layoutId() {
        return R.layout.wr_setting_activity;
    }

    private final int[] editTextIds = {
            R.id.wr_n1_et,
            R.id.wr_n2_et
    };
    private final int[] seekbarIds = {
            R.id.wr_n1_seekbar,
            R.id.wr_n2_seekbar
    };
    /**
     * The defaults 10 and 6 sit in the shared range 2 to 100.
     */
    private final int[] defaultValues = new int[] {10, 6};
    private final int[] minValues = new int[] {2, 2};
    private final int[] maxValues = new int[] {100, 100};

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
        // Index 0 is period 1 and index 1 is period 2, matching the ID arrays.
        return new int[] {IndicatorSettingUtils.getWrPeriod1(), IndicatorSettingUtils.getWrPeriod2()};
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
        // Exactly two bars are required; any other count leaves both stored periods unchanged.
        if (mSeekbar != null && mSeekbar.length == 2) {
            IndicatorSettingUtils.setWrPeriod1(mSeekbar[0].getProgress(), true);
            IndicatorSettingUtils.setWrPeriod2(mSeekbar[1].getProgress(), true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The monitor is told about the result before the superclass handles it.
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
        return 2;
    }

    @Override
    protected boolean showResetBtn() {
        return true;
    }
}
