/*
 * A stateless singleton that centers children on both the main and cross axes, with no scaled
 * sizes.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

internal object ShareCardFooterCenterAttr : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
            attr.justifyContentCenter()
            attr.alignItemsCenter()
    }
}
