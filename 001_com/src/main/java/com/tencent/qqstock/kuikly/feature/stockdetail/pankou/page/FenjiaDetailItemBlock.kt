/*
 * Applies FenjiaDetailItemAttrBlock to a row view, binding one price-level item and its page. The
 * renderer passes this block to addDetailItem as the row's setup.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.Level2FenJiaItemData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk.FenjiaDetailItemView

/**
 * 分价项视图
 */
internal class FenjiaDetailItemBlock(
    private val page: FenJiaDetailPage,
    private val item: Level2FenJiaItemData
) : (FenjiaDetailItemView) -> Unit {
    override fun invoke(view: FenjiaDetailItemView) {
        view.attr(FenjiaDetailItemAttrBlock(page, item))
    }
}
