/*
 * Fills the rank area in a fixed order: styling, then three images, then a text div, then two
 * conditional blocks. Children are added in sequence, so the conditional blocks always come after
 * the images and the text div in the layout.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * 排名区域内容
 */
internal class ShareRankContent(private val popupShare: PopupShare) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
            view.attr(ShareRankContentAttr(popupShare))
        
            view.addImage(RankLogoImage(popupShare))
            view.addImage(RankMedalImage(popupShare))
            view.addImage(RankArrowImage(popupShare))
            view.View(RankTextDiv(popupShare))
        
            // The two vif calls are independent. Depending on their conditions, both blocks, one
            // of them or neither may appear; RankItemBlock adds the placeholder rank row.
            view.vif(HasRankCondition(popupShare), HasRankBlock(popupShare))
            view.vif(HasRankItemCondition(popupShare), RankItemBlock(popupShare))
    }
}
