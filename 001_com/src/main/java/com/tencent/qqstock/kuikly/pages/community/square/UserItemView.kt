/*
 * Builds one recommended-user cell from the cell style, the avatar image and an optional VIP badge
 * that is positioned absolutely over the avatar.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendUserItem
import com.tencent.qqstock.kuikly.shared.widget.image

internal class UserItemView(
    private val view: RecommendFriendsView,
    private val item: RecommendUserItem,
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        // The style is set first, and then the children are added in order: the avatar, then the
        // VIP badge, which is built only while IsVipUser returns true.
        it.attr(UserItemAttr(view))
        // 用户头像
        it.image(AvatarImageView(item, view))

        // VIP图标
        it.vif(IsVipUser(item), VipIconCondition(item, view))
    }
}
