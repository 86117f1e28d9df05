/*
 * Styles a div as a column that stacks its children vertically and centers them both ways.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

internal class SmartPickContentAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionColumn()
            justifyContentCenter()
            alignItemsCenter()
        }
    }
}
