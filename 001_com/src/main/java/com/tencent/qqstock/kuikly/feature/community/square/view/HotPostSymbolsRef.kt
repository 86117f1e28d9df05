/*
 * Saves the symbols compose view's ViewRef into composeView.hotPostSymbolsRef and replaces any
 * earlier ref, so composeView can reach it later.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewRef

internal class HotPostSymbolsRef(private val composeView: HotPostComposeView) : (ViewRef<HotPostSymbolsComposeView>) -> Unit {
    override fun invoke(ref: ViewRef<HotPostSymbolsComposeView>) {
        composeView.hotPostSymbolsRef = ref
    }
}
