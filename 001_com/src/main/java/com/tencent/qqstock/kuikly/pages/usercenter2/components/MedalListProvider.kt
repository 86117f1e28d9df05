/*
 * Returns the header's observable medal list itself, as the data source for the medal loop in
 * MedalRow.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class MedalListProvider(private val header: UserCenterLoginHeader) : () -> ObservableList<JSONObject> {
    override fun invoke(): ObservableList<JSONObject> {
        return header.medalList
    }
}
