/*
 * Data holder for a build time and one flat list of allowed stock codes.
 */
package com.tencent.portfolio.stockdetails.utils.allowlist

class AllowListResponse {
    var buildTime: String? = null
    var allowList: ArrayList<String> = ArrayList()
}
