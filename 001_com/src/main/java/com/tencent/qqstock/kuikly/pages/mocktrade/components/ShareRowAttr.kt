/*
 * Shared row style that lays children out horizontally and centres them on both axes.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

val shareRowAttr: Function1<DivAttr, Unit> = {
    it.flexDirectionRow()
    it.alignItemsCenter()
    it.justifyContentCenter()
}
