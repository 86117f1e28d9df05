/*
 * Builds the single-line delay-tips message, taking the row's remaining width through flex(1f) and
 * scaling its 13-point font with scaleWithGear5.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class DelayTipsTextBuilder(private val page: CStockDetailHKZSStockListDetailPage) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr {
            lines(1)
            flex(1f)
            alignSelfCenter()
            // The text is fixed and does not depend on how many stocks are actually listed.
            text("港交所规定基础行情列表超过20只展示延时行情")
            color(page.theme.primary)
            fontSize(page.scaleWithGear5(13f))
        }
    }
}
