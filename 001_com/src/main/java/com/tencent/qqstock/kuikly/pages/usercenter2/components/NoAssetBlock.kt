/*
 * Configures the empty-asset placeholder: it applies its fixed fund attributes, then wires its
 * navigation event.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset.NoAsset

internal class NoAssetBlock(
  private val ctx: UserCenterStockBroker2,
) : (NoAsset) -> Unit {
  override fun invoke(noAsset: NoAsset) {
    noAsset.attr(NoAssetAttrBlock(ctx))
    noAsset.event(NoAssetEventBlock(ctx))
  }
}
