/*
 * Centres children on the main axis of the name-and-description stack built by ItemRowBuilder.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

internal object ItemRowCenterAttr : (DivAttr) -> Unit {

    override fun invoke(page: DivAttr) {
        page.justifyContentCenter()
    }
}
