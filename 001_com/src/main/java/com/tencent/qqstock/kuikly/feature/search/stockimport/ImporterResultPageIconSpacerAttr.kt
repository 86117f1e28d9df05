/*
 * Gives the icon spacer a width of 4, scaled by the page's density helper, which separates the
 * market icon from the code text.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ImporterResultPageIconSpacerAttr(
    private val ctx: ImporterResultPage,
) : (DivAttr) -> Unit {

    override fun invoke(it: DivAttr) {
        it.width(ctx.scaleForDensity(4f))
    }
}
