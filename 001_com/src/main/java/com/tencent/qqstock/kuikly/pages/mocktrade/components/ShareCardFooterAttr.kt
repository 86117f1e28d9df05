/*
 * A stateless singleton that only centers children on the cross axis; it needs no popupShare
 * because nothing is scaled.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

internal object ShareCardFooterAttr : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
            attr.alignItemsCenter()
    }
}
