/*
 * Text builder for the notice line; AssetTipsNoticeTextAttr supplies its content and styling.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

internal class AssetTipsNoticeText(private val home: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(AssetTipsNoticeTextAttr(home))
    }
}
