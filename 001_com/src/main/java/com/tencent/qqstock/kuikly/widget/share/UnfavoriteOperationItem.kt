/*
 * Renders the unfavorite cell with the same layout as CopyLinkOperationItem: a centred column
 * holding a 45-unit icon, an 8-unit gap and a 12-unit caption. Only the image asset and caption
 * text differ. Scaling and theme come from ctx, and the tap event goes through view.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * @description: 取消收藏
 **/
internal class UnfavoriteOperationItem(private val ctx: QSShareView, private val view: QSShareView, private val item: OperationType) :
    (DivView) -> Unit {

    override fun invoke(column: DivView) {
        column.apply {
            attr {
                allCenter()
            }
            addImage {
                attr {
                    a(ctx.theme.commonSkinImageAssert("other_unfavorite.png"))
                    size(ctx.scaleForDensity(45f), ctx.scaleForDensity(45f))
                    marginBottom(ctx.scaleForDensity(8f))
                }
            }
            addText {
                attr {
                    text("取消收藏")
                    fontSize(ctx.scaleForView(12f))
                    color(ctx.theme.color(0x9599A1, 0xF0F1F5))
                }
            }
            event {
                click {
                    // The event name is the same one the copy-link cell uses, so a listener tells
                    // the cells apart only by the OperationType in item.
                    view.emit("click_operation_item", item)
                }
            }
        }
    }
}
