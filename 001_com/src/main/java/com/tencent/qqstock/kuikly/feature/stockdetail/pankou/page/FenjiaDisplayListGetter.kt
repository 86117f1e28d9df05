/*
 * Returns the page's observable fenjia list as the data source for the lazy vfor.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData

/** 分价表 vfor listData 获取器 */
internal class FenjiaDisplayListGetter(
    private val page: FenJiaDaDanPage,
) : (() -> ObservableList<FenjiaItemData>) {
    override fun invoke(): ObservableList<FenjiaItemData> = page.fenjiaDisplayList
}
