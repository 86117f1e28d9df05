package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager

/**
 * Use guides sent with a list answer: the tips of one page go out as the "useGuide" notification,
 * for whatever guide view the page shows. An answer without tips shows none.
 */
object UseGuide {
    const val USE_GUIDE_EVENT = "useGuide"

    fun handleUseGuideInCommonPage(pager: IPager, page: String, tips: JSONObject?) {
        if (tips == null || tips.keySet().isEmpty()) return
        pager.acquireModule<NotifyModule>("KRNotifyModule").postNotify(USE_GUIDE_EVENT, JSONObject().apply {
            put("page", page)
            put("tips", tips)
        })
    }
}
