package com.tencent.qqstock.kmp.lib.core.traderequest.api

/**
 * HTTP 方法枚举
 */
enum class HttpMethod { GET, POST, PUT, DELETE, PATCH }
