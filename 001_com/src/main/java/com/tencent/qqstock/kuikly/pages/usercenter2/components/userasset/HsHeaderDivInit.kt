/*
 * Builds the Shanghai-Shenzhen section header: a div styled by HsHeaderDivAttr that holds one text
 * configured through HsHeaderTextInit.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 沪深 Section Header 初始化
 */
internal class HsHeaderDivInit(
    private val ctx: QSSafeAssetCardView,
) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(HsHeaderDivAttr(ctx))
        div.addText(init = HsHeaderTextInit(ctx))
    }
}
