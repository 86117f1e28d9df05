/*
 * Styles the results banner with a tinted background and padding scaled for screen density.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.theme.withAlpha

class ResultHeaderAttr(private val page: ImporterResultPage) : ((DivAttr) -> Unit) {
    override fun invoke(p1: DivAttr) {
        // The primary color at 0.2 alpha gives a light tint behind the banner text, which
        // ResultHeaderTextAttr draws in the full primary color.
        p1.backgroundColor(withAlpha(page.theme.primary, 0.2))
        // Before scaling, the padding is 10 on top and bottom and 15 on left and right.
        p1.padding(
            top = page.scaleForDensity(10f),
            left = page.scaleForDensity(15f),
            bottom = page.scaleForDensity(10f),
            right = page.scaleForDensity(15f)
        )
    }
}
