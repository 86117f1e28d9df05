/*
 * Supplies Scroller attributes that stretch the scroller across the cross axis and let it fill the
 * remaining space.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.ScrollerAttr

object CSearchFundViewScrollerAttr : ((ScrollerAttr) -> Unit) {
    override fun invoke(attr: ScrollerAttr) {
        with (attr) {
            alignSelfStretch()
            flex(1f)
        }
    }
}
