/*
 * Registers the empty SeparatorClickHandler lambda as the div's click listener.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivEvent

internal val SeparatorEvent = { event: DivEvent ->
    event.click(SeparatorClickHandler)
    Unit
} as (DivEvent) -> Unit
