/*
 * Reports whether results may be shown: a search key exists, no request is loading, and a first
 * request was sent.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

class CSearchFundViewShowCondition(private val ctx: CSearchFundView): (() -> Boolean) {
    override fun invoke(): Boolean {
        return with(ctx) {
            searchAttr.searchKey != null && !requestLoading && hadSendFirstRequest
        }
    }
}
