/*
 * Condition lambda that is true exactly when home.pagerData.isOhOs is false.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class IsNotOhOsCondition(
    private val home: MockTradeHome
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return !home.pagerData.isOhOs
    }
}
