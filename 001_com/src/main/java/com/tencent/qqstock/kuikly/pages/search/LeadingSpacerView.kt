/*
 * Applies LeadingSpacerAttr, so the div becomes an empty 8-wide gap.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView

internal val LeadingSpacerView = { view: DivView ->
    view.attr(LeadingSpacerAttr)
    Unit
} as (DivView) -> Unit
