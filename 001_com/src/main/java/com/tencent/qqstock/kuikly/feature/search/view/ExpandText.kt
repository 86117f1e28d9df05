/*
 * Applies ExpandTextAttr to a text view to show the fixed label of the expand row.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.TextView

internal class ExpandText(
    private val view: CSearchFundView,
) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(ExpandTextAttr(view))
    }
}
