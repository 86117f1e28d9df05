package com.tencent.qqstock.kuikly.core

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager

/**
 * Sign of the strategy (BiSheng) servers, as the app's other requests to them sign: every
 * "key=value" pair of the request and common parameters, sorted and joined with "&", then
 * "&key=" and the sign key, md5 in lower case.
 */
class BiShengSignStrategy(
    private val pager: IPager,
    private val cryption: CrytionAbility,
) : NetworkSignStrategy {

    override fun sign(params: JSONObject, commonParams: JSONObject): String? {
        val pairs = ArrayList<String>()
        for (json in listOf(params, commonParams)) {
            json.keys().forEach { key ->
                pairs.add("$key=${json.opt(key)?.toString() ?: ""}")
            }
        }
        pairs.sort()
        return cryption.contentMd5(pairs.joinToString("&") + "&key=" + SIGN_KEY).lowercase()
    }

    companion object {
        /** The key the app signs its strategy-server requests with. */
        private const val SIGN_KEY = "YOUR_SIGN_KEY"
    }
}
