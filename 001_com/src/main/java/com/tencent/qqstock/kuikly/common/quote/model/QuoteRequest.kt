/*
 * Parameters for fetching quotes: codes, batch-post preference and timeout in seconds.
 */
package com.tencent.qqstock.kuikly.common.quote.model

data class QuoteRequest(
    val codes: List<String>,
    val preferBatchPost: Boolean = false,
    val timeoutSeconds: Int = 30
)
