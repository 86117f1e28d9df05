/*
 * Styles the hint text by handing all of its attributes to EmptyTipTextAttr for the same page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.TextView

class EmptyTipText(private val page: ImporterResultPage) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.attr(EmptyTipTextAttr(page))
    }
}
