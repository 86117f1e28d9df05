/*
 * Sets a div's width to 2, giving the narrow spacer placed before the delay icon.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivAttr

internal object DelayIconWidthAttr : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.width(2f)
    }
}
