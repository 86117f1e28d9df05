/*
 * Gives a div flex weight 1 and centers its children on both axes.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivAttr

internal object ImporterResultPageCenteredAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.allCenter()
    }
}
