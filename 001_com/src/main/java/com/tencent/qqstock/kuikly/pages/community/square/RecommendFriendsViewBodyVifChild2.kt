/*
 * Fills in a DivView's attributes for the recommended-friends body. Inside the div's attr block it
 * builds a new RecommendFriendsViewBodyVifChild2Attr from the shared view context and runs it.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView

internal class RecommendFriendsViewBodyVifChild2(private val ctx: RecommendFriendsView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr {
            RecommendFriendsViewBodyVifChild2Attr(ctx).invoke(this)
            
        }
        
    }
    
}
