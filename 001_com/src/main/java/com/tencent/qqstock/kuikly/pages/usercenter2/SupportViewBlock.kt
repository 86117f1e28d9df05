/*
 * Builds the support row: a themed div carrying the support events, holding one titled list item.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userCenterListItem

internal class SupportViewBlock(private val center: UserCenter2) :

    Function1<DivView, Unit> {

    override fun invoke(view: DivView) {

        view.attr(

            ContentBackgroundAttr(this.center)

        )

        // Events are attached to the div, not the list item, so onSupportLayout receives the div's
        // frame.
        view.event(

            SupportEventInit(this.center)

        )

        view.userCenterListItem(

            SupportItemInit

        )

    }

}
