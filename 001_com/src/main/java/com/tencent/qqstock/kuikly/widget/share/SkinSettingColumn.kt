/*
 * Builds one clickable column: an icon above a text label, sized through scale helpers on the
 * QSShareView held in ctx. A click anywhere in the column emits the OperationType it was built
 * with.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.jvm.internal.Ref

internal class SkinSettingColumn(
    private val ctx: Ref.ObjectRef<QSShareView>,
    private val shareView: QSShareView,
    private val item: OperationType
) : (DivView) -> Unit {
    override fun invoke(columnView: DivView) {
        columnView.attr {
            allCenter()
        }
        columnView.addImage {
            attr {
                a(ctx.element.theme.commonSkinImageAssert("other_set_skin.png"))
                // Same 45 by 45 size and 8 bottom margin as the spacer image, so the columns line
                // up.
                size(ctx.element.scaleForDensity(45f), ctx.element.scaleForDensity(45f))
                marginBottom(ctx.element.scaleForDensity(8f))
            }
        }
        columnView.addText {
            attr {
                text("设置皮肤")
                fontSize(ctx.element.scaleForView(12f))
                color(ctx.element.theme.color(0x9599A1, 0xF0F1F5))
            }
        }
        columnView.event {
            click {
                // Reuses the shared event name; the item tells which column was tapped.
                shareView.emit("click_operation_item", item)
            }
        }
    }
}
