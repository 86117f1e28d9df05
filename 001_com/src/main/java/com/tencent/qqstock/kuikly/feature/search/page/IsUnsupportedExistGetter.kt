/*
 * Getter closure that reads page.isUnsupportedExist again on every invocation.
 */
package com.tencent.qqstock.kuikly.feature.search.page

class IsUnsupportedExistGetter(val page: CSearchPage) : Function0<Any?> {
    override fun invoke(): Any? {
        return page.isUnsupportedExist
    }
}
