/*
 * Gson wrapper that holds one pjmqhlje string and two lists, jrsg and jjfx, of the same
 * KzzJrsgListItem row type.
 */
package com.tencent.portfolio.market.data.json;

import com.tencent.portfolio.market.data.KzzJrsgListItem;

import java.util.List;

public class KzzJrsgDetailList {
    public String pjmqhlje;
    public List<KzzJrsgListItem> jrsg;  // 列表数据
    public List<KzzJrsgListItem> jjfx;  // 列表数据
}
