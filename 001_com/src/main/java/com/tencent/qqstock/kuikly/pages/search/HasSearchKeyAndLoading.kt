/*
 * Condition that is true only while a search key is set and a request is loading.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class HasSearchKeyAndLoading(private val view: CSearchFundView): () -> Boolean {
    override fun invoke(): Boolean {
        return view.attr.searchKey != null && view.requestLoading
    }
}
