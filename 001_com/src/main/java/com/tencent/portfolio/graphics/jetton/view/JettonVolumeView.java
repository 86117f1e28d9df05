/*
 * A View that draws the volume-by-price chart by handing its size, one reused Paint, a bar
 * thickness of 2 and three colors to its JettonController on each onDraw. setData and setOffsets
 * pass straight through to that controller and do not invalidate the view, so a redraw is needed
 * before changes show.
 */
package com.tencent.portfolio.graphics.jetton.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.jetton.data.JettonBean;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;


public class JettonVolumeView extends View {

    private Paint paint;
    private float strokeWidth;
    private int riseColor;
    private int fallColor;
    private int averageLineColor;
    private JettonController controller;

    public JettonVolumeView(Context context) {
        super(context);
        init();
    }

    public JettonVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JettonVolumeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        strokeWidth = 2;
        initColors();
        controller = new JettonController();
    }

    public void setData(JettonBean jettonBean) {
        controller.setJettonBean(jettonBean);
    }

    /**
     * Colors are read once, at construction. In show mode 0, rising levels take the green resource
     * and falling ones the red; any other mode swaps them.
     */
    private void initColors() {
        int mostUpColor = SkinResourcesUtils.getColor(R.color.stockdetails_chouma_red_color);
        int mostDownColor = SkinResourcesUtils.getColor(R.color.stockdetails_chouma_green_color);

        averageLineColor = SkinResourcesUtils.getColor(R.color.stockdetails_chouma_avarage_price_line_color);
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            riseColor = mostDownColor;
            fallColor = mostUpColor;
        } else {
            riseColor = mostUpColor;
            fallColor = mostDownColor;
        }
    }

    public void setOffsets(float offsetTop, float offsetBottom) {
        controller.setOffsets(offsetTop, offsetBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width and height are the laid-out size of the view, so the chart and its frame fill the
        // whole view.
        controller.drawChart(canvas, paint, getWidth(), getHeight(), strokeWidth, riseColor, fallColor, averageLineColor);
    }

}
