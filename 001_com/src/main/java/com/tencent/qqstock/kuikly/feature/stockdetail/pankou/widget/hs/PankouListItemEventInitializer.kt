/*
 * Wires a row's click callback to a PankouPositionItemClickHandler bound to that row's index.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

internal class PankouListItemEventInitializer(
    private val view: Lv2PankouModuleView,
    private val index: Int,
) : (Lv2PankouListItemViewEvent) -> Unit {
    override fun invoke(itemEvent: Lv2PankouListItemViewEvent) {
        itemEvent.onItemClick = PankouPositionItemClickHandler(view, index)
    }
}
