/*
 * Builds the clickable column for the video settings item, in the same role as the skin column,
 * but hands its container attributes and icon to separate config objects.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.jvm.internal.Ref

internal class VideoSettingColumn(
    private val ctx: Ref.ObjectRef<QSShareView>,
    private val shareView: QSShareView,
    private val item: OperationType
) : (DivView) -> Unit {
    override fun invoke(columnView: DivView) {
        columnView.attr(VideoSettingColumnAttr)
        columnView.addImage(VideoSettingImageConfig(ctx))
        columnView.addText {
            attr {
                text("视频设置")
                fontSize(ctx.element.scaleForView(12f))
                color(ctx.element.theme.color(0x9599A1, 0xF0F1F5))
            }
        }
        columnView.event {
            click {
                // Same event name as the skin column; the emitted item tells which column was
                // tapped.
                shareView.emit("click_operation_item", item)
            }
        }
    }
}
