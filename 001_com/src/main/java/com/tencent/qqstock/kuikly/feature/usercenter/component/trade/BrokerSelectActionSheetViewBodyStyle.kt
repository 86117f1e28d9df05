/*
 * Styles the sheet's root as a full-size column that pushes its content to the bottom over a
 * tinted backdrop.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.toColor

/**
 * 弹窗公共样式
 */
internal object BrokerSelectActionSheetViewBodyStyle: (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.flex(1f)
        divAttr.flexDirectionColumn()
        divAttr.justifyContentFlexEnd()
        divAttr.backgroundColor(toColor("#99000000"))
    }

}
