/*
 * Gives the friends info view 15 padding on the left and right, and stretches it along its
 * parent's cross axis.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

internal val squareFriendsInfoAttrSetter: (FriendsInfoComposeViewAttr.() -> Unit) = {
    paddingLeft(15f)
    paddingRight(15f)
    alignSelfStretch()
}
