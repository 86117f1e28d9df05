/*
 * Builds one conditional branch: it places a List inside the ConditionView and lets ListBuilder
 * configure that list from the search-all view.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.List
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

/**
 * 条件渲染分支内构建列表
 */
class ConditionBuilder(
    private val searchAllView: CSearchAllView
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.List(ListBuilder(searchAllView))
    }
}
