/*
 * Applies fixed layout to a friends-info view: 15-unit padding on the left and right, and
 * stretching along the parent's cross axis.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.FriendsInfoComposeViewAttr

internal object SquareFriendsInfoAttrConfig : (FriendsInfoComposeViewAttr) -> Unit {
    override fun invoke(attr: FriendsInfoComposeViewAttr) {
        attr.paddingLeft(15f)
        attr.paddingRight(15f)
        attr.alignSelfStretch()
    }
}
