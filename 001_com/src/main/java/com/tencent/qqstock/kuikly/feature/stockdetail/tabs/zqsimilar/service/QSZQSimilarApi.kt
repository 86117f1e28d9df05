package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqsimilar.service

/**
 * 证券相似 API 配置
 * 管理不同证券类型对应的 API URL
 */
object QSZQSimilarApi {
    /**
     * 网络主机
     */
    const val QUOTES_HOST = "https://quotes.example/ifzqgtimg"
    
    /**
     * 可转债相似 API
     */
    const val KZZ_SIMILAR_URL = "$QUOTES_HOST/appstock/app/ConvertibleBondRank/index"
    
    /**
     * 逆回购相似 API
     */
    const val NHGR_SIMILAR_URL = "$QUOTES_HOST/appstock/app/ReverseRepo/getsimilarstock"
}
