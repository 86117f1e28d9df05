/*
 * Chip distribution panel: it inflates its layout, passes each new bean to the bar chart child,
 * and shows the median price and the profit ratio as text. It also sizes the bar chart from the
 * chart's scale configuration, reports where the panel sits in its parent, and opens a help page.
 */
package com.tencent.portfolio.graphics.chouma.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.graphics.chouma.data.ChouMaFenBuBean;
import com.tencent.portfolio.graphics.utils.GraphViewHelper;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.Locale;

/**
 * K线图筹码分布图显示
 */
public class ChouMaFenBuView extends RelativeLayout {

    /**
     * Its bounds, shifted by this view's position, are what getVolumeRect reports.
     */
    private View dividerView;    // 占位显示

    private ChouMaFenBuBean bean;

    private ChouMaVolumeView volumeView;
    private TextView medianText, profitText;

    public ChouMaFenBuView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The bar chart child gets the same bean, so the text values and the bars always describe one
     * distribution.
     */
    private void setBean(ChouMaFenBuBean bean) {
        this.bean = bean;
        if (volumeView != null) {
            volumeView.setBean(bean);
        }
    }

    private void initViews(Context context) {
        // The views looked up below must exist in this layout. If they are absent, findViewById
        // gives null and the later null checks skip them.
        LayoutInflater.from(context).inflate(R.layout.choumafenbu_view, this, true);
        volumeView = (ChouMaVolumeView) findViewById(R.id.choumafenbu_volume_view);
        medianText = (TextView) findViewById(R.id.choumafenbu_median_text);
        profitText = (TextView) findViewById(R.id.choumafenbu_profit_text);
        dividerView = findViewById(R.id.choumafenbu_divider);
    }

    /**
     * 获得该筹码分布图所占用的视图区域。
     * @return 被占用的视图区域，获取失败时返回null
     */
    public Rect getVolumeRect() {
        if (dividerView != null) {
            // The divider's bounds are relative to this layout, so adding this view's left and top
            // gives coordinates in the parent.
            Rect rect = new Rect(getLeft() + dividerView.getLeft(), getTop() + dividerView.getTop(), getLeft() + dividerView.getRight(), getTop() + dividerView.getBottom());
            return rect;
        } else {
            return null;
        }
    }

    /**
     * 打开筹码分布帮助页面
     */
    public void openHelpPage() {
        // The bundle carries the page address, its title and a flag for the refresh control.
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://chart-help.example/h5/chip.htm");
        bundle.putString("title", "筹码分布");
        bundle.putBoolean("refresh_shown", false);
        // The context cast means this view must be created with an Activity context.
        TPActivityHelper.showActivity((Activity) getContext(), CustomBrowserActivity.class, bundle, 102, 110);
    }

    /**
     * 根据显示模式来适配筹码分布图大小
     *
     * @param orientation 当前显示模式
     */
    public void adjustLayout(int orientation) {
        // Whether the chart is the price-chart type decides the vertical flag for scaling. Whether
        // it is shown while running picks scale configuration 9 or 7.
        boolean isVertical = GraphViewHelper.isPriceChartType(orientation);
        RectF rect;
        if (GraphViewHelper.isShownWhileRunning(orientation)) {
            ScaleProxyVirtical.applyScale(9, JarEnv.sScreenWidth, (int) PConfiguration.sApplicationContext.getResources().getDimension(R.dimen.kline_label_height), isVertical);
            rect = ScaleProxyVirtical.getRect(9, 16);
        } else {
            ScaleProxyVirtical.applyScale(7, JarEnv.sScreenWidth, (int) PConfiguration.sApplicationContext.getResources().getDimension(R.dimen.kline_label_height), isVertical);
            rect = ScaleProxyVirtical.getRect(7, 16);
        }

        // Only the bar chart child is resized, to the computed rectangle's width and height.
        if (rect != null) {
            LayoutParams params = (LayoutParams) volumeView.getLayoutParams();
            if (params != null) {
                params.width = (int) rect.width();
                params.height = (int) rect.height();
                volumeView.setLayoutParams(params);
                volumeView.requestLayout();
            }
        }
    }

    /**
     * 更新图上数据
     */
    public void updateData(ChouMaFenBuBean bean) {
        setBean(bean);
        if (this.bean != null && medianText != null) {
            // Locale.CHINA fixes '.' as the decimal separator, so the median always shows two
            // decimals in that form.
            medianText.setText(String.format(Locale.CHINA, "%.2f", this.bean.getMedianPrice()));
        }
        if (this.bean != null && profitText != null) {
            // The ratio is a fraction, so 0.4567 shows as 45.67%.
            profitText.setText(String.format(Locale.CHINA, "%.2f%%", this.bean.getProfitRatio() * 100));
        }
        if (volumeView != null) {
            // postInvalidate queues a redraw, and it can be called from a thread other than the UI
            // thread.
            volumeView.postInvalidate();
        }
    }
}
