/*
 * Lets a chart view report whether it is showing and request a redraw.
 */
package com.tencent.portfolio.graphics.view;

public interface IGraphViewComm {
    boolean isCurrentShowing();

    void requestRender();
}
