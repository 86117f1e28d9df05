/*
 * Supplies the body of a condition view for RecommendFriendsView. When invoked, it hands two child
 * builders to the condition's a, first Child1 and then Child2. Both builders share the same view
 * context.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.a
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView

internal class RecommendFriendsViewBodyVif(private val ctx: RecommendFriendsView) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.a(RecommendFriendsViewBodyVifChild1(ctx))
        condition.a(RecommendFriendsViewBodyVifChild2(ctx))
        
    }
    
}
