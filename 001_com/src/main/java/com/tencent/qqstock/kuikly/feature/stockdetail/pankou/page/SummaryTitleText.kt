/*
 * Styles a text view as the header title through SummaryTitleTextAttr; SummaryHeader adds it
 * first.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

internal class SummaryTitleText(private val page: FenJiaDaDanPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(SummaryTitleTextAttr(page))
    }
}
