/*
 * Sets the follow button label and color from view.attr.isFollow. A followed subject shows "已关注"
 * in lightGray2, any other shows "+关注" in the theme's primary color, and the text is centred.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

/**
 * 关注按钮文字属性
 */
internal class FollowButtonTextAttr(private val view: SubjectHeaderComposeView) : (TextAttr) -> Unit {
    override fun invoke(textAttr: TextAttr) {
        val text = if (view.attr.isFollow) "已关注" else "+关注"
        textAttr.text(text)
        textAttr.color(if (view.attr.isFollow) {
            view.theme.lightGray2
        } else {
            view.theme.primary
        })
        textAttr.textAlignCenter()
        // The base size 11 goes through scaleLimitedGear3 before use.
        textAttr.fontSize(view.scaleLimitedGear3(11f))
    }
}
