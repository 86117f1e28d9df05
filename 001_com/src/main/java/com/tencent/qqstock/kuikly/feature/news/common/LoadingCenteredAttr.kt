/*
 * Stateless singleton that centers a div's children on both flex axes, used as the loading row's
 * style.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.views.DivAttr

object LoadingCenteredAttr  : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
