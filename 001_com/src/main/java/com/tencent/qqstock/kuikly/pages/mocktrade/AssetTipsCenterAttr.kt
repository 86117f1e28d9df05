/*
 * Centres the tips row's children on both axes, with the same settings as
 * AssetTipsButtonCenterAttr.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

internal object AssetTipsCenterAttr : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
