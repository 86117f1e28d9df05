/*
 * Builds the lower-limit label text by applying LowLimitLabelAttr to the TextView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.TextView

internal class LowLimitLabelText(private val page: StockDetailETFSubDetailPage) : TextViewBuilder {
    override fun invoke(tv: TextView) {
        tv.attr(LowLimitLabelAttr(page))
    }
}
