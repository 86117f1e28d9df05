/*
 * Builds one share-panel cell: a centered density-scaled icon above a themed caption. Tapping the
 * cell emits the share type on view as "click_item", which matches the other share cells.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal fun DivView.weixinShareItem(
    ctx: QSShareView,
    view: QSShareView,
    item: ShareType
) {
    attr {
        allCenter()
    }
    addImage {
        attr {
            a(ImageUri.a("shares_om_weixin_selector.png"))
            size(ctx.scaleForDensity(45f), ctx.scaleForDensity(45f))
            marginBottom(ctx.scaleForDensity(8f))
        }
    }
    // The caption stays below the icon because the image sets an 8-unit bottom margin.
    addText {
        attr {
            text("微信好友")
            fontSize(ctx.scaleForView(12f))
            color(ctx.theme.color(0x9599a1, 0xf0f1f5))
        }
    }
    event {
        // The click handler covers the whole cell, not only the icon.
        click {
            view.emit("click_item", item)
        }
    }
}
