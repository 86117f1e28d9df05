/*
 * Makes the div grow into its parent's free space and centers its children along a horizontal row.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

internal class PriceAlertViewAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flex(1f)
            flexDirectionRow()
            justifyContentCenter()
        }
    }
}
