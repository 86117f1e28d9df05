/*
 * Stores the broker card's view reference on the page, overwriting any earlier one.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.DivView

internal class BrokerCardRefSetter(
    private val page: UserCenterPage,
) : (ViewRef<DivView>) -> Unit {
    override fun invoke(ref: ViewRef<DivView>) {
        page.brokerCardRef = ref
    }
}
