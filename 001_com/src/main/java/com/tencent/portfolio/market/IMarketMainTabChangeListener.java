/*
 * Callback interface that receives the index of the newly selected top-level tab.
 */
package com.tencent.portfolio.market;

public interface IMarketMainTabChangeListener {
    /**
     * 通知切换了一级页面
     */
    void onTabChanged(int tabIndex);
}
