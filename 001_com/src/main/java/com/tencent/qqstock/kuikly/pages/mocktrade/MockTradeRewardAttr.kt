/*
 * Copies the reward data, h5userinfo and srcsite from ctx into the reward component's attributes.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.pages.mocktrade.components.RewardAttr

internal class MockTradeRewardAttr(private val ctx: MockTradeHome) : (RewardAttr) -> Unit {
    override fun invoke(attr: RewardAttr) {
        // A null rewardData falls back to an empty JSONObject.
        attr.rewardData = ctx.rewardData ?: JSONObject()
        attr.h5userinfo = ctx.h5userinfo
        attr.srcsite = ctx.srcsite
    }
}
