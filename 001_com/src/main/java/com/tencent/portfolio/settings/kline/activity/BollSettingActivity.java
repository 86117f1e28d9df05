/*
 * BOLL indicator settings screen with two parameters edited through the base class's field and
 * SeekBar pairs. Index 0 is the period (default 20, range 5 to 300) and index 1 the width (default
 * 2, range 1 to 10). The id, default, range and current-value arrays all follow this order. Saving
 * reads both SeekBar progress values and passes them to IndicatorSettingUtils together with true.
 * onActivityResult and onNewIntent report to MethodMonitor before the default handling.
 */
package com.tencent.portfolio.settings.kline.activity;

import android.content.Intent;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

public class BollSettingActivity extends BaseIndicatorSettingActivity {
    private final int[] editTextIds = {
            R.id.boll_n_et,
            R.id.boll_p_et
    };
    private final int[] seekbarIds = {
            R.id.boll_n_seekbar,
            R.id.boll_p_seekbar
    };
    private final int[] defaultValues = {20, 2};
    private final int[] minValues = {5, 1};
    private final int[] maxValues = {300, 10};

    @Override
    protected boolean showResetBtn() {
        return true;
    }

    @Override
    protected int[] paramDefaultValues() {
        return defaultValues;
    }

    @Override
    protected int[] paramCurrentValues() {
        // Returns a new array read from the stored settings on each call.
        return new int[]{
                IndicatorSettingUtils.getMainBollPeriod(),
                IndicatorSettingUtils.getMainBollWidth()
        };
    }

    @Override
    protected int[] paramMinValues() {
        return minValues;
    }

    @Override
    protected int[] paramMaxValues() {
        return maxValues;
    }

    @Override
    protected int[] editTextResIds() {
        return editTextIds;
    }

    @Override
    protected int[] seekbarResIds() {
        return seekbarIds;
    }

    @Override
    protected String titleStr() {
        return "BOLL";
    }

    @Override
    protected int paramCount() {
        // Must match the length of every array above, or the base class binds no views.
        return 2;
    }

    @Override
    protected int layoutId() {
        return R.layout.boll_setting_activity;
    }

    @Override
    protected void saveSetting() {
        // Guards against views not being set up, since both SeekBars are read by fixed index.
        if (mSeekbar == null || mSeekbar.length != 2) {
            return;
        }

        IndicatorSettingUtils.setMainBollPeriod(mSeekbar[0].getProgress(), true);
        IndicatorSettingUtils.setMainBollWidth(mSeekbar[1].getProgress(), true);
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
}
