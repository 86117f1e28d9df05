/*
 * A single shared attribute block for a div that sets nothing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivAttr

internal object NoOpDivAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
    }
}
