/*
 * Community-action callback that takes optional JSON parameters and ignores them.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal object VideoCardViewCommunityActionEmpty : (JSONObject?) -> Unit {
    override operator fun invoke(params: JSONObject?) {
        }

}
