/*
 * Callback with no arguments that closes the given page through closePage2 when invoked.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.qqstock.kuikly.common.ext.closePage2

internal class ClosePageAction(
  private val page: ImporterResultPage,
) : () -> Unit {
  override fun invoke() {
    page.closePage2()
  }
}
