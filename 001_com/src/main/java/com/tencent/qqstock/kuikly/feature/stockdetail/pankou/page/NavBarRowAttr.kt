/*
 * Stateless layout for the navigation-bar content: it takes the remaining flex space and centres a
 * vertical column both ways.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

internal object NavBarRowAttr : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.apply {
            flex(1f)
            flexDirectionColumn()
            alignItemsCenter()
            justifyContentCenter()
        }
    }
}
