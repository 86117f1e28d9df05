/*
 * Sets the footer headline to fixed text in a fully opaque dark color, with a 26-unit font passed
 * through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ShareCardFooterTextAttr(private val popupShare: PopupShare) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
            attr.text("惊现神操作!赚了")
            attr.color(Color(0XFF29252D))
            attr.fontSize(popupShare.scaleForDensity(26F))
            // Medium weight (500) sets this headline apart from the regular-weight text elsewhere.
            attr.fontWeight500()
    }
}
