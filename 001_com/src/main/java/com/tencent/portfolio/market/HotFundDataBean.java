/*
 * Gson target for the hot fund list: data holds a hot list of HotBean, each with a fund's code,
 * name, rank, rank change, zdf and index_value, all as text. There are getters only, no setters,
 * and any field missing from the JSON reads as null. An absent data or hot key leaves getData or
 * getHot null.
 */
package com.tencent.portfolio.market;

import java.util.List;

/**
 * 热门基金榜的返回数据 (/appstock/app/mktJJ/hotFund). TPAsyncCommonRequest fills it with Gson, so
 * the field names follow the JSON keys.
 */
public class HotFundDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HotBean> hot;

        public List<HotBean> getHot() {
            return hot;
        }

        public static class HotBean {
            private String code;
            private String name;
            /**
             * rank and rankdelta are text; a caller that compares them must parse them first.
             */
            private String rank;
            private String rankdelta;
            private String zdf;
            private String index_value;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getRank() {
                return rank;
            }

            public String getRankdelta() {
                return rankdelta;
            }

            public String getZdf() {
                return zdf;
            }

            public String getIndex_value() {
                return index_value;
            }
        }
    }
}
