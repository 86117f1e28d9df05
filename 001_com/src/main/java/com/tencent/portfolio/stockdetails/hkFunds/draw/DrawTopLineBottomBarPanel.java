/*
 * Stacks a chart view that draws a top polyline and bottom bars under a full-size touch layer, and
 * passes caller settings on to the chart. All three constructors go through initViews, which
 * creates both children. It adds the chart first and the touch layer second, and gives the touch
 * layer a callback that reads its gesture rectangle from the chart. When the chart reports that
 * its point data is ready, the panel swaps in a callback that also returns that data. Loading new
 * data resets the touch layer so that an old touch state is not shown over the new chart.
 */
package com.tencent.portfolio.stockdetails.hkFunds.draw;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback;

import java.util.List;

/**
 * Description: 顶部折线、底部柱状图面板，叠加触摸层
 */
public class DrawTopLineBottomBarPanel extends RelativeLayout implements DrawTopLineBottomBarView.DrawFinishInterface{
    /**
     * Chart that draws the lines and bars; it also reports the gesture rectangle and notifies this
     * panel when point data is ready.
     */
    private DrawTopLineBottomBarView barView;
    /**
     * Transparent layer above the chart that handles touches and gets chart geometry and data
     * through its gesture callback.
     */
    private DrawTouchView touchView;

    /**
     * 构造Function
     * @param context
     */
    public DrawTopLineBottomBarPanel(Context context) {
        super(context);
        // 初始化
        initViews(context, null);
    }

    /**
     * 构造Function
     * @param context
     * @param attrs
     */
    public DrawTopLineBottomBarPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化
        initViews(context, attrs);
    }

    /**
     * 构造Function
     * @param context
     * @param attrs
     * @param defStyle
     */
    public DrawTopLineBottomBarPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 初始化
        initViews(context, attrs);
    }

    /**
     * @param data              数据
     * @param class_id          写入绘图View的类型值
     * @param groupSize         组大小
     */
    public void setData(List<DrawTopLineBottomBarData> data, int class_id, int groupSize) {
        if (this.barView != null) {
            // classId is written before setData so the chart already has the new type value when
            // it handles the data.
            this.barView.classId = class_id;
            this.barView.setData(data, groupSize);
        }

        // Clears any touch state left from the previous data set; this runs even if no chart
        // exists.
        this.resetTouchState();
    }

    /**
     * 是否显示直方图线条
     * true: 显示， false: 不显示
     * @param hasBarView
     */
    public void setHasBarView(boolean hasBarView) {
        if (barView != null) {
            barView.setHasBarView(hasBarView);
        }
    }

    // 重置状态
    public void resetTouchState() {
        if (this.touchView != null) {
            // Null-guarded, though every constructor creates touchView through initViews.
            this.touchView.setNoTouchState();
        }
    }

    private void initViews(Context context, AttributeSet attrs) {
        // 创建 原生DrawTopLineBottomBarView
        if (barView == null) {
            barView = new DrawTopLineBottomBarView(context);

            // Registers this panel for onPointDataReady, which replaces the touch layer's callback
            // once chart data is ready.
            barView.setDrawPolylineFinishListener(this);
        }

        {
            // 添加 原生DrawTopLineBottomBarView
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Added first, so it is drawn beneath the touch layer.
            this.addView(barView, layoutParams);
        }

        // 创建 TouchView
        if (touchView == null) {
            touchView = new DrawTouchView(context);
        }
        // An alpha of 0x01 keeps the layer almost invisible over the chart.
        touchView.setBackgroundColor(0x01ffffff);

        {
            // 添加 TouchView
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Added last, so it sits on top and gets touch events before the chart.
            this.addView(touchView, layoutParams);
        }

        // GestureRect数据, 直接获取
        touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public void onGestureClick(float curX, float curY) {
            }

            @Override
            public Rect getGestureRect() {
                // Reads the chart's rectangle on each call instead of caching it, so later layout
                // changes are picked up.
                return barView.getGestureRect();
            }

            @Override
            public Object getGraphData() {
                // No graph data exists until the chart first reports its points.
                return null;
            }
        });
    }

    /**
     * DrawTopLineBottomBarView 绘制结束回调
     */
    @Override
    public void onPointDataReady(DrawPointData mRes) {
        // 绘制结束, 更新手势回调返回的数据
        if (this.touchView != null) {
            // Captures this result so the new callback returns it until the next draw replaces the
            // callback again.
            DrawPointData point = mRes;
            this.touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
                @Override
                public void onGestureClick(float curX, float curY) {
                }

                @Override
                public Rect getGestureRect() {
                    // Still reads the rectangle from the chart at call time, not a copy taken when
                    // the callback was made.
                    return barView.getGestureRect();
                }

                @Override
                public Object getGraphData() {
                    return point;
                }
            });
        }
    }

    /**
     * 是否在手势中
     * @return
     */
    public boolean isGestureUsing() {
        if (this.touchView != null) {
            // Reports whether the touch layer is currently in a gesture, or false when there is no
            // touch layer.
            return this.touchView.isGestureNowUsing();
        }
        return false;
    }

    /* public 函数 */
    public void setColorPollyLine1(int color) {
        if (this.barView != null) {
            this.barView.setColorPollyLine1(color);
        }
    }
    public void setColorPollyLine2(int color) {
        if (this.barView != null) {
            this.barView.setColorPollyLine2(color);
        }
    }
    public void setDrawConvertDataInterface(DrawConvertDataInterface mDrawConvertDataInterface) {
        // Unlike the colour setters, this has no null check and relies on the constructor having
        // created barView.
        this.barView.setDrawConvertDataInterface(mDrawConvertDataInterface);
    }
    public void setmDrawTouchDataInterface(DrawTouchDataInterface mDrawTouchDataInterface) {
        // Sets the touch layer's field directly, without a null check.
        this.touchView.dataInterface = mDrawTouchDataInterface;
    }
    /**
     * Each label setter from here on passes its value unchanged to the chart and does nothing if
     * there is no chart.
     */
    public void setEnableLastItemLabelLine1(boolean enable) {
        if (this.barView != null) {
            this.barView.setEnableLastItemLabelLine1(enable);
        }
    }
    public void setLastItemLabelTextColor1(int color) {
        if (this.barView != null) {
            this.barView.setLastItemLabelTextColor1(color);
        }
    }
    public void setLastItemLabelStrokeColor1(int color) {
        if (this.barView != null) {
            this.barView.setLastItemLabelStrokeColor1(color);
        }
    }
    public void setLastItemLabelBgColor1(int color) {
        if (this.barView != null) {
            this.barView.setLastItemLabelBgColor1(color);
        }
    }
    public void setEnableLastItemLabelLine2(boolean enable) {
        if (this.barView != null) {
            this.barView.setEnableLastItemLabelLine2(enable);
        }
    }
    public void setLastItemLabelTextColor2(int color) {
        if (this.barView != null) {
            this.barView.setLastItemLabelTextColor2(color);
        }
    }
    public void setLastItemLabelStrokeColor2(int color) {
        if (this.barView != null) {
            this.barView.setLastItemLabelStrokeColor2(color);
        }
    }
    public void setLastItemLabelBgColor2(int color) {
        if (this.barView != null) {
            this.barView.setLastItemLabelBgColor2(color);
        }
    }

    /* end. public 函数 */
}
