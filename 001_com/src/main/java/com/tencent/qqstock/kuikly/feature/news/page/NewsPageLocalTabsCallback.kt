/*
 * Wraps a storage callback so that it receives text. Strings pass through unchanged, and other
 * values are converted with toString.
 */
package com.tencent.qqstock.kuikly.feature.news.page

private class NewsPageLocalTabsCallback(private val callbackFn: Function1<Any?, Unit>): Function1<Any?, Unit> {
    override fun invoke(param: Any?) {
        var txt: String? = ""
        try {
            // A null param becomes the text "null" through Kotlin's nullable toString. If the
            // conversion throws, the empty string set above is passed instead.
            txt = if (param is String) param else param.toString()
        } catch (_: Throwable) {
            //ignore
        }
        callbackFn(txt)
    }
}
