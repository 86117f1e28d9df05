package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BigDealData

/**
 * 大单数据加载更多回调接口
 */
interface DaDanLoadMoreCallback {
    /**
     * 加载更多完成回调
     * @param data 新加载的数据
     * @param hasMore 是否还有更多数据
     */
    fun onLoadMoreComplete(data: BigDealData, hasMore: Boolean)
    
    /**
     * 加载更多失败回调
     */
    fun onLoadMoreFailed()
}
