/*
 * Sets only a fixed width of 8 on the div.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr

internal val TrailingSpacerAttr = { attr: DivAttr ->
    attr.width_2(8f)
    Unit
} as (DivAttr) -> Unit
