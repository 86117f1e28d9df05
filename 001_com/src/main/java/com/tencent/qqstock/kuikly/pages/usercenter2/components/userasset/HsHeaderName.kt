/*
 * Text builder for the broker short name; each call applies a new HsHeaderNameAttr bound to the
 * card.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.views.TextView

/** 沪深头部券商简称文本 */
internal class HsHeaderName(
    private val card: QSSafeAssetCardView,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(HsHeaderNameAttr(card))
    }
}
