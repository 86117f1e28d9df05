/*
 * Applies the owning fund view's theme content-layer color as a div's background, as an attribute
 * callback.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

class CSearchFundBackgroundAttr(private val view: CSearchFundView): (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.backgroundColor(view.theme.contentLayer)
    }
}
