package com.tencent.qqstock.kuikly.pages.search

/**
 * True only once a search key is set, a first request has been sent and none is loading.
 */
class CSearchFundViewShowCondition(private val ctx: CSearchFundView): (() -> Boolean) {
    override fun invoke(): Boolean {
        return with(ctx) {
            searchAttr.searchKey != null && !requestLoading && hadSendFirstRequest
        }
    }
}
