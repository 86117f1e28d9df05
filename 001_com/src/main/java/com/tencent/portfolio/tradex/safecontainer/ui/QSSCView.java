/*
 * Base FrameLayout for the safe container's loading and error pages; OnShowListener declares the
 * show and hide notifications.
 */
package com.tencent.portfolio.tradex.safecontainer.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 安全容器的子视图基类（加载页、错误页），显示和隐藏时通知容器
 */
public class QSSCView extends FrameLayout {

    public interface OnShowListener {
        void onShow();

        void onHide();
    }

    public QSSCView(Context context) {
        super(context);
    }
}
