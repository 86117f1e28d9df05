/*
 * Builds one feed row for each NormalListItem from the lazy loop, adding a NormalItem whose setup
 * comes from NormalPageViewBody11121.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.directives.LazyLoopDirectivesView
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.view.NormalItem

internal class NormalPageViewBody1112(
    private val page: NormalPageView
) : Function4<LazyLoopDirectivesView<NormalListItem>, NormalListItem, Int, Int, Unit> {
    override operator fun invoke(
        vforLazy: LazyLoopDirectivesView<NormalListItem>,
        item: NormalListItem,
        index: Int,
        count: Int
    ) {
        // The row's own item and the page are captured together, so its attributes and click
        // handling refer to this row's data.
        vforLazy.NormalItem(
            NormalPageViewBody11121(
                item,
                page,
            ),
        )
    }
}
