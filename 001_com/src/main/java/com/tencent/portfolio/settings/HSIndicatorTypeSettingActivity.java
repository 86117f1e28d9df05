/*
 * Lets the user pick which technical indicator a K-line sub-chart zone shows. The zone number
 * arrives as an Intent extra in onCreate and is kept in a static field. Each row's click handler
 * moves the tick mark through showSelectedIndicator, then writes the same code for that zone into
 * the StockPageRunningStatus singleton. Once the handlers are wired, the initial tick is read back
 * from that singleton, so the screen opens on whatever was last saved for the zone.
 */
package com.tencent.portfolio.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;

public class HSIndicatorTypeSettingActivity extends TPBaseActivity {
    /**
     * Extra key the caller uses to pass the zone number; HSKLineSetActivity puts 1 or 2 under it.
     */
    public static final String INDICATOR_ZONE_INDEX = "indicator_zone_index";

    /**
     * Because this field is static, every instance of this screen sees the zone set by the most
     * recent onCreate. It stays 1 until an Intent supplies another value, and the caller in this
     * package passes 1 for the first sub-chart and 2 for the second.
     */
    private static int indicatorZoneIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_hskline_indicator_type);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra also yields 1, so a bare launch edits the first sub-chart zone.
            indicatorZoneIndex = intent.getIntExtra(INDICATOR_ZONE_INDEX, 1);
        }
        // 返回按钮
        ImageView iv = (ImageView) findViewById(R.id.id_setting_button_return_sub);
        // Back only closes the screen; each tap has already saved its choice, so nothing is
        // written on exit.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(HSIndicatorTypeSettingActivity.this);
            }
        });
        // 指标代码：256 成交量、273 成交额、257 MACD、258 DMI、259 WR、260 BOLL、261 KDJ、262 OBV、263 RSI、264 SAR、265 CCI、272 EMA
        findViewById(R.id.setting_indicator_cjl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedIndicator(256);
                // The tick is moved before the save, so the row reflects the tap at once. The zone
                // index read in onCreate picks which slot of the shared status receives code 256.
                StockPageRunningStatus.getInstance().setIndicatorByKind(indicatorZoneIndex, 256, true);
            }
        });
        findViewById(R.id.setting_indicator_cje).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the volume row with code 273; every row below repeats it with
                // its own code from the list above.
                showSelectedIndicator(273);
                StockPageRunningStatus.getInstance().setIndicatorByKind(indicatorZoneIndex, 273, true);
            }
        });
        findViewById(R.id.setting_indicator_macd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedIndicator(257);
                StockPageRunningStatus.getInstance().setIndicatorByKind(indicatorZoneIndex, 257, true);
            }
        });
        findViewById(R.id.setting_indicator_dmi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedIndicator(258);
                StockPageRunningStatus.getInstance().setIndicatorByKind(indicatorZoneIndex, 258, true);
            }
        });
        findViewById(R.id.setting_indicator_wr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedIndicator(259);
                StockPageRunningStatus.getInstance().setIndicatorByKind(indicatorZoneIndex, 259, true);
            }
        });
        findViewById(R.id.setting_indicator_boll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedIndicator(260);
                StockPageRunningStatus.getInstance().setIndicatorByKind(indicatorZoneIndex, 260, true);
            }
        });
        findViewById(R.id.setting_indicator_kdj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedIndicator(261);
                StockPageRunningStatus.getInstance().setIndicatorByKind(indicatorZoneIndex, 261, true);
            }
        });
        findViewById(R.id.setting_indicator_obv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedIndicator(262);
                StockPageRunningStatus.getInstance().setIndicatorByKind(indicatorZoneIndex, 262, true);
            }
        });
        findViewById(R.id.setting_indicator_rsi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedIndicator(263);
                StockPageRunningStatus.getInstance().setIndicatorByKind(indicatorZoneIndex, 263, true);
            }
        });
        findViewById(R.id.setting_indicator_sar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedIndicator(264);
                StockPageRunningStatus.getInstance().setIndicatorByKind(indicatorZoneIndex, 264, true);
            }
        });
        findViewById(R.id.setting_indicator_cci).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedIndicator(265);
                StockPageRunningStatus.getInstance().setIndicatorByKind(indicatorZoneIndex, 265, true);
            }
        });
        findViewById(R.id.setting_indicator_ema).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedIndicator(272);
                StockPageRunningStatus.getInstance().setIndicatorByKind(indicatorZoneIndex, 272, true);
            }
        });
        // Runs after all handlers are set and reads back the saved code for this zone; for
        // example, a stored 263 makes only the RSI row's tick visible. A code matching none of the
        // twelve rows leaves every tick hidden.
        showSelectedIndicator(StockPageRunningStatus.getInstance().getIndicatorByKind(indicatorZoneIndex));
    }

    /**
     * Updates all tick marks in one pass: each row's image is VISIBLE only when its code equals
     * indicator and INVISIBLE otherwise, and since the twelve codes are distinct, at most one tick
     * shows. INVISIBLE keeps the image's space, so rows do not shift as the selection moves. Each
     * lookup is null-checked, so a layout lacking one of these image ids just skips that row.
     */
    private void showSelectedIndicator(int indicator) {
        ImageView imageView = (ImageView) findViewById(R.id.setting_indicator_cjl_img);
        if (imageView != null) {
            imageView.setVisibility(indicator == 256 ? View.VISIBLE : View.INVISIBLE);
        }
        imageView = (ImageView) findViewById(R.id.setting_indicator_cje_img);
        if (imageView != null) {
            imageView.setVisibility(indicator == 273 ? View.VISIBLE : View.INVISIBLE);
        }
        imageView = (ImageView) findViewById(R.id.setting_indicator_macd_img);
        if (imageView != null) {
            imageView.setVisibility(indicator == 257 ? View.VISIBLE : View.INVISIBLE);
        }
        imageView = (ImageView) findViewById(R.id.setting_indicator_dmi_img);
        if (imageView != null) {
            imageView.setVisibility(indicator == 258 ? View.VISIBLE : View.INVISIBLE);
        }
        imageView = (ImageView) findViewById(R.id.setting_indicator_wr_img);
        if (imageView != null) {
            imageView.setVisibility(indicator == 259 ? View.VISIBLE : View.INVISIBLE);
        }
        imageView = (ImageView) findViewById(R.id.setting_indicator_boll_img);
        if (imageView != null) {
            imageView.setVisibility(indicator == 260 ? View.VISIBLE : View.INVISIBLE);
        }
        imageView = (ImageView) findViewById(R.id.setting_indicator_kdj_img);
        if (imageView != null) {
            imageView.setVisibility(indicator == 261 ? View.VISIBLE : View.INVISIBLE);
        }
        imageView = (ImageView) findViewById(R.id.setting_indicator_obv_img);
        if (imageView != null) {
            imageView.setVisibility(indicator == 262 ? View.VISIBLE : View.INVISIBLE);
        }
        imageView = (ImageView) findViewById(R.id.setting_indicator_rsi_img);
        if (imageView != null) {
            imageView.setVisibility(indicator == 263 ? View.VISIBLE : View.INVISIBLE);
        }
        imageView = (ImageView) findViewById(R.id.setting_indicator_sar_img);
        if (imageView != null) {
            imageView.setVisibility(indicator == 264 ? View.VISIBLE : View.INVISIBLE);
        }
        imageView = (ImageView) findViewById(R.id.setting_indicator_cci_img);
        if (imageView != null) {
            imageView.setVisibility(indicator == 265 ? View.VISIBLE : View.INVISIBLE);
        }
        imageView = (ImageView) findViewById(R.id.setting_indicator_ema_img);
        if (imageView != null) {
            imageView.setVisibility(indicator == 272 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
