/*
 * Condition that is true when the page's OCR result list has at least one entry; it reads the list
 * on each call.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

internal class HasOcrResults(
  private val page: ImporterResultPage,
) : (() -> Boolean) {
  override fun invoke(): Boolean {
    return page.ocrResultList.size > 0
  }
}
