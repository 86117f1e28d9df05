/*
 * Reports whether the bound-accounts section should render: true only when page.bindBrokers has at
 * least one entry.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

/**
 * Kuikly biz 渲染 Condition：决定是否渲染“全部可用账户”区域的显隐表达式。
 */
internal class HasBoundBrokersCondition(private val page: BrokerAccountPage) : Function0<Boolean> {
    override fun invoke(): Boolean = page.bindBrokers.isNotEmpty()
}
