/*
 * Supplies the list's observable navs collection to vforIndex, which renders one nav item for each
 * entry.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class NavsGetter(private val list: UserCenterMarketList) : Function0<ObservableList<MarketNavItem>> {
    override fun invoke(): ObservableList<MarketNavItem> {
        return list.navs
    }
}
