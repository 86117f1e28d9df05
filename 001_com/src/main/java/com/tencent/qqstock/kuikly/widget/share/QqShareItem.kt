/*
 * Builds a share cell that has only an icon and no caption, sized and spaced through ctx. A tap
 * emits the share type on view as "click_item".
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal fun DivView.qqShareItem(
    ctx: QSShareView,
    view: QSShareView,
    item: ShareType
) {
    attr {
        allCenter()
    }
    addImage {
        attr {
            a(ImageUri.a("shares_om_qq_selector.png"))
            size(ctx.scaleForDensity(45f), ctx.scaleForDensity(45f))
            marginBottom(ctx.scaleForDensity(8f))
        }
    }
    event {
        click {
            // Listeners on view get this cell's item as the event payload.
            view.emit("click_item", item)
        }
    }
}
