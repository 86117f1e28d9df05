/*
 * Callback interface that reports the new index whenever a tab switches.
 */
package com.tencent.portfolio.market;

public interface IMarketAguTabChange {
    void onTabChanged(int tabIndex);
}
