/*
 * Holds one batch of deal details. The constructor creates the deals list empty, so it is non-null
 * unless a caller replaces it; time, sequence and paging fields sit alongside.
 */
package com.tencent.portfolio.graphics.pankou;

import com.tencent.portfolio.common.data.TTime;

import java.util.ArrayList;

public class MingXiData {
    public TTime time;
    public int sequence;
    public ArrayList<EachDeal> deals;   //存储成交明细
    public int nextPage;    //下一页的起始翻页号（北交所明细分页，BjMingxiDataRequest）
    public TTime tradeDate; //明细的交易日期（BjMingxiDataRequest）
    public MingXiData(){
        deals = new ArrayList<>();
    }
}
