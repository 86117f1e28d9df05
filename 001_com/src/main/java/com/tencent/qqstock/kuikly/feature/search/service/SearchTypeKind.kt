package com.tencent.qqstock.kuikly.feature.search.service

/**
 * type is the value sent to the server; constant names don't always match it, e.g. LHK sends
 * "lhb".
 */
enum class SearchTypeKind(val type: String) {
    ALL("all"),
    HK("hk"),
    US("us"),
    LHK("lhb"),
    JJ("jj"),
    YKBJ("ykbj"),
    gutx("stockfund")
}
