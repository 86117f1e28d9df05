/*
 * Getter closure that reads page.isEmptySearchHitAi again on every invocation.
 */
package com.tencent.qqstock.kuikly.feature.search.page

class IsEmptySearchHitAiGetter(val page: CSearchPage) : Function0<Any?> {
    override fun invoke(): Any? {
        return page.isEmptySearchHitAi
    }
}
