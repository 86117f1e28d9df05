/*
 * Shared attribute lambda that centers a div's children on its cross axis.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.views.DivAttr

object CenterItemsAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignItemsCenter()
    }
}
