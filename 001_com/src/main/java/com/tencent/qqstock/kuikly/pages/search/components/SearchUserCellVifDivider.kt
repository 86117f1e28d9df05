/*
 * Adds a divider inside a conditional block. It is half a unit tall, scaled for screen density,
 * and filled with the cell theme's light divider colour.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class SearchUserCellVifDivider(private val cell: SearchUserCellView) :
    (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.View {
            attr {
                height(cell.scaleForDensity(0.5F))
                backgroundColor(cell.theme.lightDivider)
            }
        }
    }
}
