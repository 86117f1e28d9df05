package com.tencent.portfolio.profitloss2.data;

import java.util.ArrayList;

/**
 * 一个分组的盈亏汇总: 分组 id 和组内每只股票的 DetailsSet
 */
public class GroupProfitData {
    public String groupID;
    public ArrayList<DetailsSet> detailsDatas;
}
