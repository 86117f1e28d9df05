/*
 * Gives a spacer a fixed width of 8 and sets nothing else.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr

internal object SearchSpacerAttr : (DivAttr) -> Unit {
    override fun invoke(view: DivAttr) {
        view.width(8f)
    }
}
