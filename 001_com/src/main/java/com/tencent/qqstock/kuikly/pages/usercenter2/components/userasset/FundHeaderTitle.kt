/*
 * Text builder for the fund header title; each call applies a new FundHeaderTitleAttr bound to the
 * card.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.views.TextView

/** 基金头部标题文本 */
internal class FundHeaderTitle(
    private val card: QSSafeAssetCardView,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(FundHeaderTitleAttr(card))
    }
}
