/*
 * Stacks a line chart view and a touch view of the same size in one relative layout, and links
 * them so the touch layer can read what the chart drew. Callers pass data, line mode, colors and
 * formatters through the panel to the chart. Each finished chart draw calls back into the panel,
 * which hands the freshly drawn point data to the touch layer through a new gesture callback.
 * Setting new data also puts the touch layer back into its no-touch state.
 */
package com.tencent.portfolio.stockdetails.hkFunds.draw;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback;

import java.util.List;

public class DrawLinePanel extends RelativeLayout implements DrawTopLineBottomBarView.DrawFinishInterface {
    private DrawLineView lineView;
    private DrawTouchView touchView;


    public DrawLinePanel(Context context) {
        super(context);
        initViews(context, null);
    }

    public DrawLinePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public DrawLinePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * @param data     数据
     * @param dataCount 点个数
     */
    public void setData(List<DrawTopLineBottomBarData> data, int lineMode, int dataCount) {
        // The line mode is set before the data so the redraw that setData schedules already uses
        // it; a mode above 1 adds the second line and its right-hand labels.
        if (null != lineView) {
            lineView.lineMode = lineMode;
            lineView.setData(data, dataCount);
        }
        // Clears any touch state left over from the previous data set, even when there is no chart
        // view.
        resetTouchState();
    }

    private void resetTouchState() {
        if (null != touchView) {
            touchView.setNoTouchState();
        }
    }


    /**
     * Called once from each constructor; the null checks create the two child views only when
     * absent, while the addView calls below run on every call.
     */
    private void initViews(Context context, AttributeSet attrs) {
        if (null == lineView) {
            lineView = new DrawLineView(context);
            // Registering the panel here makes every finished chart draw reach onPointDataReady.
            lineView.setDrawPolylineFinishListener(this);
        }
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lineParams.addRule(ALIGN_PARENT_TOP);
        // The chart is added first and the touch view second, so the touch view lies on top in
        // drawing order and receives touches first.
        this.addView(lineView, lineParams);

        if (null == touchView) {
            touchView = new DrawTouchView(context);
        }
        // An alpha of 1 out of 255 leaves the touch layer practically invisible over the chart.
        touchView.setBackgroundColor(0x01ffffff);
        LayoutParams touchParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        touchParams.addRule(ALIGN_PARENT_TOP);
        this.addView(touchView, touchParams);
        // Until the chart has drawn once, this callback gives the chart's gesture rectangle but no
        // graph data.
        touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public Rect getGestureRect() {
                return lineView.getGestureRect();
            }

            @Override
            public Object getGraphData() {
                return null;
            }

            @Override
            public void onGestureClick(float x, float y) {

            }
        });
    }

    @Override
    public void onPointDataReady(final DrawPointData pointData) {
        if (null != touchView) {
            touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {

                @Override
                public Rect getGestureRect() {
                    return lineView.getGestureRect();
                }

                @Override
                public Object getGraphData() {
                    return pointData;
                }

                @Override
                public void onGestureClick(float x, float y) {

                }
            });
        }
    }

    /**
     * False when there is no touch view; otherwise whether that view reports a gesture in
     * progress.
     */
    public boolean isGestureUsing() {
        return null != touchView && touchView.isGestureNowUsing();
    }

    /**
     * The color is stored on the chart without a redraw, so it shows from the next draw on.
     */
    public void setColorPollyLine1(int color) {
        if (null != lineView) {
            lineView.setColorPollyLine1(color);
        }
    }

    public void setColorPollyLine2(int color) {
        if (null != lineView) {
            lineView.setColorPollyLine2(color);
        }
    }

    public void setDrawConvertDataInterface(DrawConvertDataInterface drawConvertDataInterface) {
        lineView.setDrawConvertDataInterface(drawConvertDataInterface);
    }

    /**
     * Writes straight to the touch view's field; initViews always creates the touch view, so it is
     * not null here.
     */
    public void setmDrawTouchDataInterface(DrawTouchDataInterface drawTouchDataInterface) {
        this.touchView.dataInterface = drawTouchDataInterface;
    }
}
