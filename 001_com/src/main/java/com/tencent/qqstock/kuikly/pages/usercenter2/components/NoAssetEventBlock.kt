/*
 * Sets the placeholder's navigate callback, so its navigate event opens the fund home through the
 * context.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset.NoAssetEvent

internal class NoAssetEventBlock(
  private val ctx: UserCenterStockBroker2,
) : (NoAssetEvent) -> Unit {
  override fun invoke(event: NoAssetEvent) {
    event.onNavigateTo = NoAssetNavigateBlock(ctx)
  }
}
