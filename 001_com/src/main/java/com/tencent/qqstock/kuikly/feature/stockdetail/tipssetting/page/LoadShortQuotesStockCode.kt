/*
 * Maps a tips list item to its stock code, used when joining codes into the quote request string.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListItem

/**
 * 取出列表项的股票代码，用于拼接请求行情的代码串。
 */
internal object LoadShortQuotesStockCode : (TipsListItem) -> CharSequence {
    override fun invoke(it: TipsListItem): CharSequence {
        return it.stockCode
    }
}
