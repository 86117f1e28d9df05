/*
 * Feeds the base settings screen with the three MACD parameters (short period, long period and
 * signal period) as three-element arrays that share one index order. Current values are read from
 * IndicatorSettingUtils each time, and saveSetting copies the three seek bar progresses back to
 * the matching setters.
 */
package com.tencent.portfolio.settings.kline.activity;

import android.content.Intent;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

/**
 * MACD指标参数设置Activity
 */
public class MacdSettingActivity extends BaseIndicatorSettingActivity {

    @Override
    protected String titleStr() {
        return "MACD";
    }

    @Override
    protected int layoutId() {
        return R.layout.macd_setting_activity;
    }

    private final int[] editTextIds = {
            R.id.macd_s_et,
            R.id.macd_l_et,
            R.id.macd_m_et
    };
    private final int[] seekbarIds = {
            R.id.macd_s_seekbar,
            R.id.macd_l_seekbar,
            R.id.macd_m_seekbar
    };

    /**
     * The defaults 12, 26 and 9 lie in their ranges of 5 to 40, 10 to 100 and 2 to 40. The ranges
     * overlap, so nothing here keeps the short period below the long one; for example, a short
     * period of 30 and a long period of 20 are both within bounds.
     */
    private final int[] defaultValues = new int[] {12, 26, 9};
    private final int[] minValues = new int[] {5, 10, 2};
    private final int[] maxValues = new int[] {40, 100, 40};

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
        // Index 0 is the short period, 1 the long period and 2 the signal period, matching the
        // order of the field and seek bar IDs.
        return new int[] {IndicatorSettingUtils.getMacdShortPeriod(),
                IndicatorSettingUtils.getMacdLongPeriod(),
                IndicatorSettingUtils.getMacdSignalPeriod()};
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
        // Writes only when exactly three bars are present, so all three periods are saved
        // together.
        if (mSeekbar != null && mSeekbar.length == 3) {
            IndicatorSettingUtils.setMacdShortPeriod(mSeekbar[0].getProgress(), true);
            IndicatorSettingUtils.setMacdLongPeriod(mSeekbar[1].getProgress(), true);
            IndicatorSettingUtils.setMacdSignalPeriod(mSeekbar[2].getProgress(), true);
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
