/*
 * Callback interface with one no-argument method, fired after an operation on the view group.
 */
package com.tencent.portfolio.market;

public interface IMarketHsViewOperationListener {

    /**
     * 沪深页面 HsViewGroup 操作通知接口
     */
    public void onHsViewOperation();
}
