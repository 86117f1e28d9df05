package com.tencent.qqstock.kuikly.pages.usercenter2

/**
 * UserCenterViewInit's first condition: the header banner shows for a user whose type is set and
 * is not "none" (the condition of buildUI's banner).
 */
class HeaderBannerCondition(private val center: UserCenter2) : (() -> Boolean) {
  override fun invoke(): Boolean {
    return center.userinfo != null && ((center.userinfo?.optString("type")?.isNotEmpty() ?: false) && center.userinfo?.optString("type") != "none")
  }
}
