/*
 * Builds the name row. It centers its children and makes the row open the user center on click. It
 * adds the name text first, then one medal image per userModals entry.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

class UserRowBlock(private val composeView: SubjectHeaderComposeView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(CenterItemsAttr)
        view.event(UserRowEvent(composeView))
        view.addText(init = UserNameTextBlock(composeView))
        view.vforIndex(UserMedalsProvider(composeView), MedalLoopBody(composeView))
    }
}
