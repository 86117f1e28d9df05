/*
 * Stateless attr that centers a div's children on the cross axis. As an object, one instance
 * serves every comment row.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr

internal object CenterAlignDivAttr : Function1<DivAttr, Unit> {
    override fun invoke(divAttr: DivAttr) {
        divAttr.alignItemsCenter()
    }
}
