/*
 * Zero-argument callback that forwards straight to UserCenter2.onCloseAnimation.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

internal class CloseAnimationHandler(private val center: UserCenter2) : () -> Unit {
    override fun invoke() {
        center.onCloseAnimation()
    }
}
