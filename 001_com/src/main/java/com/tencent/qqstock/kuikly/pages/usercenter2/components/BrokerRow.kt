/*
 * Builds one broker row: a container styled by BrokerRowStyle that holds the logo image first and
 * the name text after it.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

// BrokerRow 高阶 lambda 类
internal class BrokerRow(
    private val traderLogo: String,
    private val ctx: UserCenterMarketList,
    private val traderName: String
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(BrokerRowStyle)
        view.addImage(BrokerLogoImage(traderLogo, ctx))
        // addText takes a receiver lambda, so the name builder is invoked on this, the new text
        // view.
        view.addText { BrokerNameText(traderName, ctx).invoke(this) }
    }
}
