/*
 * Drives the KDJ settings screen with three parameters: a period and two smoothing values. They
 * reach the base class as three-element arrays kept in one index order: 0 is the period, 1 the
 * first smoothing and 2 the second smoothing. Current values are fetched from
 * IndicatorSettingUtils on request, and saveSetting stores each seek bar's progress through the
 * matching setter.
 */
package com.tencent.portfolio.settings.kline.activity;

import android.content.Intent;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

/**
 * KDJ指标参数设置Activity
 */
public class KdjSettingActivity extends BaseIndicatorSettingActivity {

    @Override
    protected String titleStr() {
        return "KDJ";
    }

    @Override
    protected int layoutId() {
        return R.layout.kdj_setting_activity;
    }

    private final int[] editTextIds = {
            R.id.kdj_n_et,
            R.id.kdj_m1_et,
            R.id.kdj_m2_et
    };
    private final int[] seekbarIds = {
            R.id.kdj_n_seekbar,
            R.id.kdj_m1_seekbar,
            R.id.kdj_m2_seekbar
    };

    /**
     * The defaults 9, 3 and 3 each fall within their own ranges: 1 to 100 for the period and 2 to
     * 40 for both smoothing values.
     */
    private final int[] defaultValues = new int[]{9, 3, 3};
    private final int[] minValues = new int[]{1, 2, 2};
    private final int[] maxValues = new int[]{100, 40, 40};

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
        // Reads all three stored values into a new array, in the index order of the ID arrays, so
        // the screen starts from what is saved.
        return new int[] {IndicatorSettingUtils.getKdjPeriod(),
                IndicatorSettingUtils.getKdjSmoothing1(),
                IndicatorSettingUtils.getKdjSmoothing2()};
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
        // Requires exactly three bars; if the count differs, none of the three values is written,
        // so the stored set stays consistent.
        if (mSeekbar != null && mSeekbar.length == 3) {
            IndicatorSettingUtils.setKdjPeriod(mSeekbar[0].getProgress(), true);
            IndicatorSettingUtils.setKdjSmoothing1(mSeekbar[1].getProgress(), true);
            IndicatorSettingUtils.setKdjSmoothing2(mSeekbar[2].getProgress(), true);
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
