/*
 * Applies HsHeaderTextAttr to the header text, forwarding the card context it receives from
 * HsHeaderDivInit.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.views.TextView

/**
 * 沪深 Section Header 文字初始化
 */
internal class HsHeaderTextInit(
    private val ctx: QSSafeAssetCardView,
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(HsHeaderTextAttr(ctx))
    }
}
