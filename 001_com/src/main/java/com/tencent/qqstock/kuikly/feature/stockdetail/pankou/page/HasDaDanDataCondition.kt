/*
 * True only on page index 1 with a non-empty big-order list. On that page it is the exact opposite
 * of IsDaDanEmptyCondition.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

/** 大单有数据条件：pageIndex==1 且大单列表非空 */
internal class HasDaDanDataCondition(
    private val page: FenJiaDaDanPage,
) : (() -> Boolean) {
    override fun invoke(): Boolean = page.pageIndex == 1 && page.dadanDisplayList.isNotEmpty()
}
