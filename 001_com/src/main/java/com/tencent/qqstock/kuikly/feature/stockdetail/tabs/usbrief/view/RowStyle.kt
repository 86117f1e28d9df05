/*
 * Reusable row style: children centered vertically, a top margin of 5 and a horizontal padding of
 * 15 on each side.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal val rowStyle: DivAttr.() -> Unit
    get() = {
        flexDirectionRow()
        alignItemsCenter()
        marginTop(5f)
        paddingLeft(15f)
        paddingRight(15f)
    }
