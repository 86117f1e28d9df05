/*
 * Builds the video-settings cell of a share panel: a centered column holding a themed 45-by-45
 * icon, a 12-unit label and a click handler that emits the given operation to the share view.
 * Dimensions are scaled for density.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.qqstock.kuikly.widget.share.QSShareView
import com.tencent.qqstock.kuikly.widget.share.OperationType
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.shared.widget.image
import com.tencent.qqstock.kuikly.widget.basic.qsText
import kotlin.jvm.internal.Ref

private class ShareVideoSettingsItem(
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
                // The asset path goes through the theme's scheme conversion, so the image can
                // change with the active theme.
                src(ctx.element.theme.convertByScheme().commonSkinImageAssert("other_video_set.png"))
                size(ctx.element.scaleForDensity(45f), ctx.element.scaleForDensity(45f))
                marginBottom(ctx.element.scaleForDensity(8f))
            }
        }
        column.qsText {
            attr {
                text("视频设置")
                fontSize(ctx.element.scaleForDensity(12f))
                // The theme picks one of these two color values. Each read goes through ctx at
                // invoke time.
                color(ctx.element.theme.color(0x9599A1, 0xF0F1F5))
            }
        }
        column.event {
            click {
                shareView.emit("click_operation_item", item)
            }
        }
    }
}
