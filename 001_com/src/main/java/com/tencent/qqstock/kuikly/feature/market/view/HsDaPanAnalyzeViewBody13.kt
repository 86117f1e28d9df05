/*
 * Applies margin attributes to the HsjZdpView child; adds no children.
 */
package com.tencent.qqstock.kuikly.feature.market.view

internal object HsDaPanAnalyzeViewBody13 : (HsjZdpView) -> Unit by {
    // View属性
    it.attr(HsDaPanAnalyzeViewBody131)
}
