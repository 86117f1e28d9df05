/*
 * True only when zhongJinFund has a non-empty link; a missing key counts as empty.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class ZhongJinLinkCondition(
  private val ctx: UserCenterStockBroker2,
) : () -> Boolean {
  override fun invoke(): Boolean = ctx.zhongJinFund.optString("link", "").isNotEmpty()
}
