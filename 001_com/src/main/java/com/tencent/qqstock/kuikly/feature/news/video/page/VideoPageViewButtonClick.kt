package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.RouterJumpUtil

class VideoPageViewButtonClick(private val pageView: VideoPageView) : ((ClickParams) -> Unit) {
    override fun invoke(it: ClickParams) {
        // Open the result page in the web browser when one is set, then clear the award tip.
        if(pageView.pop_result_back_url.length > 0){
            // Opens the URL in the web browser route with its navigation bar shown.
            RouterJumpUtil.jumpTo(pageView.pager, "qqstock://WebBrowser", JSONObject().apply {
                put("p_url", pageView.pop_result_back_url)
                put("p_showNav", "true")
            })
        }
        // Clearing runs even when there is no URL, so every click dismisses the tip, and both
        // visibility checks then become false.
        pageView.awardTips = ""
        pageView.pop_result_back_url = ""
    }
}
