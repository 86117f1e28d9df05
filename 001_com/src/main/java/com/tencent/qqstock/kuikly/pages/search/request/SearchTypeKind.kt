/*
 * Search type kinds, each carrying the string used as a request type value.
 */
package com.tencent.qqstock.kuikly.pages.search.request

enum class SearchTypeKind (val type: String) {
    ALL("all"),
    HK("hk"),
    US("us"),
    LHK("lhb"),
    JJ("jj"),
    YKBJ("ykbj"),
    gutx("stockfund")
}
