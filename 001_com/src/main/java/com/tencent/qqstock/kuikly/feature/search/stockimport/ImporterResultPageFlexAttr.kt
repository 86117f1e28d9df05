/*
 * Shared style that lets a div fill the remaining space, centered on the cross axis.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivAttr

internal object ImporterResultPageFlexAttr : (DivAttr) -> Unit {

    override fun invoke(it: DivAttr) {
        it.flex(1f)
        it.alignSelfCenter()
    }
}
