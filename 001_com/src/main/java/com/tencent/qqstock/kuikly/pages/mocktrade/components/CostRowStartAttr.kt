package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

/**
 * The cost row's start: the name and code lines align to the flex end, as in ShareTitleBlock.
 */
internal fun DivAttr.CostRowStartAttr() {
    alignItemsFlexEnd()
}
