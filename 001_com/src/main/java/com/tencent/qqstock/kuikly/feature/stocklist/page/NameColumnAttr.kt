/*
 * Gives a column a flex weight of 1.5 and centres it on its parent's cross axis.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivAttr

object NameColumnAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1.5f)
        attr.alignSelfCenter()
    }
}
