/*
 * Response model: an int status code, a message, and a data block holding a page count and a list
 * of rows. Each row keeps its values as strings and nests an LzgBean with its own name, code and
 * zdf. All fields are public, carry no logic and start null.
 */
package com.tencent.portfolio.market.data;

import java.util.List;

/**
 * 沪深大盘概念行业板块数据
 */

public class CHSDaPanGaiLianHangYeDataInfo {

    public int code;
    public String msg;
    public DataBeanX data;

    public static class DataBeanX {

        public int pages;
        public List<GaiLianHangYeData> data;
        public static class GaiLianHangYeData {

            public String name;
            public String code;
            public String zxj;
            public String zdf;
            public String zljlr;
            public String hsl;
            public String zllr;
            public String zllc;
            public String cje;
            public LzgBean lzg;
            public String zgb;

            public static class LzgBean {

                public String name;
                public String code;
                public String zdf;

            }
        }
    }
}
