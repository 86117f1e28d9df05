/*
 * Assembles the avatar div in order. It applies its attributes, registers its events and adds the
 * avatar image. Last, it passes AvatarCondition and AvatarConditionBlock to a.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

class SubjectHeaderAvatarBlock(private val composeView: SubjectHeaderComposeView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(SubjectHeaderAvatarAttr(composeView))
        view.event(SubjectHeaderAvatarEvent(composeView))
        view.addImage(AvatarImageBlock(composeView))
        view.a(AvatarCondition(composeView), AvatarConditionBlock(composeView))
    }
}
