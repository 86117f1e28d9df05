/*
 * Interface for a refresh button whose background can be restyled and whose refreshing state is
 * started and ended.
 */
package com.tencent.portfolio.trade.hk.ui;

import android.graphics.drawable.Drawable;

/**
 * Description: 正在刷新按钮，动画相关
 */
public interface IRefreshButtonListener {

    void setBackground(Drawable background);
    void setBackgroundColor(int color);
    void beginRefresh();
    void endRefresh();
}
