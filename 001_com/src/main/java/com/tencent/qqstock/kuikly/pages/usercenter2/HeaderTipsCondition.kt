package com.tencent.qqstock.kuikly.pages.usercenter2

/**
 * UserCenterViewInit's condition for the bubble tip: the header tip is showing.
 */
class HeaderTipsCondition(private val center: UserCenter2) : (() -> Boolean) {
  override fun invoke(): Boolean = center.isHeaderTipsShow
}
