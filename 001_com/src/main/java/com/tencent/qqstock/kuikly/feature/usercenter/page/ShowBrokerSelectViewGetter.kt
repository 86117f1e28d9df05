/*
 * Returns the page's showBrokerSelectView flag, narrowing Function0's Any? result to Boolean.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

internal class ShowBrokerSelectViewGetter(private val page: BrokerAccountPage) : Function0<Any?> {
    public override operator fun invoke(): Boolean {
        return this.page.showBrokerSelectView
    }
}
