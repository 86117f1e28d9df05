/*
 * Div attribute block that sets a height of 24; DivHeight24Init applies it.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr

internal val DivHeight24Attr: (DivAttr) -> Unit = {
    it.height(24f)
}
