/*
 * Plain holder of request fields: limit and filter are fixed, the others are mutable.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.service

class KuaiXunRequestUnit {
    val limit = 10
    var offset = 0
    var reqSession = "0"
    val filter = 0
    var hotLabel = 1
    var labelIds = ""
    var reserve = "2149056560"
}
