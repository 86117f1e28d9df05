/*
 * Wraps a completion callback in a callable object that only runs that callback.
 */
package com.tencent.qqstock.kuikly.feature.market.view

class RequestCompleteAction(private val complete: () -> Unit) : () -> Unit {

    override fun invoke() {
        complete()
    }
}
