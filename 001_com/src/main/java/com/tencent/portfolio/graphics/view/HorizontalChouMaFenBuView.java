/*
 * Landscape panel showing chip-distribution figures for one stock. setData hands the bean to
 * ChouMaVolumeView for drawing, then fills text with the median price, the profit ratio and a
 * price range between two percentiles. Two toggles act as an exclusive pair: narrow selects the
 * 5th to 95th percentile and wide the 15th to 85th. resize sizes the chart from ScaleProxy
 * rectangles, and the annotation link opens an in-app browser page.
 */
package com.tencent.portfolio.graphics.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.graphics.chouma.data.ChouMaFenBuBean;
import com.tencent.portfolio.graphics.chouma.view.ChouMaVolumeView;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.Locale;

/**
 * 个股横屏筹码分布
 */
public class HorizontalChouMaFenBuView extends RelativeLayout implements View.OnClickListener {

    private ChouMaVolumeView volumeView;

    private ChouMaFenBuBean bean;

    private TextView valueText;

    private TextView percentText;

    private TextView rangeText;

    private TextView rangePercentText;

    private ToggleButton narrowToggle;
    private ToggleButton wideToggle;
    public HorizontalChouMaFenBuView(Context context) {
        super(context);
        init(context);
    }
    /**
     * Keeps the bean for updateRange and forwards it to the chart view when that view exists.
     */
    private void setBean(ChouMaFenBuBean bean) {
        this.bean = bean;
        if (this.volumeView != null) {
            this.volumeView.setBean(bean);
        }
    }
    /**
     * Inflating with attach set to true makes the layout's children findable from this view. Both
     * toggles route their clicks to onClick.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.chouma_horizontal_fenshi_info, this, true);
        this.volumeView = (ChouMaVolumeView) this.findViewById(R.id.fenshi_volume_view);
        this.valueText = (TextView) this.findViewById(R.id.value);
        this.percentText = (TextView) this.findViewById(R.id.percent);

        this.rangeText = (TextView) this.findViewById(R.id.range_value);
        this.rangePercentText = (TextView) this.findViewById(R.id.range_percent);

        this.narrowToggle = (ToggleButton) this.findViewById(R.id.narrow);
        this.wideToggle = (ToggleButton) this.findViewById(R.id.wide);

        this.narrowToggle.setOnClickListener(this);
        this.wideToggle.setOnClickListener(this);

        findViewById(R.id.annotation).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putString("url", "http://portal.example/h5/chip.htm");
                args.putString("title", "筹码分布");
                args.putBoolean("refresh_shown", false);
                // The cast requires the view's context to be an Activity, or it throws
                // ClassCastException.
                TPActivityHelper.showActivity((Activity) getContext(), CustomBrowserActivity.class, args, 102, 110);
                CBossReporter.reportTickInfo("hq.HS.CYQ_annotation");
            }
        });
    }
    /**
     * Width comes from the bottom band rectangle and height from the middle chart rectangle. It
     * does nothing if either rectangle or the layout params are null.
     */
    public void resize() {
        RectF chartRect = ScaleProxy.getStockRectMiddle();
        RectF mainViewRect = ScaleProxy.getStockRectBottomBand();
        if (mainViewRect == null || chartRect == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.volumeView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = (int) mainViewRect.width();
            layoutParams.height = (int) chartRect.height();
            this.volumeView.setLayoutParams(layoutParams);
            this.volumeView.requestLayout();
        }
    }
    // 设置筹码数据并刷新界面信息
    public void setData(ChouMaFenBuBean bean) {
        setBean(bean);
        if (bean != null && valueText != null) {
            // Two decimals in the CHINA locale, so 12.3 shows as "12.30". The ratio is scaled by
            // 100, so 0.4567 shows as "45.67%".
            String str = String.format(Locale.CHINA, "%.2f", bean.getMedianPrice());
            valueText.setText(str);
        }
        if (bean != null && percentText != null) {
            String str = String.format(Locale.CHINA, "%.2f%%", bean.getProfitRatio() * 100);
            percentText.setText(str);
        }

        // Uses the 5/95 range only when narrow is checked. Any other state, including neither
        // toggle checked, falls back to 15/85.
        if (bean != null && rangeText != null) {
            if (this.narrowToggle.isChecked()) {
                updateRange(5, 95);
            } else {
                updateRange(15, 85);
            }
        }

        if (this.volumeView != null) {
            // Schedules a redraw of the chart with the new bean; this can be called from any
            // thread.
            this.volumeView.postInvalidate();
        }
    }

    /**
     * rate is the range width relative to the sum of its ends. For example, ends 9 and 11 give 100
     * × 2 / 20 = "10.00%". A sum within 1e-06 of zero yields 0 instead of dividing by zero.
     */
    private void updateRange(int startPercent, int endPercent) {
        if (this.bean == null) {
            return;
        }
        float pricePercentile = this.bean.getPricePercentile(startPercent);
        float pricePercentile1 = this.bean.getPricePercentile(endPercent);
        float rate;
        if (Math.abs(pricePercentile1 + pricePercentile) < 1e-06) {
            rate = 0;
        } else {
            rate = 100 * (pricePercentile1 - pricePercentile) / (pricePercentile1 + pricePercentile);
        }
        this.rangeText.setText(String.format(Locale.CHINA, "%.2f~%.2f", pricePercentile, pricePercentile1));
        this.rangePercentText.setText(String.format(Locale.CHINA, "%.2f%%", rate));
    }

    @Override
    public void onClick(View view) {
        // A ToggleButton flips itself before this listener runs, so both states are set
        // explicitly. This keeps the clicked one checked even when it was already on, and the
        // other one unchecked.
        switch (view.getId()) {
            case R.id.narrow: {
                this.narrowToggle.setChecked(true);
                this.wideToggle.setChecked(false);
                updateRange(5, 95);
                break;
            }
            case R.id.wide: {
                this.narrowToggle.setChecked(false);
                this.wideToggle.setChecked(true);
                updateRange(15, 85);
                break;
            }
        }
    }
}
