/*
 * Fills the price-level list view in a fixed order, all from the shared page: list attributes,
 * pull-to-refresh, an empty placeholder, the sort header, the lazily rendered price rows, and then
 * a no-rows hint. Rows load in batches of 100 when the page is taller than 850 (for example 900),
 * and in batches of 50 otherwise.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.ListView
import com.tencent.kuikly.core.views.Refresh

/**
 * 分价列表视图
 */
internal class FenJiaDetailListBlock(
    private val page: FenJiaDetailPage
) : (ListView<*, *>) -> Unit {
    override fun invoke(view: ListView<*, *>) {
        view.attr { listAttrBlock(this) }
        view.Refresh(FenJiaDetailRefresh(page))
        view.vif(ShowNoDataProvider(page), FenJiaDetailEmptyVif(page))
        view.vif(FenJiaDetailNotNoData(page), SortHeaderCondition(page))

        // 高屏时一次加载更多条目
        view.vforLazy(
            FenjiaDisplayListProvider(page),
            if (page.pagerData.pageViewHeight > 850f) 100 else 50,
            FenjiaDetailItemRenderer(page)
        )

        // This hint is added last so it sits below the rows. It shows once data has arrived but
        // the display list is empty.
        view.vif(HasNoDataCondition(page), NoDataCondition(page))
    }
}
