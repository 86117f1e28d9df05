/*
 * Maps a tips list item to its stock code for the quote request string built on refresh.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListItem

/**
 * 取出列表项的股票代码，用于刷新时拼接请求行情的代码串。
 */
internal object RefreshTipsListWithQuotesStockCode : (TipsListItem) -> CharSequence {
    override fun invoke(it: TipsListItem): CharSequence = it.stockCode
}
