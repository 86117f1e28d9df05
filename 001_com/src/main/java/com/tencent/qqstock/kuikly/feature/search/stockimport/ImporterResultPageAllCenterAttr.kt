/*
 * Applies centered alignment on both axes to a div's attributes.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivAttr

internal object ImporterResultPageAllCenterAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.allCenter()
    }
}
