/*
 * Sizes a div with SpacerWidthAttr so it acts as a horizontal gap.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView

internal class SpacerView(private val page: CSearchPage) : Function1<DivView, Unit> by ({
    it.attr(SpacerWidthAttr(page))
})
