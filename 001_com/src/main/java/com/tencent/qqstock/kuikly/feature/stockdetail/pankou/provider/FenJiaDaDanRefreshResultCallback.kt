/*
 * Reports how a refresh ended: untyped, possibly null data on success, otherwise failure.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider

interface FenJiaDaDanRefreshResultCallback {
    /**
     * 刷新完成回调
     * @param data 刷新成功时包含的数据
     */
    fun onRefreshComplete(data: Any?)
    
    /**
     * 刷新失败回调
     */
    fun onRefreshFailed()
}
