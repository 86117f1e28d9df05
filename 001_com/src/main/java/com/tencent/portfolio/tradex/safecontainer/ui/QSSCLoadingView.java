/*
 * Loading page of the safe container; it adds nothing beyond its QSSCView base.
 */
package com.tencent.portfolio.tradex.safecontainer.ui;

import android.content.Context;

/**
 * 安全容器的加载页
 */
public class QSSCLoadingView extends QSSCView {

    public QSSCLoadingView(Context context) {
        super(context);
    }
}
