/*
 * Column layout for the image column, with the same settings as BrokerColumnCenterAttr: vertical
 * stacking, centred.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

internal val BrokerImageColumnAttr = fun(attr: DivAttr) {
    attr.apply {
        flexDirectionColumn()
        justifyContentCenter()
    }
}
