/*
 * Sets up a TextView as the skin-setting label, with a 12-unit font scaled for density and a color
 * the theme picks from two values. ctx must hold the share view when invoke runs.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.qqstock.kuikly.widget.share.QSShareView
import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import kotlin.jvm.internal.Ref

private class SkinText(
    private val ctx: Ref.ObjectRef<QSShareView>,
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr {
            text("设置皮肤")
            fontSize(ctx.element.scaleForDensity(12f))
            color(ctx.element.theme.color(0x9599A1, 0xF0F1F5))
        }
    }
}
