/*
 * Sets a div's width to 8 scaled by scaleForDensity; no height is set here.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SpacerWidthAttr(private val page: CSearchPage) : Function1<DivAttr, Unit> by ({
    it.width(page.scaleForDensity(8f))
})
