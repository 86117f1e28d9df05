/*
 * Title row layout: 24 above, 16 below, stretched across the parent with content centred.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal object CardTitleAttr : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.marginTop(24F)
        it.alignSelfStretch()
        it.justifyContentCenter()
        it.marginBottom(16F)
    }
}
