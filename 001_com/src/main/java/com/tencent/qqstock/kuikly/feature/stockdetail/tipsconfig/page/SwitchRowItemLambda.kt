/*
 * Renders one toggle row into a DivView: row attributes from the page, a text label, then a Switch
 * whose attributes come from the page and field and whose events go to onSwitch.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Switch
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 开关项渲染闭包
 */
internal class SwitchRowItemLambda(
    private val page: QSStockDetailTipsConfigPage,
    private val label: String,
    private val field: String,
    private val onSwitch: (Boolean) -> Unit
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(SwitchRowAttrBlock(page))
        view.addText(init = SwitchRowLabelBlock(label, page))
        view.Switch {
            attr(SwitchRowSwitchAttrBlock(page, field))
            event(SwitchRowSwitchEventBlock(onSwitch))
        }
    }
}
