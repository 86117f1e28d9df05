package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FooterTipsJumpAction(private val ctx: CSearchFundView) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke(): Unit {
        // Opens a location inside the app through the router, passing the target as a JSON "path"
        // field.
        RouterJumpUtil.jumpTo(ctx.pager, "qqstock://GotoAppLocation", JSONObject().apply {
            put("path", "hangqing/xuanji")
        })
    }
}
