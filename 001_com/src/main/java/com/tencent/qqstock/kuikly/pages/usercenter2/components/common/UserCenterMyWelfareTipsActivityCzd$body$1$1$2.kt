/*
 * Builds the main tips container. It sets attributes and event handling from czd and adds an
 * image, then two conditional sections that are each checked on their own, then the block section.
 * Last comes a guess branch paired with an else-if alternative.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class TipsRootChildren(private val czd: UserCenterMyWelfareTipsActivityCzd) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr((::TipsRootChildrenAttr)(czd))
        it.event((::TipsRootChildrenEvent)(czd))
        it.addImage(TipsRootChildrenImage(czd))
        it.vif(TipsRootChildrenFirstCondition(czd), TipsRootChildrenFirstVif(czd))
        it.vif(TipsRootChildrenSecondCondition(czd), TipsRootChildrenSecondVif(czd))
        it.View(TipsRootChildrenBlock(czd))
        it.vif(TipsRootChildrenGuess(czd), TipsRootChildrenGuessVif(czd))
        // velseif is tied to the vif just before it. Its content renders only when
        // TipsRootChildrenGuess is false and its own condition holds, so it must stay directly
        // after that vif.
        it.velseif(TipsRootChildrenElseCondition(czd), TipsRootChildrenElseVif(czd))
    }
}
