/*
 * Shared horizontal, vertically centred row layout with no margins, held as a singleton because it
 * needs no context.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.views.DivAttr

internal object FollowRowBaseAttrBlock : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flexDirectionRow()
        it.alignItemsCenter()
    }
}
