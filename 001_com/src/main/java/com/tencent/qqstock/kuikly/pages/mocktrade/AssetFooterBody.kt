package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * Builds the footer view: attributes, events, a block, then a conditional branch that renders only
 * when AssetFooterCondition holds.
 */
internal class AssetFooterBody(private val home: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(v: DivView) {
        v.attr(AssetFooterBodyAttr(home))
        v.event(AssetFooterBodyEvent(home))
        v.View(AssetFooterBodyBlock(home))
        v.vif(AssetFooterCondition(home), AssetFooterBranch(home))
    }
}
