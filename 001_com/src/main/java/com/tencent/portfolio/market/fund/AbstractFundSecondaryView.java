/*
 * Base for fund list screens: subclasses supply the content view and a loading toggle and handle
 * pull-to-refresh, while setStatusText does nothing unless overridden.
 */
package com.tencent.portfolio.market.fund;

import android.view.View;

import com.tencent.portfolio.widget.CommonPtrFrameLayout;

public abstract class AbstractFundSecondaryView implements CommonPtrFrameLayout.OnRefreshListener {

    public abstract View getContentView();

    public abstract void showLoading(boolean isShow);

    /**
     * 设置状态文字
     */
    public void setStatusText(String content) {

    }
}
