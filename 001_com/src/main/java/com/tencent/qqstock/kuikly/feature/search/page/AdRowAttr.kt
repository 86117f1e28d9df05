/*
 * Lays out the ad row as a stretched horizontal flex row with 15-unit side padding scaled for
 * density and its content centred along the row.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AdRowAttr(
    private val page: CSearchPage,
) : (DivAttr) -> Unit {
    override fun invoke(rowAttr: DivAttr) {
        rowAttr.alignSelfStretch()
        rowAttr.flexDirectionRow()
        rowAttr.paddingLeft(page.scaleForDensity(15f))
        rowAttr.paddingRight(page.scaleForDensity(15f))
        rowAttr.justifyContentCenter()
    }
}
