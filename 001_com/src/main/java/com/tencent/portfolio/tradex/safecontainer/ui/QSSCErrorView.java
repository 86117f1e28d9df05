/*
 * Error page of the safe container, built on QSSCView. OnErrorHandler receives retry and feedback
 * clicks together with this view and the clicked child view.
 */
package com.tencent.portfolio.tradex.safecontainer.ui;

import android.content.Context;
import android.view.View;

/**
 * 安全容器的错误页：重试和反馈的点击交给容器处理
 */
public class QSSCErrorView extends QSSCView {

    public interface OnErrorHandler {
        void onRetryClick(QSSCErrorView view, View retry);

        void onFeedbackClick(QSSCErrorView view, View feedback);
    }

    public QSSCErrorView(Context context) {
        super(context);
    }
}
