/*
 * Condition provider that returns page.isEmptySearchHitAi, read again on every call rather than
 * cached.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class EmptySearchHitAiProvider(private val page: CSearchPage) : (() -> Boolean) {
    override fun invoke(): Boolean {
        return page.isEmptySearchHitAi
    }
}
