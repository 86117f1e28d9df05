/*
 * Adapter that applies VipIconAttr to an ImageView, so VipIconCondition can add the badge as a
 * single (ImageView) -> Unit builder.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendUserItem

// VIP图标
internal class VipIconView(
    private val item: RecommendUserItem,
    private val view: RecommendFriendsView,
) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        it.attr(VipIconAttr(item, view))
    }
}
