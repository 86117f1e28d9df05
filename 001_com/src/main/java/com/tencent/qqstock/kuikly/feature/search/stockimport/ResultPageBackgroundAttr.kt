/*
 * Sets a container's background to the theme's contentLayer color, which is read from the page
 * each time the block runs.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.base.ContainerAttr

internal class ResultPageBackgroundAttr(
  private val page: ImporterResultPage,
) : ((ContainerAttr) -> Unit) {
  override fun invoke(attr: ContainerAttr) {
    attr.backgroundColor(page.theme.contentLayer)
  }
}
