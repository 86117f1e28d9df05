/*
 * Builds the no-result hint text view by applying NoResultHintTextAttr only.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextView

class NoResultHintTextBlock(val page: CSearchPage) : Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        it.attr(NoResultHintTextAttr(page))
    }
}
