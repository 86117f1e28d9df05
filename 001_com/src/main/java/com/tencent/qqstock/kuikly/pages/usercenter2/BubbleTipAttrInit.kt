/*
 * Copies three values from UserCenter2 into the bubble tip's attributes: its text, its visibility
 * flag and its coordinate, read each time this runs.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterBubbleTipAttr

class BubbleTipAttrInit(private val center: UserCenter2) : ((UserCenterBubbleTipAttr) -> Unit) {
  override fun invoke(attr: UserCenterBubbleTipAttr) {
    attr.bubbleTipTxt = center.bubbleHeaderTxt
    attr.isShow = center.isHeaderTipsShow
    attr.bubbleCoord = center.headerTipsCoord
  }
}
