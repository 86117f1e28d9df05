/*
 * Returns true only when the page's content state is NETWORK_FAILED or SERVER_ERROR, otherwise
 * false.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

internal class ImporterResultPageErrorCheck(private val page: ImporterResultPage) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.contentState == ContentState.NETWORK_FAILED || page.contentState == ContentState.SERVER_ERROR
    }
}
