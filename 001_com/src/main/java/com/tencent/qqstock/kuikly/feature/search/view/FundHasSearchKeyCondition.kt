/*
 * Lets results show only when a search key is set, no request is loading, and a first request was
 * sent.
 */
package com.tencent.qqstock.kuikly.feature.search.view

/**
 * 配置 Search 基金 - 主搜索条件。
 */
internal class FundHasSearchKeyCondition(
    private val view: CSearchFundView
) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.attr.searchKey != null && !view.requestLoading && view.hadSendFirstRequest
    }
}
