package com.tencent.qqstock.kuikly.pages.community.square

/**
 * Horizontal padding of 15 on each side while stretching across the cross axis.
 */
internal object SquareFriendsInfoAttrConfig : (FriendsInfoComposeViewAttr) -> Unit {
    override fun invoke(attr: FriendsInfoComposeViewAttr) {
        attr.paddingLeft(15f)
        attr.paddingRight(15f)
        attr.alignSelfStretch()
    }
}
