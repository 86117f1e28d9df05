/*
 * Configures a TextView as the 交易 label by applying an EntrustTradeLabelAttr built from ctx.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

/** 交易列 TextView */
internal class EntrustTradeLabelView(private val ctx: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(EntrustTradeLabelAttr(ctx))
    }
}
