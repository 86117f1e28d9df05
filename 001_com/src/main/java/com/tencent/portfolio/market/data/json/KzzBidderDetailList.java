/*
 * Gson wrapper whose data array deserializes into KzzBidderListItem rows.
 */
package com.tencent.portfolio.market.data.json;

import com.tencent.portfolio.market.data.KzzBidderListItem;

import java.util.List;

public class KzzBidderDetailList {
    public List<KzzBidderListItem> data;  // 列表数据
}
