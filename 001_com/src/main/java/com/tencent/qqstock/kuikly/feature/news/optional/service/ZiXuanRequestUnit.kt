/*
 * Holds mutable request settings whose defaults (page 1, order "time", type "2", n 20, filter 0)
 * stay until a caller overwrites them.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.service

class ZiXuanRequestUnit() {
    var filter: Int = 0
    var page: Int = 1
    var order: String = "time"
    var type: String = "2"
    var n: Int = 20

    /**
     * 自选分组id
     */
    var groupId: String = ""

    /**
     * 股票code
     */
    var symbols: String = ""
}
