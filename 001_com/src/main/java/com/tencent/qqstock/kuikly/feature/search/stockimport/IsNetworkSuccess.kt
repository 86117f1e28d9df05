/*
 * Callable predicate that is true only while the page's content state is NETWORK_SUCCESS, read
 * fresh on each call.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

internal class IsNetworkSuccess(
    private val page: ImporterResultPage
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.contentState == ContentState.NETWORK_SUCCESS
    }
}
