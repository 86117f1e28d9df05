/*
 * A stateless spacer builder, shared as a single object, that applies the 8-wide spacer style.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView

internal object SearchSpacerView : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(SearchSpacerAttr)
    }
}
