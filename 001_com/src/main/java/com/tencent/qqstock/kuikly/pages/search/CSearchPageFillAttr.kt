/*
 * Makes a div take all free space along its parent's main axis and stretch across the other axis.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr

internal object CSearchPageFillAttr: (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr){
        with(attr){
            this.flex(1f)
            this.alignSelfStretch()
        }
    }
}
