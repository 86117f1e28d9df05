/*
 * Lets a web view manager react when the pick tab shows or hides.
 */
package com.tencent.portfolio.tradex.fund.interfaces;

public interface IStockAndFundPickTabWebViewManager {
    // tab换到精选页面
    void onPickTabShow();

    // tab离开精选页面
    void onPickTabHide();
}
