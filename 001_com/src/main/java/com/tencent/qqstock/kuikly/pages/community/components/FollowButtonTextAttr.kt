/*
 * Sets the follow button label from component.attr.isFollow. When true it shows the followed label
 * in lightGray2, and when false the add-follow label in the theme's primary colour, centred at a
 * scaled size of 11.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal class FollowButtonTextAttr(
    private val component: SubjectHeaderComposeView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(if (component.attr.isFollow) "已关注" else "+关注")
        attr.color(if (component.attr.isFollow) component.theme.lightGray2 else component.theme.primary)
        attr.textAlignCenter()
        attr.fontSize(component.scaleLimitedGear3(11f))
    }
}
