/*
 * Fills the empty-asset placeholder with type "fund", fixed Chinese title, description and button
 * text, and the page font mode.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset.NoAssetAttr

internal class NoAssetAttrBlock(
  private val ctx: UserCenterStockBroker2,
) : (NoAssetAttr) -> Unit {
  override fun invoke(attr: NoAssetAttr) {
    attr.type = "fund"
    attr.title = "基金账户"
    attr.desc = "微信支付快捷申购基金"
    attr.btnText = "去选基"
    attr.globalFontMode = ctx.attr.globalFontMode
  }
}
