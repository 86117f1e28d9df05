/*
 * Gson model of the stare settings response. Its data part holds a type string and five lists, all
 * of the same Bean item, each mapped from the JSON key named in its SerializedName.
 */
package com.tencent.portfolio.groups.stare;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.List;

public class StareIndexDotDataBean extends TPJSONModelBase {

    public DataBean data;

    public static class DataBean {
        @SerializedName("stock_or_group")
        public String type; // "stock_or_group": /stock/群组
        @SerializedName("stock")
        public List<Bean> stocks; // "stock": [],
        @SerializedName("group")
        public List<Bean> groups; // "group": [],
        @SerializedName("dashi_type")
        public List<Bean> dashiType; // "dashi_type": [],
        @SerializedName("yidong_type")
        public List<Bean> yidongType; // "yidong_type": [],
        @SerializedName("gonggao_type")
        public List<Bean> gonggaoType; // "gonggao_type": []

        /**
         * One switchable entry. The adapters treat onSwitch '1' as on and any other value as off,
         * and write '1' or '0' back on a toggle.
         */
        public static class Bean {
            public String code;
            public String name;
            public String onSwitch;
            public String desc;
        }
    }



}
