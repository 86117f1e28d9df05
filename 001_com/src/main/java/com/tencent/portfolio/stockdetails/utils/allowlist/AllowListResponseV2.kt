/*
 * Data holder for a build time and lists of allowed codes grouped under string keys.
 */
package com.tencent.portfolio.stockdetails.utils.allowlist

class AllowListResponseV2 {
    var buildTime: String? = null
    var allowListMap: HashMap<String, ArrayList<String>> = HashMap()
}
