package com.tencent.portfolio.stockdetails.todaybigevent;

import java.io.Serializable;

/**
 * 今日大事记记录，用于对比上一次和这次请求的数据是否有区别，从而判断是否提示新数据到来 <br>
 * 同时用作今日大事（財报），今日大事（公告）栏目显示
 */
public class CStockDetailTodayBigEventRecord implements Serializable {
    /** 大事记ID */
    public String mBigEventIdStrs;

    /** 財报ID */
    public String mCaibaoIdStrs;
}
