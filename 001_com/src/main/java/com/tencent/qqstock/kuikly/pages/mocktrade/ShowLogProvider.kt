/*
 * Returns the page's showLog value, read fresh on each call and typed as Any.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class ShowLogProvider(private val home: MockTradeHome) : Function0<Any> {
    override fun invoke(): Any {
        return home.showLog
    }
}
