/*
 * Stateless style for a reward button column: a relatively positioned vertical flex box that
 * centres its children on both axes.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

internal object RewardButtonColumnAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.justifyContentCenter()
        attr.alignItemsCenter()
        attr.positionRelative()
    }
}
