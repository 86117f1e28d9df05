/*
 * Turns the given DivView into an empty vertical gap 30 units high, scaled through
 * scaleLimitedGear5; it adds no children.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class SpacerView(
    private val page: ImporterHomePage,
) : (DivView) -> Unit {
    override fun invoke(root: DivView) {
        root.attr {
            height(page.scaleLimitedGear5(30f))
        }
    }
}
