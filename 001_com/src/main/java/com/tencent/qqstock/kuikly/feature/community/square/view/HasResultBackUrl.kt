/*
 * Returns true only when the compose view's result-back URL is non-empty; ButtonClickBlock clears
 * it.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

internal class HasResultBackUrl(private val composeView: SquareComposeView) :
    Function0<Boolean> {
    override fun invoke(): Boolean {
        return composeView.pop_result_back_url.length > 0
    }
}
