/*
 * A DivAttr callback that sets nothing, so every attribute keeps its default.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivAttr

internal object NoopDivAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
    }
}
