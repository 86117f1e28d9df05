/*
 * Configures a div with side padding, a click handler that opens the tip dialog, and a single icon
 * text child.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class DadanRatioDiv(private val ctx: FenJiaDaDanPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(DadanRatioDivPaddingAttr(ctx))
        view.event(DadanRatioDivEvent(ctx))
        view.addText(init = DadanRatioIconText(ctx))
    }
}
