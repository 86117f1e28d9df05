/*
 * Custom view that draws the chip distribution bars. Every constructor sets up one paint, a bar
 * height of 2, the colours and a drawing controller. Each draw hands the view's current size and
 * these settings to the controller.
 */
package com.tencent.portfolio.graphics.chouma.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.graphics.chouma.data.ChouMaFenBuBean;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
/**
 * 筹码分布成交量柱状图
 */
public class ChouMaVolumeView extends View {
    /**
     * Reused on every draw. The controller resets it before each shape.
     */
    private Paint paint;
    private int riseColor, fallColor, neutralColor;
    private float barWidth;

    private ChouMaFenBuController controller;

    public ChouMaVolumeView(Context context) {
        super(context);
        initialize();
    }

    public ChouMaVolumeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ChouMaVolumeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        paint = new Paint();
        // Each price level's bar is 2 px tall, and the median line uses the same stroke width.
        barWidth = 2;
        loadColors();

        // The controller holds the bean that setBean passes through, so setBean must not run
        // before initialize has created it.
        controller = new ChouMaFenBuController();
    }

    public void setBean(ChouMaFenBuBean bean) {
        controller.setBean(bean);
    }

    private void loadColors() {
        int colorFall = SkinResourcesUtils.getColor(R.color.std_graph_down_color);
        int colorRise = SkinResourcesUtils.getColor(R.color.std_graph_up_color);
        neutralColor = SkinResourcesUtils.getColor(R.color.choumafenbu_MEDIAN_PRICE_LINE_COLOR);
        // Show mode 0 keeps the skin's up and down colours, and any other mode swaps them. The
        // mode is read only when the view is constructed, so a later change is not reflected.
        int fluctuationType = BaseUtilsRunningStatus.getInstance().getShowMode();
        if (fluctuationType == 0) {
            riseColor = colorRise;
            fallColor = colorFall;
        } else {
            riseColor = colorFall;
            fallColor = colorRise;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The view's current width and height set the bar lengths and the price-to-y mapping.
        controller.draw(canvas, paint, getWidth(), getHeight(), barWidth, riseColor, fallColor, neutralColor);
    }
}
