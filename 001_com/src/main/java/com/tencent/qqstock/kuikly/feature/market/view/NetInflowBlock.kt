/*
 * Builds one row from three children, added in order: a label text, a fixed signed amount text and
 * a trailing arrow image. The container's styling and the label string come from netInflowAttr and
 * netInflowLabel.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 资金行：标签、金额文本与右箭头图标。
 */
fun ViewContainer<DivAttr, DivEvent>.netInflowBlock(): DivView = DivView().apply {
    attr(netInflowAttr)
    
    // Text: 标签
    addText {
        attr {
            text(netInflowLabel)
        }
    }
    
    // Text: +46.12亿
    addText {
        attr {
            text("+46.12亿")
            fontSize(14f)
            // This five-unit left margin and the arrow's four-unit margin keep the three children
            // spaced apart along the row.
            marginLeft(5f)
            color(Color(0xFFE63535))
            fontWeight600()
        }
    }
    
    // Image: > 箭头
    addImage {
        attr {
            a(ImageUri.b("icon_arrow.png"))
            size(6f, 9f)
            marginLeft(4f)
            alignSelfCenter()
            alignSelf(FlexAlign.CENTER)
        }
    }
}
