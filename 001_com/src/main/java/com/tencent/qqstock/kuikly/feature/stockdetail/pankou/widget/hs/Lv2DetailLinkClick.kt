/*
 * Handles taps on the info icon: it puts a page key and a page path with query parameters into a
 * JSONObject, then passes that object to RouterJumpUtil.jumpTo with the card's pager and a fixed
 * scheme route.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.RouterJumpUtil

internal class Lv2DetailLinkClick(private val ctx: Lv2DelegateQueueCardView) : Function1<ClickParams, Unit> {

    override fun invoke(clickParams: ClickParams) {

        // 委托队列说明图标点击
        val routerParam = JSONObject()
        routerParam.put("p_key","com.tencent.shy.news_zixuangu")
        routerParam.put("p_url","index?articleStyle=fullTeach&id=SN20240131093456790d9f6e&anchorTitle=委托队列")
        RouterJumpUtil.jumpTo(ctx.pager, "qqstock://SHY", routerParam)

    }

}
