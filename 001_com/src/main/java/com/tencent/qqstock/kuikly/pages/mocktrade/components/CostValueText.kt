/*
 * Applies CostValueTextAttr to the amount TextView; it takes no share argument.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

internal fun TextView.CostValueText() {
    attr { CostValueTextAttr() }
}
