/*
 * True on page index 1 when the big-order list is empty, and false on any other page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

/** 大单空状态条件：pageIndex==1 且大单列表为空 */
internal class IsDaDanEmptyCondition(
    private val page: FenJiaDaDanPage,
) : (() -> Boolean) {
    override fun invoke(): Boolean = page.pageIndex == 1 && page.dadanDisplayList.isEmpty()
}
