/*
 * Batch lookups on IResHub: each public variant hands a per-ID getter to batchGetBy, which drops
 * empty IDs and keeps only IDs that resolve to a resource.
 */
package com.tencent.rdelivery.reshub.api

/**
 * 过滤掉 Set<String> 中的空字符串
 * @return 不含空字符串的新集合
 */
fun Set<String>.filterEmptyString(): Set<String> {
    val list = HashSet<String>()
    for(id in this) {
        if(id.isNotEmpty()) list.add(id)
    }
    return list
}

/**
 * 批量获取本地资源
 * @return 资源ID到资源的映射，不含没有本地资源的ID
 */
fun IResHub.batchGet(resIds: Set<String>): Map<String, IRes> = batchGetBy(resIds, IResHubExKtBatchGet1)

fun IResHub.batchGetLatest(resIds: Set<String>): Map<String, IRes> = batchGetBy(resIds, IResHubExKtBatchGetLatest1)

fun IResHub.batchGetSpecific(resAndTaskIds: Map<String, Long>): Map<String, IRes> =
    batchGetBy(resAndTaskIds.keys, IResHubExKtBatchGetSpecific1(resAndTaskIds))

/**
 * Example: IDs {"", "a", "b"} where only "a" resolves give {"a" → resource}, and the empty ID
 * never reaches the getter.
 */
private fun IResHub.batchGetBy(resIds: Set<String>, get: (IResHub, String) -> IRes?): Map<String, IRes> {
    val result = HashMap<String, IRes>()
    for (id in resIds.filterEmptyString()) {
        get(this, id)?.let { result[id] = it }
    }
    return result
}
