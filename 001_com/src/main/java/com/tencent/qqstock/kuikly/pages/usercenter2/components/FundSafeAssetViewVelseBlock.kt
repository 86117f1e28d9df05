/*
 * Content for the else branch of the fund row's condition. It adds the plain safe-asset view set
 * up by the view block.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.common.qsSafeAssetView

internal class FundSafeAssetViewVelseBlock(
  private val ctx: UserCenterStockBroker2,
) : (ConditionView) -> Unit {
  override fun invoke(velse: ConditionView) {
    velse.qsSafeAssetView(FundSafeAssetViewBlock(ctx))
  }
}
