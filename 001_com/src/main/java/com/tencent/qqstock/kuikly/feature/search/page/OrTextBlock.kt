/*
 * Builds the connector text view by applying OrTextAttr, with no click handling.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextView

class OrTextBlock(val page: CSearchPage) : Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        it.attr(OrTextAttr(page))
    }
}
