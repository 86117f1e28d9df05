/*
 * Builds one share-panel cell inside a DivView: a centered icon above a short caption, both sized
 * from ctx. Tapping anywhere in the cell emits the given share type on view under the "click_item"
 * event.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal fun DivView.pyqShareItem(
    ctx: QSShareView,
    view: QSShareView,
    item: ShareType
) {
    attr {
        allCenter()
    }
    addImage {
        attr {
            a(ImageUri.a("shares_om_pyq_selector.png"))
            // Icon size and bottom gap use scaleForDensity, while the caption font below uses
            // scaleForView.
            size(ctx.scaleForDensity(45f), ctx.scaleForDensity(45f))
            marginBottom(ctx.scaleForDensity(8f))
        }
    }
    addText {
        attr {
            text("朋友圈")
            fontSize(ctx.scaleForView(12f))
            // The theme picks the caption color from the two values given.
            color(ctx.theme.color(0x9599a1, 0xf0f1f5))
        }
    }
    event {
        click {
            // The event goes to view, not ctx, although both have the same type.
            view.emit("click_item", item)
        }
    }
}
