/*
 * Gives a div a fixed width of 8 and nothing else.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr

internal val LeadingSpacerAttr = { attr: DivAttr ->
    attr.width_2(8f)
    Unit
} as (DivAttr) -> Unit
