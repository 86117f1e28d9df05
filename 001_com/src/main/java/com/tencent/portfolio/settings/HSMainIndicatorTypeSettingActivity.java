/*
 * Lets the user choose the main K-line chart overlay from four codes. Each row's handler ticks its
 * row and saves the code through setGraphIndicatorMode. On opening, the tick is placed from
 * getIndicatorByKind(0), the same kind HSKLineSetActivity shows as the main-chart default.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;

public class HSMainIndicatorTypeSettingActivity extends TPBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_hskline_main_indicator_type);
        // 返回按钮
        ImageView iv = (ImageView) findViewById(R.id.id_setting_button_return_sub);
        // Closing saves nothing, since each tap has already stored its choice.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(HSMainIndicatorTypeSettingActivity.this);
            }
        });
        // 主图指标代码：274 MA、272 EMA、260 BOLL、264 SAR
        findViewById(R.id.setting_indicator_ma).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedIndicator(274);
                // The tick moves before the save, as in the sub-chart picker. No Intent input is
                // read because this screen edits a single main chart.
                StockPageRunningStatus.getInstance().setGraphIndicatorMode(274, true);
            }
        });
        findViewById(R.id.setting_indicator_ema).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedIndicator(272);
                StockPageRunningStatus.getInstance().setGraphIndicatorMode(272, true);
            }
        });
        findViewById(R.id.setting_indicator_boll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedIndicator(260);
                StockPageRunningStatus.getInstance().setGraphIndicatorMode(260, true);
            }
        });
        findViewById(R.id.setting_indicator_sar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedIndicator(264);
                StockPageRunningStatus.getInstance().setGraphIndicatorMode(264, true);
            }
        });
        // A saved code outside the four rows, such as 257, leaves every tick hidden.
        showSelectedIndicator(StockPageRunningStatus.getInstance().getIndicatorByKind(0));
    }

    /**
     * Makes exactly one tick visible when indicator is 274, 272, 260 or 264, and hides all four
     * otherwise. INVISIBLE keeps the row spacing fixed, and a missing image id is skipped.
     */
    private void showSelectedIndicator(int indicator) {
        ImageView imageView = (ImageView) findViewById(R.id.setting_indicator_ma_img);
        if (imageView != null) {
            imageView.setVisibility(indicator == 274 ? View.VISIBLE : View.INVISIBLE);
        }
        imageView = (ImageView) findViewById(R.id.setting_indicator_ema_img);
        if (imageView != null) {
            imageView.setVisibility(indicator == 272 ? View.VISIBLE : View.INVISIBLE);
        }
        imageView = (ImageView) findViewById(R.id.setting_indicator_boll_img);
        if (imageView != null) {
            imageView.setVisibility(indicator == 260 ? View.VISIBLE : View.INVISIBLE);
        }
        imageView = (ImageView) findViewById(R.id.setting_indicator_sar_img);
        if (imageView != null) {
            imageView.setVisibility(indicator == 264 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
