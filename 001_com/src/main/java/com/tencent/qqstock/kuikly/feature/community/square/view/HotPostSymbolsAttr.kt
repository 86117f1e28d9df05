/*
 * Lets the symbols compose view stretch on the cross axis and take a flex share of 1.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

internal object HotPostSymbolsAttr : (HotPostSymbolsComposeViewAttr) -> Unit {
    override fun invoke(symbols: HotPostSymbolsComposeViewAttr) {
        symbols.alignSelfStretch()
        symbols.flex(1f)
    }
}
