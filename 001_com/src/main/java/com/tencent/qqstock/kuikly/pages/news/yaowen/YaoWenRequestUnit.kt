/*
 * Paging parameters sent with each feed request; createDefault gives a unit fetching 20 items from
 * position 0.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

class YaoWenRequestUnit {

    var refresh: Int = 0
    /// 置顶数
    var topNum: Int = 0
    /// 获取的总新闻数
    var total_news_num: Int = 0
    /// 每次下次拉取的新闻数
    var limit: Int = 0
    /// 应该从哪条开始拉取
    var stock_pos: Int = 0
    val tzbd_num: Int = 0

    companion object {
        /**
         * The top count, total and position start at zero; only refresh and limit take other
         * values.
         */
        fun createDefault(): YaoWenRequestUnit {
            val ins = YaoWenRequestUnit()
            ins.refresh = 0x01

            ins.topNum = 0
            ins.total_news_num = 0
            ins.limit = 20
            ins.stock_pos = 0
            return ins
        }
    }
}
