/*
 * Body for a vif branch. It adds one text child built by VipSymbolView, so the VIP mark appears
 * only while the branch's condition is true.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView
internal class VipSymbolCondition(
    private val view: RecommendFriendsView,
) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.addText(init = VipSymbolView(view))
    }
}
