/*
 * Sets up an ImageView as the skin-setting icon: a theme-chosen asset at 45 by 45 after density
 * scaling, with an 8-unit bottom margin. The share view is read from ctx when invoke runs, not
 * when the object is built.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.qqstock.kuikly.widget.share.QSShareView
import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import kotlin.jvm.internal.Ref

private class SkinImage(
    private val ctx: Ref.ObjectRef<QSShareView>,
) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr {
            src(ctx.element.theme.convertByScheme().commonSkinImageAssert("other_set_skin.png"))
            size(ctx.element.scaleForDensity(45f), ctx.element.scaleForDensity(45f))
            marginBottom(ctx.element.scaleForDensity(8f))
        }
    }
}
