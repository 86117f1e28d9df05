/*
 * Sets the personal legend's title and a fixed ARGB colour; of the three legends, it is the only
 * one whose colour is not taken from the holder's theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.Color
import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegendViewAttr

internal object PersonalLegendAttr : (QSNormalLegendViewAttr) -> Unit {
    override operator fun invoke(attr: QSNormalLegendViewAttr) {
        attr.config.title = "个人持仓(%)"
        attr.config.color = Color(0xFF87B4FFL)
    }
}
