/*
 * Supplies the base settings screen with what it needs to edit the two DMI periods: a title, a
 * layout, and two-element arrays of field IDs, seek bar IDs and default, minimum and maximum
 * values. Index 0 is the first period and index 1 the second. Current values are read fresh from
 * IndicatorSettingUtils, and saveSetting writes both seek bar progresses back in the same order.
 */
package com.tencent.portfolio.settings.kline.activity;

import android.content.Intent;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

/**
 * DMI指标参数设置Activity
 */
public class DmiSettingActivity extends BaseIndicatorSettingActivity {

    @Override
    protected String titleStr() {
        return "DMI";
    }

    @Override
    protected int layoutId() {
        return R.layout.dmi_setting_activity;
    }

    private final int[] editTextIds = {
            R.id.dmi_n1_et,
            R.id.dmi_n2_et
    };
    private final int[] seekbarIds = {
            R.id.dmi_n1_seekbar,
            R.id.dmi_n2_seekbar,
    };

    /**
     * Both periods share the range 1 to 300, and the defaults 14 and 6 sit inside it.
     */
    private final int[] defaultValues = new int[] {14, 6};
    private final int[] minValues = new int[] {1, 1};
    private final int[] maxValues = new int[] {300, 300};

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
        // The order must match the ID arrays: position 0 reads period 1 and position 1 reads
        // period 2.
        return new int[] {IndicatorSettingUtils.getDmiPeriod1(),
                IndicatorSettingUtils.getDmiPeriod2()};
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
        // Saving happens only when exactly two bars exist, so both periods are written together or
        // neither is.
        if (mSeekbar != null && mSeekbar.length == 2) {
            IndicatorSettingUtils.setDmiPeriod1(mSeekbar[0].getProgress(), true);
            IndicatorSettingUtils.setDmiPeriod2(mSeekbar[1].getProgress(), true);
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
        return 2;
    }

    @Override
    protected boolean showResetBtn() {
        return true;
    }
}
