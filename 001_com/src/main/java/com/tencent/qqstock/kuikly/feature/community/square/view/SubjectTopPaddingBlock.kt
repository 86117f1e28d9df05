/*
 * Applies a top padding of 12 and a bottom margin of 6 to a DivAttr, both passed through
 * scaleForDensity on the context view.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SubjectTopPaddingBlock(private val ctx: SubjectComposeView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.paddingTop(ctx.scaleForDensity(12f))
        attr.marginBottom(ctx.scaleForDensity(6f))
    }
}
