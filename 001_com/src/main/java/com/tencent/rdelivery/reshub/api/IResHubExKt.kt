package com.tencent.rdelivery.reshub.api

/**
 * 过滤掉 Set<String> 中的空字符串
 * @return 不含空字符串的新集合
 */
fun Set<String>.filterEmptyString(): Set<String> {
    // Builds a new HashSet, so the result never aliases the receiver and any ordering it had is
    // lost.
    val list = HashSet<String>()
    for(id in this) {
        if(id.isNotEmpty()) list.add(id)
    }
    return list
}
