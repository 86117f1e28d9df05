/*
 * Per-item body for the medal loop: for each JSON entry the loop passes in, it adds one MedalItem
 * built from that entry and its position, so the position later identifies the clicked medal.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View

internal class MedalLoopBody(private val header: UserCenterLoginHeader) : (LoopDirectivesView<JSONObject>, JSONObject, Int, Int) -> Unit {
    override fun invoke(
        loop: LoopDirectivesView<JSONObject>,
        medal: JSONObject,
        index: Int,
        count: Int
    ) {
        loop.View(MedalItem(header, index, medal))
    }
}
