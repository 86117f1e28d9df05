/*
 * Insets the view 12 horizontally and 2 vertically on each side.
 */
package com.tencent.qqstock.kuikly.feature.market.view

internal object HsDaPanAnalyzeViewBody131 : (HsjZdpViewAttr) -> Unit by {
    it.marginLeft((12f))
    it.marginRight((12f))
    it.marginTop((2f))
    it.marginBottom((2f))
}
