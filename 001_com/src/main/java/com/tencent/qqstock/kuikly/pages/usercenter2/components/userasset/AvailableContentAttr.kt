/*
 * Configures a SafeAssetContentView from the card's current state: broker info, masking, labels,
 * font sizes and theme colours. It then positions the view absolutely over the whole parent, the
 * same way the auth/verify overlay is placed.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.base.a
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AvailableContentAttr(
    private val view: QSSafeAssetCardView
) : Function1<SafeAssetContentViewAttr, Unit> {

    override fun `invoke`(attr: SafeAssetContentViewAttr) {
        val sizeRatio = view.sizeRatio
        attr.brokerInfo(view.attr.brokerInfo)
        // Secure mode is the inverse of showProfit, so hiding profit turns masking on.
        attr.secureMode(!view.attr.showProfit)
        // Fund brokers get the yesterday-earnings label, and every other broker gets the today's
        // profit/loss label.
        attr.profitLabel(if (view.brokerInfoData.isFund()) "昨日收益" else "今日盈亏")
        attr.assetLabel("总资产")
        attr.labelFontSize(view.scaleForDensity(12f * sizeRatio))
        // Text colours are passed as strings built from each theme colour's hexColor with a '#'
        // prefix, while backgroundColor below takes the theme value directly.
        attr.labelColor("#${view.theme.lightGray.hexColor.a()}")
        attr.valueFontSize(view.scaleForDensity(14f * sizeRatio))
        attr.valueColor("#${view.theme.heavyGray.hexColor.a()}")
        attr.profitUpColor("#${view.theme.priceUp.hexColor.a()}")
        attr.profitDownColor("#${view.theme.priceDown.hexColor.a()}")
        attr.profitFlatColor("#${view.theme.priceFlat.hexColor.a()}")
        attr.maskText("***")
        attr.maskColor("#${view.theme.heavyGray.hexColor.a()}")
        attr.flex(1f)
        attr.marginTop(view.scaleForDensity(10f))
        attr.backgroundColor(view.theme.contentLayer)
        attr.positionAbsolute()
        attr.left(0f)
        attr.top(0f)
        attr.right(0f)
        attr.bottom(0f)
    }
}
