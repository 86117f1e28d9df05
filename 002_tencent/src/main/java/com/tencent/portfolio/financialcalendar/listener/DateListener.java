/*
 * Callbacks for a change of the selected date and of the loading state.
 */
package com.tencent.portfolio.financialcalendar.listener;

public interface DateListener {

    /**
     * 切换到某一日期时的回调
     */
    public void onDateChanged(String date);
    
    /**
     * 加载数据状态变化时的回调
     */
    public void onLoadingChanged(boolean isLoading);
}
