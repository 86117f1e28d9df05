/*
 * Centres the button's children on both the main and cross axis and sets no size.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

internal object AssetTipsButtonCenterAttr : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
