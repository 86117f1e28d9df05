/*
 * Reads the share view through a Ref holder, so the icon uses whichever view the holder points to
 * when invoke runs.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import kotlin.jvm.internal.Ref

/**
 * The video settings column's icon (VideoSettingColumn), sized like the other operation icons.
 */
internal class VideoSettingImageConfig(
    private val ctx: Ref.ObjectRef<QSShareView>
) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr {
            a(ctx.element.theme.commonSkinImageAssert("other_video_set.png"))
            // Both sides and the margin are scaled by the share view's density factor.
            size(ctx.element.scaleForDensity(45f), ctx.element.scaleForDensity(45f))
            marginBottom(ctx.element.scaleForDensity(8f))
        }
    }
}
