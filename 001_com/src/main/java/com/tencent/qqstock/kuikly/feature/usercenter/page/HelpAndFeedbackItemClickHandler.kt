/*
 * Help-and-feedback click handler; invoke takes the optional JSON result and does nothing with it.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 帮助与反馈
 */
internal class HelpAndFeedbackItemClickHandler : (JSONObject?) -> Unit {
    override fun invoke(result: JSONObject?) {
    }
}
