/*
 * Styles the user name as heavy gray, 15-unit, weight-500 text on a 21-unit line height, and shows
 * a null name as empty text.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendUserItem

// 用户名文本属性
internal class UserNameAttr(
    private val view: RecommendFriendsView,
    private val item: RecommendUserItem,
) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.color(view.theme.heavyGray)
        it.text(item.data.userName ?: "")
        it.fontSize(view.scaleWithGear5(15f))
        it.fontWeight500()
        // With a line height of 21 and a font size of 15, both scaled by scaleWithGear5, there are
        // 6 unscaled units of leading.
        it.lineHeight(view.scaleWithGear5(21f))
    }
}
