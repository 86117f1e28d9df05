/*
 * Applies TrailingSpacerAttr to a div to produce a fixed-width gap.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView

internal class TrailingSpacerView(private val page: CSearchPage) : Function1<DivView, Unit> by ({
    it.attr(TrailingSpacerAttr(page))
})
