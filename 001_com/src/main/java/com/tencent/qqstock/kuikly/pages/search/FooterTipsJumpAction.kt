/*
 * When run, calls RouterJumpUtil.jumpTo with ctx.pager, the GotoAppLocation route and a JSON
 * parameter whose path is fixed, so every tap goes to the same place.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import kotlin.Unit
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

class FooterTipsJumpAction(private val ctx: CSearchFundView) : () -> Unit {
    override fun invoke(): Unit {
        RouterJumpUtil.jumpTo(ctx.pager, "qqstock://GotoAppLocation", JSONObject().apply {
            put("path", "hangqing/xuanji")
        })
    }
}
