/*
 * Makes a list fill the remaining main-axis space and stretch across the cross axis.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr

internal object ListFillAttr : (DivAttr) -> Unit {
    override fun invoke(view: DivAttr) {
        view.flex(1f)
        view.alignSelfStretch()
    }
}
