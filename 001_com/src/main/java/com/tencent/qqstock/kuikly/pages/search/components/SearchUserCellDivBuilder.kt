/*
 * Builds the container of a search user cell. It applies the attribute and event blocks, adds two
 * child views in order, and adds an image only while the condition check passes. Each piece is a
 * separate callable bound to the same cell.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView
import com.tencent.qqstock.kuikly.shared.widget.image

internal class SearchUserCellDivBuilder(private val cell: SearchUserCellView) :
    (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(SearchUserCellDivAttrBlock(cell))
        view.event(SearchUserCellDivEventBlock(cell))
        view.View(SearchUserCellDivChildOne(cell))
        view.View(SearchUserCellDivChildTwo(cell))
        view.vif(SearchUserCellConditionCheck(cell)) {
            image {
                attr(SearchUserCellImageAttrBlock(cell))
                event(SearchUserCellImageEventBlock(cell))
            }
        }
    }
}
