/*
 * Called by SortManager only when a tap actually changes a selection, before saveSelection runs.
 */
package com.tencent.portfolio.financialcalendar.homePage.sort;

// 点击选项框里的选项时触发回调
public interface ISortChangeListener {

    void onSortChanged();
}
