/*
 * Pairs a social Subject with a BaseStockData stock and a selection flag that starts false.
 */
package com.tencent.portfolio.news2.data;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.social.data.Subject;

public class HotTopicsSubject {
    public Subject subject;
    public BaseStockData stock;
    public boolean selected = false;
}
