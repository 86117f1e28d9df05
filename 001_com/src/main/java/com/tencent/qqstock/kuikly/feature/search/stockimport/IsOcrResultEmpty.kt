/*
 * Callable predicate that is true when the page's OCR result list currently holds no entries.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

internal class IsOcrResultEmpty(
    private val page: ImporterResultPage
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.ocrResultList.isEmpty()
    }
}
