/*
 * Builds the header row: HeaderRowAttr styles the DivView, then an image child and a text child
 * are added in that order, so the image comes before the title along the row.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView
import com.tencent.qqstock.kuikly.shared.widget.image

internal class HeaderRow(
    private val ctx: HangYePageView,
) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(HeaderRowAttr(ctx))
        view.image(HeaderImage(ctx))
        view.addText(init = HeaderText(ctx))
    }

}
