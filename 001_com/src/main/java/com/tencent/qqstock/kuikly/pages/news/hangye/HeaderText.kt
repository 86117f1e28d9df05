/*
 * Applies HeaderTextAttr to the header title TextView, forwarding the page context for theme and
 * scaling.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView

internal class HeaderText(
    private val ctx: HangYePageView,
) : ((TextView) -> Unit) {
    override fun invoke(qsText: TextView) {
        qsText.attr(HeaderTextAttr(ctx))
    }

}
