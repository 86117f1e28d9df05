package com.tencent.qqstock.kuikly.pages.usercenter2

/**
 * UserCenterViewInit's condition after the scroller: the privacy bar shows while the privacy
 * agreements need an update (buildUI's condition for it).
 */
class PrivacyBarCondition(private val center: UserCenter2) : (() -> Boolean) {
  override fun invoke(): Boolean = center.needUpdatePrivacy
}
