/*
 * True when the fund section is shown but the fund info has no name, or an empty one.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class FundShownEmptyCondition(
  private val ctx: UserCenterStockBroker2,
) : () -> Boolean {
  override fun invoke(): Boolean = ctx.fundShown && ctx.fundInfo.optString("name", "").isEmpty()
}
