/*
 * Styles a text view by applying ShareAmountTextAttrs, built from the same PopupShare, as its
 * attributes.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

internal class ShareAmountText(val `$share`: PopupShare) : Function1<TextView, Unit> {
  override fun invoke(_content: TextView) {
    val it = _content
    it.attr(ShareAmountTextAttrs(`$share`))
  }
}
