/*
 * Hands the empty-state label's attribute setup to EmptyStateTextAttr, passing along the same page
 * view.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.views.TextView

internal class EmptyStateText(
    private val view: HangYePageView
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(EmptyStateTextAttr(view))
    }
}
