/*
 * Sets a fixed amount string and weight 500, the same for every PopupShare.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextAttr

internal fun TextAttr.CostValueTextAttr() {
    text("1427.98")
    fontWeight500()
}
