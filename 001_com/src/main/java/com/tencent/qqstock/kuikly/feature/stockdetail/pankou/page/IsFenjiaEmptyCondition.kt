/*
 * True on page index 2 when the fenjia list is empty, and false on any other page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

/** 分价表空状态条件：pageIndex==2 且分价表列表为空 */
internal class IsFenjiaEmptyCondition(
    private val page: FenJiaDaDanPage,
) : (() -> Boolean) {
    override fun invoke(): Boolean = page.pageIndex == 2 && page.fenjiaDisplayList.isEmpty()
}
