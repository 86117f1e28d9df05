// Stand-in for ResHub's patch description (com.tencent.rdelivery.reshub.model.DiffInfo): a patch from one local version
// to the remote one, with where to download it.
package com.tencent.rdelivery.reshub.model

import org.json.JSONObject

class DiffInfo(val fromVersion: Long, val url: String, val md5: String) {
    companion object {
        /** Reads {"from_version", "url", "md5"}. */
        fun fromJson(json: JSONObject) =
            DiffInfo(json.optLong("from_version"), json.optString("url"), json.optString("md5"))
    }
}
