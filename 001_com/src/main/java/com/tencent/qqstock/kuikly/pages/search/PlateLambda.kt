/*
 * Builds a plate tab's view by applying PlateAttrLambda, passing in the view itself so the
 * attribute step can start its online search.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
import com.tencent.qqstock.kuikly.feature.search.view.CSearchPlateView

internal class PlateLambda(private val ctx: CSearchPage, private val item: SearchTabItemData) : (CSearchPlateView) -> Unit {
    override fun invoke(searchPlate: CSearchPlateView) {
        searchPlate.attr(PlateAttrLambda(ctx, item, searchPlate))
    }
}
