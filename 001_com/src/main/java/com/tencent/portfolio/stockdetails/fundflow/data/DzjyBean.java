/*
 * Holds a parsed list of dated entries, each with a list of item records, plus a summary of string
 * values. Callers check haveData and fetch entries by index, getting null for out-of-range reads.
 * getDate gives an entry's formatted date and getData its first record.
 */
package com.tencent.portfolio.stockdetails.fundflow.data;

import com.tencent.portfolio.common.control.TextViewUtil;

import java.util.List;

public class DzjyBean {

    public Integer code;
    public String msg;
    public List<DataBean> data;
    public SummaryBean summary;

    public boolean haveData() {
        if (data == null || data.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns null when data is null or when index is at or past its size.
     */
    public DataBean getDataByIndex(int index) {
        if (data == null || data.size() <= index) {
            return null;
        }

        return data.get(index);
    }

    public SummaryBean getSummaryBean() {
        return summary;
    }

    public class DataBean {

        public String date;
        public List<ListBean> list;

        /**
         * A string of eight or more characters, such as "12345678", becomes "1234-56-78", and
         * characters past the eighth are dropped. Shorter strings and null come back unchanged.
         */
        public String getDate() {
            if (date == null || date.length() < 8) {
                return date;
            }

            return String.format("%s-%s-%s", date.substring(0, 4), date.substring(4, 6), date.substring(6, 8));
        }

        /**
         * Only the first record is used. Returns null when the list is missing or empty.
         */
        public ListBean getData() {
            if (list == null || list.size() == 0) {
                return null;
            }

            return list.get(0);
        }

        public class ListBean {

            public String spj;
            public String cjl;
            public String cje;
            public String yjl;
            public String buyer;
            public String seller;
            public String cjj;

            public String getYjl() {
                return TextViewUtil.toPStringP(yjl);
            }

            /**
             * Double.parseDouble throws NumberFormatException for non-numeric text and
             * NullPointerException when yjl is null.
             */
            public double getYjlDouble() {
                return Double.parseDouble(yjl);
            }
        }
    }

    public class SummaryBean {

        public String s0;
        public String v0;
        public String v1;
        public String v2;
        public String v3;
        public String v4;
        public String v5;
    }
}
