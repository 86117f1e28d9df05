/*
 * Holds the paging parameters sent with feed requests; createDefault builds the state for a first
 * request, with refresh set to 1, limit 20, and zero counts and stock position.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.service

class YaoWenRequestUnit {
    var refresh: Int = 0  //1表示下拉刷新；0:加载更多
    var topNum: Int = 0   //条顶部要闻条数（服务端下发）
    /**
     * Declared as val, so it stays 0 in every instance.
     */
    val tzbd_num: Int = 0  //瞬时保单的条数
    var total_news_num: Int = 0   //总共要闻的条数总和（不包含服务端下发的置顶数量）
    var limit: Int = 0    //分页大小
    var stock_pos: Int = 0    //现在系统显示的位置

    companion object {
        fun createDefault(): YaoWenRequestUnit {
            return YaoWenRequestUnit().apply {
                this.refresh = 1;
                this.topNum = 0; //置顶要闻置0服务端会下发个数
                this.total_news_num = 0
                this.limit = 20
                this.stock_pos = 0 //第一次请求传0，后续请求传上一次返回的数据
            }
        }
    }
}
