package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View

// One item per entry of the rights list; only the index is used to pick the image
internal class RightsLoopBody(private val owner: UserCenterMyPrivilegeNew) :
    (LoopDirectivesView<JSONObject>, JSONObject, Int, Int) -> Unit {
    /**
     * The entry's JSON content and the count are unused here, so reordering entries changes only
     * which image shows.
     */
    override operator fun invoke(loopView: LoopDirectivesView<JSONObject>, right: JSONObject, index: Int, count: Int) {
        loopView.View(RightItemView(owner, index))
    }
}
