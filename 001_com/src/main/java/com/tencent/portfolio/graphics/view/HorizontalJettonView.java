/*
 * A chip-distribution panel: a JettonVolumeView plus text stats for median price, profit ratio,
 * price range and concentration. bindData stores a JettonBean, passes it to the volume view and
 * fills the stats. Two toggles act as exclusive choices between the 5–95 and 15–85 percentile
 * ranges. updateVolumeLayout sizes the volume view from the ScaleProxy rects, so it should run
 * after the scale is set.
 */
package com.tencent.portfolio.graphics.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.graphics.jetton.data.JettonBean;
import com.tencent.portfolio.graphics.jetton.view.JettonVolumeView;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.Locale;

/**
 * 筹码分布实现
 *
 */

public class HorizontalJettonView extends RelativeLayout implements View.OnClickListener {

    private JettonBean jettonBean;
    private JettonVolumeView volumeView;
    private TextView averagePriceView;
    private TextView liquidityView;
    private TextView priceSectionView;
    private TextView concentrationView;
    private ToggleButton ninetyToggle;
    private ToggleButton seventyToggle;

    public HorizontalJettonView(Context context) {
        super(context);
        initViews(context);
    }

    public HorizontalJettonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HorizontalJettonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The bean is kept so the range toggles can recompute stats later without a new bindData call.
     */
    private void setData(JettonBean jettonBean) {
        this.jettonBean = jettonBean;
        if (volumeView != null) {
            volumeView.setData(jettonBean);
        }
    }

    private void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.horizontal_choumaview_container, this, true);

        volumeView = (JettonVolumeView) findViewById(R.id.chouma_volume_view);
        averagePriceView = (TextView) findViewById(R.id.avarage_price_tv);
        liquidityView = (TextView) findViewById(R.id.huolibili_tv);
        priceSectionView = (TextView) findViewById(R.id.price_section_tv);
        concentrationView = (TextView) findViewById(R.id.jizhongdu_tv);
        ninetyToggle = (ToggleButton) findViewById(R.id.ninty_tv);
        seventyToggle = (ToggleButton) findViewById(R.id.seventy_tv);
        ninetyToggle.setOnClickListener(this);
        seventyToggle.setOnClickListener(this);
        // Opens a browser page that explains the chart and reports the tap. The cast needs this
        // view to be hosted in an Activity context.
        findViewById(R.id.about_icon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle extras = new Bundle();
                extras.putString("url", "http://finance.example/h5/chip.htm");
                extras.putString("title", "筹码分布");
                extras.putBoolean("refresh_shown", false);
                TPActivityHelper.showActivity((Activity) getContext(), CustomBrowserActivity.class, extras, 102,
                        110);
                CBossReporter.reportEventName("hq.HS.CYQ_annotation");
            }
        });
    }

    // 按缩放配置更新成交量视图的尺寸
    public void updateVolumeLayout() {
        // If either rect is not yet available, the layout is left unchanged.
        RectF rectMain = ScaleProxy.getStockRectMiddle();
        RectF rectVolume = ScaleProxy.getStockRectBottomBand();
        if (rectVolume == null || rectMain == null) {
            return;
        }
        LayoutParams layoutParams = (LayoutParams) volumeView.getLayoutParams();
        if (layoutParams != null) {
            // MA 指标的高度
            float maRectFHeight = getMARectFHeight();
            // The volume view spans the bottom band's width but takes the main chart's height plus
            // the MA row. With a main height of 400 and an MA height of 30, it is 430 tall, with
            // offsets of 40 and 10.
            layoutParams.width = (int) rectVolume.width();
            layoutParams.height = (int) (rectMain.height() + maRectFHeight);
            volumeView.setOffsets(rectMain.height() / 40 + maRectFHeight, rectMain.height() / 40);
            volumeView.setLayoutParams(layoutParams);
            volumeView.requestLayout();
        }
    }


    private float getMARectFHeight() {
        // Returns 0 when no rect exists for this mode, so the volume layout then ignores the MA
        // row.
        RectF maRectF = ScaleProxy.getRectForMode(12);
        return maRectF == null ? 0 : maRectF.height();
    }

    public void bindData(JettonBean jettonBean) {
        setData(jettonBean);
        if (jettonBean != null && averagePriceView != null) {
            // Locale.CHINA fixes '.' as the decimal separator. The profit ratio is a fraction, so
            // 0.6234 shows as "62.34%".
            averagePriceView.setText(String.format(Locale.CHINA, "%.2f", jettonBean.getMedianPrice()));
        }
        if (jettonBean != null && liquidityView != null) {
            liquidityView.setText(String.format(Locale.CHINA, "%.2f%%", jettonBean.getProfitRatio() * 100));
        }

        if (jettonBean != null && priceSectionView != null) {
            // The range follows the toggle state. When the 90 toggle is not checked, the 15–85
            // range is used.
            if (ninetyToggle.isChecked()) {
                updateRangeStats(5, 95);
            } else {
                updateRangeStats(15, 85);
            }
        }

        if (volumeView != null) {
            volumeView.postInvalidate();
        }
    }



    /**
     * Shows the prices at the two percentiles and the concentration in percent. For prices 10 and
     * 12, the difference 2 over the sum 22 gives "9.09%".
     */
    private void updateRangeStats(int leftBound, int rightBound) {
        if (jettonBean != null) {
            float closeLeft = jettonBean.getPriceAtPercent(leftBound);
            float closeRight = jettonBean.getPriceAtPercent(rightBound);
            float upper = closeRight - closeLeft;
            // 筹码密集度=（区间上限-区间下限）/（区间上限+区间下限）
            float lower = closeRight + closeLeft;
            // 避免除以零
            float ration = Math.abs(lower) < 1E-6 ? 0f : (upper * 100 / lower);
            priceSectionView.setText(String.format(Locale.CHINA, "%.2f~%.2f", closeLeft, closeRight));
            concentrationView.setText(String.format(Locale.CHINA, "%.2f%%", ration));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicking either toggle forces it checked and the other unchecked, so a repeat click
        // cannot clear the selection, and then recomputes the range.
        if (id == R.id.ninty_tv) {
            ninetyToggle.setChecked(true);
            seventyToggle.setChecked(false);
            updateRangeStats(5, 95);
        } else if (id == R.id.seventy_tv) {
            ninetyToggle.setChecked(false);
            seventyToggle.setChecked(true);
            updateRangeStats(15, 85);
        }
    }

}
