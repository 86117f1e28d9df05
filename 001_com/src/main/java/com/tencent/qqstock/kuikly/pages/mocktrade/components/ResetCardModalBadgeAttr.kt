/*
 * Stateless row layout with children centred vertically; as an object, one instance serves every
 * badge row.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

internal object ResetCardModalBadgeAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionRow()
            alignItemsCenter()
        }
    }
}
