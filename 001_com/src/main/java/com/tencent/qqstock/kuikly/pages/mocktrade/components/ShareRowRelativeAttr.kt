/*
 * Shared row style: children placed horizontally in a relatively positioned box, without centring.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

val shareRowRelativeAttr: Function1<DivAttr, Unit> = {
    it.flexDirectionRow()
    it.positionRelative()
}
