/*
 * Builds the symbols compose view by applying the HotPostSymbolsAttr layout and then registering
 * HotPostSymbolsRef, so composeView keeps its ViewRef.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

internal class HotPostSymbolsContent(private val composeView: HotPostComposeView) : (HotPostSymbolsComposeView) -> Unit {
    override fun invoke(symbols: HotPostSymbolsComposeView) {
        symbols.attr(HotPostSymbolsAttr)
        with(symbols) { ref(HotPostSymbolsRef(composeView)) }
    }
}
