/*
 * Renders the copy-link cell as a lambda applied to a DivView column. It centres the column and
 * adds a 45-unit icon with an 8-unit gap above a 12-unit caption. A tap then emits an event. Sizes
 * and theme come from ctx, and the event is sent through view.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * @description: 复制链接
 **/
internal class CopyLinkOperationItem(private val ctx: QSShareView,  private val view: QSShareView, private val item: OperationType) :
    (DivView) -> Unit {

    override fun invoke(column: DivView) {
        column.apply {
            attr {
                allCenter()
            }
            addImage {
                attr {
                    a(ctx.theme.commonSkinImageAssert("other_copy_link.png"))
                    size(ctx.scaleForDensity(45f), ctx.scaleForDensity(45f))
                    marginBottom(ctx.scaleForDensity(8f))
                }
            }
            addText {
                attr {
                    text("复制链接")
                    fontSize(ctx.scaleForView(12f))
                    color(ctx.theme.color(0x9599A1, 0xF0F1F5))
                }
            }
            event {
                click {
                    // The payload is the OperationType given at construction, so a listener on
                    // view can tell this cell apart from others by item.
                    view.emit("click_operation_item", item)
                }
            }
        }
    }
}
