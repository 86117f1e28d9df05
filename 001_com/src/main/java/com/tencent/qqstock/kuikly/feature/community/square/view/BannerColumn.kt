/*
 * Builds the banner's vertical block in order: inner padding, a word row, the lead title, the
 * subtitle and then the comment page list. The page list is added through vif, so it is created
 * only while the view's comments list is non-empty.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 整体纵向排列区块 */
internal class BannerColumn(
    private val view: FeedBannerView,
) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(FeedBannerInnerPaddingAttr(view))
        divView.addRow(FeedBannerWordRow(view))

        divView.addText { BannerLeadText(view)(this) }
        divView.addText { BannerSubTitleText(view)(this) }

        // BannerHasComments reads view.comments when the condition is checked, so an empty list
        // leaves out the whole page list.
        divView.vif(BannerHasComments(view), BannerPageListCondition(view))
    }
}
