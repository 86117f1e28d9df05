package com.tencent.qqstock.kuikly.feature.news.headline.page

// First-load callback whose result is not needed
object IgnoreFirstFeedsResult : (Boolean) -> Unit {
    /**
     * Deliberately empty: the first feed load's success flag is not used.
     */
    override fun invoke(param: Boolean) {
    }
}
