/*
 * Reports whether the broker's page data says the platform is OhOs.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

class BrokerOhOsCheck(private val broker: UserCenterStockBroker2) : () -> Boolean {
    override fun invoke(): Boolean = broker.pagerData.isOhOs()
}
