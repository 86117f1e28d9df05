/*
 * Styles a recommended user's one-line description in 12-unit light gray text that fills the row's
 * free width.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

// 个人简介
internal class UserDescAttr(
    private val item: RecommendUserItem,
    private val view: RecommendFriendsView,
) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.flex(1f)
        it.lines(1)

        // A null userDesc is shown as empty text.
        it.text(item.data.userDesc ?: "")
        it.fontSize(view.scaleWithGear5(12f))
        it.color(view.theme.lightGray2)
    }
}
