/*
 * Sets a fixed indicator message for daily net fund subscription, in units of ten thousand shares.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal object IndicatorMessageAttr : (BlockIndicatorAttr) -> Unit {
    override fun invoke(attr: BlockIndicatorAttr) {
        attr.message = "每日场外基金净申购(万份)"
    }
}
