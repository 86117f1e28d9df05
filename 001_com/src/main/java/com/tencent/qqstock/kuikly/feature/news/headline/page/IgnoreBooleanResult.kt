package com.tencent.qqstock.kuikly.feature.news.headline.page

// Retry callback whose result is not needed
object IgnoreBooleanResult : (Boolean) -> Unit {
    /**
     * Deliberately empty: retry callers ignore whether the request succeeded.
     */
    override fun invoke(param: Boolean) {
    }
}
