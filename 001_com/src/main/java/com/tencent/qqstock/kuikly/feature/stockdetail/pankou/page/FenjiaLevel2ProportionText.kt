/*
 * Wraps the proportion text attributes as a text-view configurator, so a single call applies them
 * to a TextView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData

internal class FenjiaLevel2ProportionText(private val item: FenjiaItemData, private val page: FenJiaDaDanPage):
    ((TextView) -> Unit) by fun TextView.() {
    attr(FenjiaLevel2ProportionTextAttr(item, page))
}
