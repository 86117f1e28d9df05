/*
 * Stacks a chart view and a nearly transparent touch view, both filling the layout, with the touch
 * view on top. Data and colours go to the chart. After each draw, the chart calls onPointDataReady
 * with its plotted points. The panel then re-registers the touch view's gesture callback so it
 * returns those points. Both callbacks read the gesture area live from the chart.
 */
package com.tencent.portfolio.stockdetails.hkFunds.draw;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback;

import java.util.List;

public class DrawLineAndBarPanel extends RelativeLayout implements DrawTopLineBottomBarView.DrawFinishInterface {

    private DrawLineAndBarView lineAndBarView;

    private DrawTouchView touchView;

    public DrawLineAndBarPanel(Context context) {
        super(context);

        initViews(context, null);
    }

    public DrawLineAndBarPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context, attrs);
    }

    public DrawLineAndBarPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context, attrs);
    }

    /**
     * 设置数据
     * lineCount = 1时，显示一条线
     * lineCount > 1时，显示两条线
     *
     * @param lineCount 显示几条线
     */
    public void setData(List<DrawTopLineBottomBarData> dataList, int lineCount, int period) {
        // Without the chart view nothing is stored. lineCount is written before setData because
        // setData calls invalidate, and the next onDraw reads lineCount to decide on the second
        // line.
        if (lineAndBarView != null) {
            lineAndBarView.lineCount = lineCount;
            lineAndBarView.setData(dataList, period);
        }
        // Runs even when there is no chart view, putting the touch view in its no-touch state for
        // every new data set.
        resetTouch();
    }

    private void resetTouch() {
        if (touchView != null) {
            touchView.setNoTouchState();
        }
    }

    private void initViews(Context context, AttributeSet attrs) {
        if (lineAndBarView == null) {
            lineAndBarView = new DrawLineAndBarView(context);
            lineAndBarView.setDrawPolylineFinishListener(this);
        }
        LayoutParams lineAndBarParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lineAndBarParams.addRule(ALIGN_PARENT_TOP);
        // The chart is added before the touch view, so the touch view lies above it in drawing
        // order and gets touches first.
        addView(lineAndBarView, lineAndBarParams);

        if (touchView == null) {
            touchView = new DrawTouchView(context);
        }
        touchView.setBackgroundColor(0x01FFFFFF);// 几乎透明的白色背景
        LayoutParams touchParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        touchParams.addRule(ALIGN_PARENT_TOP);
        addView(touchView, touchParams);

        // Until the chart's first draw reports its points, the touch view gets null graph data.
        // The gesture area is read from the chart on each call, so it follows the rect that
        // drawGridLines rewrites.
        touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public void onGestureClick(float x, float y) {

            }

            @Override
            public Rect getGestureRect() {
                return lineAndBarView.getGestureRect();
            }

            @Override
            public Object getGraphData() {
                return null;
            }
        });

    }

    /**
     * Called at the end of each chart onDraw. It replaces the callback with one that hands out
     * that draw's point data; the chart reuses one DrawPointData instance for this.
     */
    @Override
    public void onPointDataReady(final DrawPointData pointData) {
        if (touchView != null) {
            touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
                @Override
                public void onGestureClick(float x, float y) {

                }

                @Override
                public Rect getGestureRect() {
                    return lineAndBarView.getGestureRect();
                }

                @Override
                public Object getGraphData() {
                    return pointData;
                }
            });
        }

    }


    /**
     * False when there is no touch view.
     */
    public boolean isGestureUsing() {
        if (touchView != null) {
            return touchView.isGestureNowUsing();
        }
        return false;
    }

    /**
     * 股价折线的颜色
     */
    public void setColorPollyLine1(int color) {
        if (lineAndBarView != null) {
            lineAndBarView.setColorPollyLine1(color);
        }
    }

    /**
     * 持股量折线的颜色
     */
    public void setColorPollyLine2(int color) {
        if (lineAndBarView != null) {
            lineAndBarView.setColorPollyLine2(color);
        }
    }

    /**
     * 设置单位转换接口
     */
    public void setDrawConvertDataInterface(DrawConvertDataInterface convertDataInterface) {
        // No null check is needed here because every constructor runs initViews, which creates the
        // chart view.
        lineAndBarView.setDrawConvertDataInterface(convertDataInterface);
    }

    /**
     * 设置代理回调接口
     */
    public void setmDrawTouchDataInterface(DrawTouchDataInterface mDrawTouchDataInterface) {
        // Relies on initViews in the same way for a non-null touch view.
        touchView.dataInterface = mDrawTouchDataInterface;
    }

}
