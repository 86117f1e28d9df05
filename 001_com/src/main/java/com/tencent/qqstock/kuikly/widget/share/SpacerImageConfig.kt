/*
 * Sizes an image view like a column icon, 45 by 45 scaled plus 8 bottom margin, but sets no
 * source, leaving a blank slot of an icon's footprint.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import kotlin.jvm.internal.Ref

internal class SpacerImageConfig(
    private val ctx: Ref.ObjectRef<QSShareView>
) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr {
            size(ctx.element.scaleForDensity(45f), ctx.element.scaleForDensity(45f))
            marginBottom(ctx.element.scaleForDensity(8f))
        }
    }
}
