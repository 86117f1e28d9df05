package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.TextAttr

// The joining pieces of the card's other body (DisclosureRow with its badge column, and the second
// item's VifItemBlock): the item row, its title column, the title and the row's click are the ones
// the card's built body takes for the same item row (ItemRowAttr, ItemColumnAttr, ItemTitleAttr,
// ItemRowClickEvent); VifItemBlock lays its second row out with the same attributes.
internal val DisclosureRowAttr: (DivAttr) -> Unit = ItemRowAttr

internal val VifItemRootAttr: (DivAttr) -> Unit = ItemRowAttr

internal val DisclosureBadgeContainerAttr: (DivAttr) -> Unit = ItemColumnAttr

internal fun DisclosureBadgeTextAttr(ctx: USEarningsDisclosureView): (TextAttr) -> Unit = ItemTitleAttr(ctx)

internal fun DisclosureRowEvent(ctx: USEarningsDisclosureView): (DivEvent) -> Unit = ItemRowClickEvent(ctx)
