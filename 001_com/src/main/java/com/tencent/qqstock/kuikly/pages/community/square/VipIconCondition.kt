/*
 * Body for a vif branch: when the branch's condition holds, it adds one image child, built by
 * VipIconView, to the ConditionView.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendUserItem
import com.tencent.qqstock.kuikly.shared.widget.image

// VIP图标区域
internal class VipIconCondition(
    private val item: RecommendUserItem,
    private val view: RecommendFriendsView,
) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        // The item and view are passed on unchanged, so the badge reads the same vipType that the
        // gate tested.
        it.image(VipIconView(item, view))
    }
}
