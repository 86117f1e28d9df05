/*
 * Builds the tips list: BodyListAttr styling, a pull-to-refresh header, then one cell for each
 * entry in the page's tipsList.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.ListView
import com.tencent.kuikly.core.views.Refresh

internal class TipsListConfig(private val ctx: QSStockTipsSettingPage) : ((ListView<*, *>) -> Unit) {

    override fun invoke(list: ListView<*, *>) {
        list.attr(BodyListAttr(ctx))
        list.Refresh(TipsListRefreshConfig(ctx))
        // The provider supplies the items, and the builder makes one cell for each item and index.
        list.vforIndex(
            TipsListProvider(ctx),
            TipsListLoopBuilder(ctx)
        )
    }
}
