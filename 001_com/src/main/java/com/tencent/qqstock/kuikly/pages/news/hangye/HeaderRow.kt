package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.shared.widget.image
import com.tencent.qqstock.kuikly.shared.widget.qsText

internal class HeaderRow(
    private val ctx: HangYePageView,
) : ((DivView) -> Unit) {
    /**
     * The accent image is added before the title, so it sits to the left in the row.
     */
    override fun invoke(view: DivView) {
        view.attr(HeaderRowAttr(ctx))
        view.image(HeaderImage(ctx))
        view.qsText(HeaderText(ctx))
    }

}
