/*
 * Serves as the top-level share content. It sets outer attributes on a div and then adds the block
 * view followed by the row view, passing one PopupShare down the whole tree.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class ShareContentView internal constructor(
  `$share`: PopupShare,
) : Function1<DivView, Unit> {
  /**
   * Each child builder receives this value.
   */
  private val `$share`: PopupShare

  init {
    this.`$share` = `$share`
  }

  override fun invoke(_content: DivView) {
    val it = _content
    it.attr {
        shareOuterAttrs()
    }
    it.View(ShareBlockView(`$share`))
    it.View(ShareRowView(`$share`))
  }
}
