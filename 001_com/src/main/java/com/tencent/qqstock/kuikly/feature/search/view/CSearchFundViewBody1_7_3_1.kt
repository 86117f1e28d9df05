/*
 * Stretches the list across its parent and lets it fill the remaining main-axis space.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.ListAttr

internal object CSearchFundViewBody1_7_3_1 : (ListAttr) -> Unit {
    override fun invoke(it: ListAttr) {
        it.alignSelfStretch()
        it.flex(1f)
    }
}
