/*
 * Builds one tappable cell of the share sheet's operation row. The cell is a centered column with
 * a 45-unit icon above a 12-unit label, both styled from the theme of the QSShareView held in ctx.
 * Tapping the cell emits click_operation_item with the item given at construction.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.jvm.internal.Ref

/**
 * ctx is read through element only when invoke runs, so the reference must already be set by then.
 */
internal class OperationItem(
    private val ctx: Ref.ObjectRef<QSShareView>,
    private val view: QSShareView,
    private val item: OperationType
) : Function1<DivView, Unit> {
    override fun invoke(column: DivView) {
        column.attr {
            allCenter()
        }
        column.addImage {
            attr {
                src(ctx.element.theme.commonSkinImageAssert("other_favorite.png"))
                size(
                    width = ctx.element.scaleForDensity(45f),
                    height = ctx.element.scaleForDensity(45f)
                )
                marginBottom(ctx.element.scaleForDensity(8f))
            }
        }
        column.addText {
            attr {
                text("收藏")
                fontSize(ctx.element.scaleForView(12f))
                color(ctx.element.theme.color(0x9599A1L, 0xF0F1F5L))
            }
        }
        column.event {
            click {
                view.emit("click_operation_item", item)
            }
        }
    }
}
