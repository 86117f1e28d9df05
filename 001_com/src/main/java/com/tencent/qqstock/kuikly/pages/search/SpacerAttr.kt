/*
 * Gives the spacer a fixed height of 8, setting nothing else.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr

internal object SpacerAttr : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.height_2(8f)
    }
}
