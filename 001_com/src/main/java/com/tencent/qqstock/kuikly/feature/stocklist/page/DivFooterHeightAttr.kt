/*
 * Sets a footer div's height to a fixed 30, with no density scaling.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivAttr

internal object DivFooterHeightAttr : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.height(30f)
    }
}
