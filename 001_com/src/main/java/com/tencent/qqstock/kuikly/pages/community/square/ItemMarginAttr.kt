package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleDensity

internal class ItemMarginAttr(private val view: SubjectComposeView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        // Top 5 and bottom 6 are density-scaled, so the gap grows with screen density.
        attr.marginTop(scaleDensity(view, 5F))
        attr.marginBottom(scaleDensity(view, 6F))
    }
}
