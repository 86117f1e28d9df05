/*
 * Sets the given DivView to a fixed height of 40f, scaled by page.scaleLimitedGear5, and adds no
 * children, leaving an empty gap.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ImporterHomeBlock5(private val page: ImporterHomePage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            height(page.scaleLimitedGear5(40f))
        }
    }
}
