/*
 * Styles the preview hint block with equal density-scaled padding of 50 on the left and right, and
 * centers its content on both axes.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class OcrPreviewHintAttr(
    private val page: ImporterResultPage
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {attr.apply {
        //左右两侧都留白50
        paddingLeft(page.scaleForDensity(50f))
        paddingRight(page.scaleForDensity(50f))

        allCenter()
    }}
}
