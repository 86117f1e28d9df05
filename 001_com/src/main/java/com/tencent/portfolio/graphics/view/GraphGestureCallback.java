/*
 * Declares what a chart gesture handler can ask of, and report to, the graph it controls. Getters
 * expose layout rectangles, the data range and count, scale limits, offsets and ratios, and mode
 * and state flags. The void methods pass back offset, zoom, move, tap, fling, selection, time,
 * period, loading and visibility events.
 */
package com.tencent.portfolio.graphics.view;

import android.graphics.Rect;

import com.tencent.portfolio.common.data.BaseStockData;

public interface GraphGestureCallback {
    Rect getContentRect();
    BaseStockData getStockData();
    Object getDataSource();
    void refresh();
    /**
     * Each implementer defines how these callbacks change its own state. Nothing in this interface
     * fixes the order in which they are called.
     */
    void setOffset(float x, float y);
    void onTimeChanged(float x, long y);
    void setPeriod(int period);
    void setLoading(boolean loading);
    boolean isLoading();
    float getMinValue();
    int getStartIndex();
    Rect getGraphRect();
    void onMove(float x, float newX);
    boolean isActive();
    float getMaxValue();
    int getDataCount();
    Rect getIndicatorRect();
    float getCurrentScale();
    void onZoom(float scale, float ratio);
    boolean isLandscape();
    float getStep();
    int getViewMode();
    Rect getTitleRect();
    float getOffsetX();
    Rect getSubTitleRect();
    float getOffsetY();
    Rect getBottomRect();
    float getZoom();
    Rect getRightRect();
    float getRatio();
    void onSingleTap(float x, float y);
    void onFling(float velocity, long duration);
    int getGraphType();
    int getDefaultMode();
    void onSelect(int index);
    Rect getIndicatorRect2();
    Rect getGestureRect();
    int getGraphState();
    float getRatioX();
    float getRatioY();
    float getMinScale();
    float getMaxScale();
    Rect getBoundsRect();
    float getSpacing();
    float getPadding();
    boolean isRenderable();
    Rect getJettonRect();
    Rect getSecondRect();
    boolean isDragEnabled();
    boolean isZoomEnabled();
    void onRefresh();
    void onVisibilityChanged(boolean visible);
    int getDecimalDigits();

}
