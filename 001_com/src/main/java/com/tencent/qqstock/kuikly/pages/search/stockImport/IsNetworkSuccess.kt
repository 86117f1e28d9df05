/*
 * Shows the grid of recognized results, then a separator line, inside a Block whose condition is
 * contentState equal to NETWORK_SUCCESS.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage

internal fun DivView.netWorkSuccessBlock(page: ImporterResultPage) = Block({ page.contentState == ContentState.NETWORK_SUCCESS })
{
    //识别结果列表
    gridRecyclerView(page)

    sepLine(page)
}
