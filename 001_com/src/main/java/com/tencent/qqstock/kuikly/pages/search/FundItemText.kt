/*
 * Text child of the caption row; it hands all of its content and styling to FundItemTextAttr.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class FundItemText(val view: CSearchFundView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(FundItemTextAttr(view))
    }
}
