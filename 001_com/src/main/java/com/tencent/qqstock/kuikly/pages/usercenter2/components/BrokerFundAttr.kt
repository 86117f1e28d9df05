/*
 * Fills the no-asset card with the fixed brokerFund type plus its title, description and button
 * text.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset.NoAssetAttr

internal class BrokerFundAttr(
    private val ctx: UserCenterStockBroker2
): (NoAssetAttr) -> Unit {
    override fun invoke(attr: NoAssetAttr) {
        attr.type = "brokerFund"
        attr.title = "高端专区"
        attr.desc = "甄选产品，定制服务"
        attr.btnText = "去专区"
        // The font mode is copied from ctx's attributes so the card follows the page's font
        // setting.
        attr.globalFontMode = ctx.attr.globalFontMode
        
    }
}
