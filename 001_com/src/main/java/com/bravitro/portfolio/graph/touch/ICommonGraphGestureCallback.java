package com.bravitro.portfolio.graph.touch;

import android.graphics.Rect;

/**
 * K线的手势点击
 */
public interface ICommonGraphGestureCallback {
    /**
     * 返回K线图实际绘制的范围，只有在该范围内才会触发弹出十字线
     */
    Rect getGestureRect();

    /**
     * 返回K线图实际绘制需要使用到的数据
     */
    Object getGraphData();

    /**
     * 对K线图的绘制范围点击会触发该方法回调
     *
     * @param x 点击的横坐标
     * @param y 点击的纵坐标
     */
    void onGestureClick(float x, float y);
}
