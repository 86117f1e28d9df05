/*
 * Fills a text view with a single space in the labels' scaled 12 font and colors, so an empty slot
 * still takes a label's line height.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import kotlin.jvm.internal.Ref

internal class SpacerTextConfig(
    private val ctx: Ref.ObjectRef<QSShareView>
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr {
            text(" ")
            fontSize(ctx.element.scaleForView(12f))
            color(ctx.element.theme.color(0x9599A1, 0xF0F1F5))
        }
    }
}
