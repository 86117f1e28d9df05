/*
 * Mutable paging parameters for requests; limit and filter are fixed, and offset and reserve are
 * set before load-more requests.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

internal class KuaiXunRequestUnit {
    var offset: Int = 0
    val limit: Int = 10
    var reserve: String = "2149056560"
    var reqSession: String = "0"
    val filter = 0
    var hotLabel = 1
    var labelIds = ""
}
