/*
 * Shared layout that stacks children vertically and centres them along that vertical axis.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

internal val BrokerColumnCenterAttr = fun(attr: DivAttr) {
    attr.apply {
        flexDirectionColumn()
        justifyContentCenter()
    }
}
