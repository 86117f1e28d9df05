/*
 * A function object that fills a given DivView. It applies attributes and events built from the
 * shared ctx, then appends a title and a content child in that order.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.addCommonTitle

internal class UserCenterCommonFunctionBodyView(
    private val ctx: UserCenterCommonFunction
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(UserCenterCommonFunctionBodyAttr(ctx))
        view.event(UserCenterCommonFunctionBodyEvent(ctx))

        // Held as a ViewContainer so the container builders addCommonTitle and View apply to it.
        val parent: ViewContainer<DivAttr, DivEvent> = view

        parent.addCommonTitle(UserCenterCommonFunctionBodyTitle)
        parent.View(UserCenterCommonFunctionBodyContent(ctx))
    }
}
