/*
 * A shared attribute that sets nothing, so the view keeps its defaults.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.DivAttr

internal object EmptyDivAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
    }
}
