package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

/**
 * Tells whether the search page currently has an ad to show.
 */
class CSearchPageHasAdInfo(private val page: CSearchPage) : () -> Boolean {
    override fun invoke(): Boolean {
        // True exactly while the page holds ad info; closing the banner clears it to null.
        return page.adInfo != null
    }
}
