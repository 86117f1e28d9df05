/*
 * Builds the footer div: margins first, then caller-supplied content.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivView

internal class FooterView(
    private val ctx: QSUIAlertView
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(FooterAttr(ctx))
        // If footerContentCreator is null, the footer stays an empty div with only margins.
        ctx.attr.footerContentCreator?.invoke(view)
    }
}
