/*
 * Builds one cell of a share panel's operation row: a centered column with a 45-by-45 icon, a
 * 12-unit label and a click handler that sends the given operation back to the share view. Every
 * size goes through scaleForDensity, and the icon asset and text color come from the theme of the
 * view in ctx.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.qqstock.kuikly.widget.share.QSShareView
import com.tencent.qqstock.kuikly.widget.share.OperationType
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.shared.widget.image
import com.tencent.qqstock.kuikly.widget.basic.qsText
import kotlin.jvm.internal.Ref

private class ShareCopyLinkItem(
    private val ctx: Ref.ObjectRef<QSShareView>,
    private val shareView: QSShareView,
    private val item: OperationType,
) : (DivView) -> Unit {
    override fun invoke(column: DivView) {
        column.attr {
            allCenter()
        }
        column.image {
            attr {
                // ctx.element is read when invoke runs, not when the cell is built, so ctx must
                // already hold the share view by then.
                src(ctx.element.theme.convertByScheme().commonSkinImageAssert("other_copy_link.png"))
                size(ctx.element.scaleForDensity(45f), ctx.element.scaleForDensity(45f))
                marginBottom(ctx.element.scaleForDensity(8f))
            }
        }
        column.qsText {
            attr {
                text("复制链接")
                fontSize(ctx.element.scaleForDensity(12f))
                color(ctx.element.theme.color(0x9599A1, 0xF0F1F5))
            }
        }
        // The handler sits on the whole column, so a tap on the icon or the label emits the item.
        column.event {
            click {
                shareView.emit("click_operation_item", item)
            }
        }
    }
}
