/*
 * Lays out a div as a row that centres its children vertically and takes a flex share of one.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

internal object LoginHeaderColumnStyle : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionRow()
            alignItemsCenter()
            flex(1f)
        }
    }
}
