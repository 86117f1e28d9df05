/*
 * Builds the white hover header that holds the stock rank title; changing its sort indicator
 * updates HsjMainListView and requests the list again.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.HoverView

/**
 * 悬停的股票排行标题，切换排序指标时重新请求数据
 * */
internal fun HsjMainListView.HsjMainListViewHoverRank(): HoverView.() -> Unit = {
    attr {
        backgroundColor(0xFFFFFFFF)
    }
    HsStockRankTitle {
        event {
            sortIndicatorChange { mainIndex, subIndex, showJiedu ->
                mainIndicator = mainIndex
                subIndicator = subIndex
                this@HsjMainListViewHoverRank.showJiedu = showJiedu
                requestDataList(true)
            }
        }
    }
}
