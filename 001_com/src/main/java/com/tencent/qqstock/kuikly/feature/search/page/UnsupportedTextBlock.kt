/*
 * Builds the unsupported message text view by applying UnsupportedTextAttr only.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextView

class UnsupportedTextBlock(val page: CSearchPage) : Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        it.attr(UnsupportedTextAttr(page))
    }
}
