/*
 * Styles a div as a column that stacks its children top to bottom and centers them on both axes.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

internal class PriceAlertContentAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionColumn()
            justifyContentCenter()
            alignItemsCenter()
        }
    }
}
