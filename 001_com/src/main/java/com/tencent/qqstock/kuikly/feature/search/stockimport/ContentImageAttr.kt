/*
 * Styles the image that shows page.base64Image. It takes the remaining flex space, is scaled with
 * contain so the whole picture fits, and gets a one-unit solid border in the theme's light divider
 * color.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.ImageAttr

internal class ContentImageAttr(
  private val page: ImporterResultPage,
) : ((ImageAttr) -> Unit) {
  override fun invoke(attr: ImageAttr) {
    attr.apply {
      flex(
        1f,
      )
      resizeContain()
      a(
        page.base64Image,
      )
      border(
        Border(
          1f,
          BorderStyle.SOLID,
          page.theme.lightDivider,
        )
      )
    }
  }
}
