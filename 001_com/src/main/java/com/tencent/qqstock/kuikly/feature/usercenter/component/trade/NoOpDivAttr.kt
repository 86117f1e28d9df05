/*
 * Stateless attribute block that leaves a div's attributes unchanged.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.DivAttr

internal object NoOpDivAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
    }
}
