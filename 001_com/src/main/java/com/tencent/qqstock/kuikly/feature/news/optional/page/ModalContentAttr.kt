/*
 * Styles the overlay's mask view. It takes the remaining column space (flex 1), stretches its
 * children and uses the theme's mask color.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.views.DivAttr

internal class ModalContentAttr(
    private val ctx: ZiXuanPageView,
) : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.flex(1f)
        divAttr.alignItems(FlexAlign.STRETCH)
        divAttr.backgroundColor(ctx.theme.mask)
    }
}
