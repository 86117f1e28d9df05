/*
 * Applies MoreManagersTextAttr to a text view, so the label's text and styling are kept there.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.TextView

internal class MoreManagersText(
    private val view: CSearchFundView
) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(MoreManagersTextAttr(view))
    }
}
