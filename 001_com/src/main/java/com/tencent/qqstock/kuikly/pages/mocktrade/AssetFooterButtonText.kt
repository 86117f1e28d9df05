/*
 * Styles the footer button's label by applying AssetFooterButtonTextAttr to the text view.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

internal class AssetFooterButtonText(private val ctx: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr(AssetFooterButtonTextAttr(ctx))
    }

}
