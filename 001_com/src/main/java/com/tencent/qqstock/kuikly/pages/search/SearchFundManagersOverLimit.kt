/*
 * Condition that is true only when view.managers holds more entries than
 * CSearchFundView.MAX_MANAGER_COUNT; a count equal to the limit gives false.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

/**
 * 判断基金经理数量是否超过上限，传递view
 */
internal class SearchFundManagersOverLimit(
    val view: CSearchFundView
) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.managers.size > CSearchFundView.MAX_MANAGER_COUNT
    }
}
