package com.tencent.qqstock.kuikly.feature.search.component

/**
 * @Description : 用来表示一个index 和 length的数据结构
 */
data class IndexAndLengthPair(var index: Int, var length: Int)
