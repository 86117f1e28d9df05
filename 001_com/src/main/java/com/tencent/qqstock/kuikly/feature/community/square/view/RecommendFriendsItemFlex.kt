/*
 * Gives an item flex weight 1 and centers its children on the cross axis.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr

internal object RecommendFriendsItemFlex : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.alignItemsCenter()
    }
}
