package com.tencent.qqstock.kmp.lib.core.bst.api

/**
 * BST 接口查询类型枚举。
 *
 * 对应 BstQueryParamsDto 中的 queryType 字段。
 */
enum class BstQueryType { DAILY, DAILY_MORE, FIVE_DAY, MINUTE }
