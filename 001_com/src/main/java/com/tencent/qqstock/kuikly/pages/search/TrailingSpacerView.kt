/*
 * Applies TrailingSpacerAttr, so the div becomes an empty 8-wide gap.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView

internal val TrailingSpacerView = { view: DivView ->
    view.attr(TrailingSpacerAttr)
    Unit
} as (DivView) -> Unit
