/*
 * Response model: an int status code, a message, and a data block holding a page count and a list
 * of rows. Each row carries only string fields, so any numeric value must be parsed by whoever
 * reads it. Nothing has an initializer, so absent fields stay null.
 */
package com.tencent.portfolio.market.data;

import java.util.List;

/**
 * 沪深大盘沪深排名
 */

public class CHSDaPanHSStockDataInfo {

    public int code;
    public String msg;
    public DataBeanX data;

    public static class DataBeanX {

        public int pages;
        public List<CHSDaPanHSStockData> data;

        public static class CHSDaPanHSStockData {

            public String lb;
            public String zljlr;
            public String zf5;
            public String zdf;
            public String hsl;
            public String zllr;
            public String zllc;
            public String name;
            public String zxj;
            public String code;
            public String zs;
            public String zf10;
            public String zllr5;
            public String zllc5;
            public String zf20;
            public String zsz;
            public String ltsz;

        }
    }
}
