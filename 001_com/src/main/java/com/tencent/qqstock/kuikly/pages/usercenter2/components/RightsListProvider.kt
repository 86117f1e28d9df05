/*
 * Supplies the owner's observable rights list as the data source that RightsListSection hands to
 * vforIndex when it generates the rights items.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class RightsListProvider(private val owner: UserCenterMyPrivilegeNew) : () -> ObservableList<JSONObject> {
    override fun invoke(): ObservableList<JSONObject> {
        return owner.rightsList
    }
}
