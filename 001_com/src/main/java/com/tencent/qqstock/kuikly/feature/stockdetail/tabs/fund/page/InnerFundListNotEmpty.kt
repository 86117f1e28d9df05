/*
 * Reads page.innerFundList on every call, so the answer follows the list's current contents.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

/**
 * 场内基金列表非空时返回 true。
 */
internal class InnerFundListNotEmpty(private val page: BaseFundTabPage) :
    () -> Boolean {
    override fun invoke(): Boolean =
        !page.innerFundList.isEmpty()
}
