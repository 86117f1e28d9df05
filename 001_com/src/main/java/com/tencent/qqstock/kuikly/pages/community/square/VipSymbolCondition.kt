package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
internal class VipSymbolCondition(
    private val view: RecommendFriendsView,
) : (ConditionView) -> Unit {
    /**
     * This renders the VIP symbol text. Whether it shows is decided by the caller's condition.
     */
    override fun invoke(it: ConditionView) {
        com.tencent.qqstock.kuikly.widget.basic.addText(VipSymbolView(view))
    }
}
