/*
 * Parsed JSON model holding a stock-detail promotion list, where each item carries an id, a title,
 * a url, a subscribe status and a type.
 */
package com.tencent.portfolio.stockdetails.todaybigevent;

import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.List;

public class CStockDetailPromotionBean extends TPJSONModelBase {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String title;
        public String url;
        public int subscribe_status;
        public int type;
    }
}
