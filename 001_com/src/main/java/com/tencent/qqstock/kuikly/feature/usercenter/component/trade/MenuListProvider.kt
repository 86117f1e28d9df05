/*
 * Returns the sheet view's own observable menu list rather than a snapshot, so later changes to
 * view.menus reach every reader.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class MenuListProvider(private val view: BrokerSelectActionSheetView) : () -> ObservableList<JSONObject> {
    override fun invoke(): ObservableList<JSONObject> = view.menus
}
