/*
 * Div setup that applies DivHeight24Attr, giving the spacer under the footer its height.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView

internal val DivHeight24Init: (DivView) -> Unit = {
    it.attr(DivHeight24Attr)
}
