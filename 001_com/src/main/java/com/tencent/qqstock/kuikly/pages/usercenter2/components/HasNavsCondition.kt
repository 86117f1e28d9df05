/*
 * Reports whether the market list has any navigation entries, checked on each call.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

/**
 * 是否存在导航项
 */
class HasNavsCondition(private val list: UserCenterMarketList) : () -> Boolean {
    override fun invoke(): Boolean = list.navs.isNotEmpty()
}
