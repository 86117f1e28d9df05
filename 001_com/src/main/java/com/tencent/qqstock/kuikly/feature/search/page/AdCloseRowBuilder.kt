/*
 * Builds the banner's top row. It applies the row styling, then adds an image built from the two
 * image strings, then adds a text child that holds the close icon and its click handler.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class AdCloseRowBuilder(
    private val ctx: CSearchPage,
    private val imgW: String,
    private val imgB: String
) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(AdRowAttr(ctx))
        view.addImage(AdImageBuilder(ctx, imgW, imgB))
        view.addText { AdCloseTextBuilder(ctx).invoke(this) }
    }
}
