/*
 * Contract for a refresh control: begin and end a refresh, and set its background by drawable or
 * color.
 */
package com.tencent.portfolio.tradehk.ui;

import android.graphics.drawable.Drawable;

public interface IRefreshButtonListener {
    void beginRefresh();

    void endRefresh();

    void setBackground(Drawable drawable);

    void setBackgroundColor(int i);
}
