/*
 * Single callback reporting the market index, initial tab and day index after a change.
 */
package com.tencent.portfolio.market;

public interface IHgtTopTenTypeChange {
    /**
     * 榜单变化的回调
     */
    void onTypeChanged(int marketIndex, String initialTab, int dayIndex);
}
