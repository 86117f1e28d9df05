/*
 * Sets a div's height to 6, scaled through the page's density helper, which makes the vertical gap
 * used by ImporterResultPageSpacer.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ImporterResultPageHeightAttr(
    private val ctx: ImporterResultPage,
) : (DivAttr) -> Unit{
    override fun invoke(it: DivAttr) {
        it.height(ctx.scaleForDensity(6F))
    }
}
