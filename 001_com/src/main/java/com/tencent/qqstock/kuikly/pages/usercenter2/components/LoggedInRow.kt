/*
 * Builds the asset account row. It applies CenterRowAttr, adds the title text, then adds the
 * profit toggle through vif with IsLoginCondition, so the toggle is built only while that
 * condition holds.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 资产账户行：水平排列「资产账户」标题与右侧盈亏切换，
 * 盈亏切换仅在已登录时展示。
 */
internal class LoggedInRow(private val broker: UserCenterStockBroker2) : (DivView) -> Unit {
    override fun invoke(context: DivView) {
        context.attr(CenterRowAttr(broker))
        context.addText { AssetAccountText(broker)(this) }
        // Called after addText, so the toggle comes after the title in the row.
        context.vif(IsLoginCondition(broker), ProfitToggleCondition(broker))
    }
}
