package com.tencent.qqstock.kuikly.pages.mocktrade.controllers

/**
 * 平台映射表
 */
private val platformMap = mapOf(
    "mp" to "微证券",
    "wzq" to "微证券",
    "zxg" to "微证券"
)
