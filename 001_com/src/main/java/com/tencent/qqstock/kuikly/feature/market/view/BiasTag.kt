/*
 * Builds a small outlined tag around fixed text and returns it as a new DivView. The border and
 * the text use the same colour value, so the outline matches the label.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 情绪行Tag：情绪状态标签
 */
internal fun ViewContainer<*, *>.biasTag(): DivView = DivView().apply {
    attr {
        // The half-unit border, together with the tight padding, keeps the outline close around
        // the size-11 text.
        border(Border(0.5f, BorderStyle.SOLID, Color(0xFFFF891E)))
        borderRadius(2f)
        marginLeft(5f)
        paddingLeft(3f)
        paddingRight(3f)
        paddingTop(1f)
        paddingBottom(1f)
    }
    addText {
        attr {
            text("偏高")
            fontSize(11f)
            color(Color(0xFFFF891E))
        }
    }
}
