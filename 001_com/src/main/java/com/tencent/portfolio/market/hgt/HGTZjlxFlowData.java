/*
 * Gson model for northbound flow data: a history list, indicator, type and market strings, 5-, 20-
 * and 60-day overall figures, hot-plate data and a date. The nested ItemBean reads the raw top and
 * bottom plate lists by index and returns display-ready values. When an entry or field is missing,
 * text falls back to "--" and numbers to 0, so views can ask for any row without checking list
 * sizes. Numbers arrive as strings and are parsed only when read.
 */
package com.tencent.portfolio.market.hgt;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.tencent.foundation.utility.TPDateTimeUtil;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.common.control.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：沪港通北向资金流入
 */
public class HGTZjlxFlowData {
    /**
     * 资金净流入历史数据
     */
    public ArrayList<HGTZjlxFlowItem> mFlowList;
    /**
     * 流入指标
     */
    public String mFlowIndicator;
    /**
     * 流入类型
     */
    public String mFlowType;
    /**
     * 流入市场
     */
    public String mFlowMarket;
    /**
     * 5、20、60日占比总流入
     */
    public OverAllData mFlowOverall;
    /**
     * 热门板块数据
     */
    @SerializedName("hot_plate")
    public HotPlateData mHotPlateData;
    /**
     * 数据日期
     */
    public String mDate;

    /**
     * Returns "--" for a null or empty mDate, so the formatter is never handed an empty value.
     */
    public String getDate() {
        if (TextUtils.isEmpty(mDate)) {
            return "--";
        }

        return TPDateTimeUtil.formatYMD(mDate);
    }

    public static class OverAllData {
        @SerializedName("5day")
        public String m5Day; //5
        @SerializedName("20day")
        public String m20Day; //20
        @SerializedName("60day")
        public String m60Day; //60
    }

    /**
     * 板块的数据
     */
    public static class HotPlateData {
        /**
         * Each period field is bound to its own JSON key; "two_month" fills m60dayData and
         * "half_year" fills m180dayData.
         */
        @SerializedName("today")
        public ItemBean mTodayData;

        @SerializedName("five_day")
        public ItemBean m5dayData;

        @SerializedName("twenty_day")
        public ItemBean m20dayData;

        @SerializedName("two_month")
        public ItemBean m60dayData;

        @SerializedName("half_year")
        public ItemBean m180dayData;

        /**
         * top holds the inflow plates and feeds the left-side accessors; bottom holds the outflow
         * plates and feeds the right-side ones. Every accessor goes through getDataList, so a
         * missing list, a short list and a null entry all give the same fallback.
         */
        public static class ItemBean {
            public String date; // 日期

            /*流入的数据*/
            public List<PlateBeanItem> top;
            /*流出的数据*/
            public List<PlateBeanItem> bottom;

            /**
             * 判断是否为空
             */
            private boolean isValid(PlateBeanItem bean) {
                return bean != null;
            }

            /**
             * 安全获取
             */
            private PlateBeanItem getDataList(List<PlateBeanItem> list, int index) {
                // A null list, or an index at or past the end, gives null. The index must be
                // non-negative, since a negative value passes the size check and reaches list.get.
                // Example: with three items, index 2 returns the last one and index 3 returns
                // null.
                if (list == null) {
                    return null;
                }
                else if (list.size() > index) {
                    return list.get(index);
                }
                return null;
            }

            /**
             * 获取第{index}条左边数据
             */
            public PlateBeanItem getLeftData(int index) {
                return getDataList(top, index);
            }

            /**
             * 获取第{index}条右边数据
             */
            public PlateBeanItem getRigjtData(int index) {
                return getDataList(bottom, index);
            }

            /**
             * 获取第{index}条左边数据的流入名称
             */
            public String getFlowInName(int index) {
                PlateBeanItem bean = getLeftData(index);
                // An entry whose name is null or empty also falls back to "--".
                if (isValid(bean) && !TextUtils.isEmpty(bean.name)) {
                    return bean.name;
                }
                return "--";
            }

            /**
             * 获取第{index}条左边数据的流入值
             */
            public double getFlowInValue(int index) {
                PlateBeanItem bean = getLeftData(index);
                // A missing entry returns 0, which callers cannot tell apart from a real zero
                // flow.
                if (!isValid(bean)) {
                    return 0d;
                }
                return TPDouble.parseDouble(bean.value);
            }

            /**
             * 获取第{index}条左边数据的流入涨跌幅
             */
            public double getFlowInZdfValue(int index) {
                PlateBeanItem bean = getLeftData(index);
                if (!isValid(bean)) {
                    return 0d;
                }
                return TPDouble.parseDouble(bean.zdf);
            }

            /**
             * 获取第{index}条左边数据的流入涨跌幅
             * 标准的百分比格式
             */
            public String getFlowInZdfValueStr(int index) {
                PlateBeanItem bean = getLeftData(index);
                // Unlike the double getter, this one catches an empty zdf string and shows "--"
                // instead of parsing it. The parsed value is cut to two decimals by toCutNumber
                // before toPStringP formats it.
                if (isValid(bean) && !TextUtils.isEmpty(bean.zdf)) {
                    double zdf = TPDouble.parseDouble(bean.zdf);
                    return TextViewUtil.toPStringP(TextViewUtil.toCutNumber(zdf, 2));
                }
                return "--";
            }

            /**
             * 获取第{index}条右边数据的流出名称
             */
            public String getFlowOutName(int index) {
                PlateBeanItem bean = getRigjtData(index);
                if (isValid(bean) && !TextUtils.isEmpty(bean.name)) {
                    return bean.name;
                }
                return "--";
            }

            /**
             * 获取第{index}条右边数据的流出值
             */
            public double getFlowOutValue(int index) {
                PlateBeanItem bean = getRigjtData(index);
                // Same fallback as the inflow side: a missing entry in bottom gives 0.
                if (!isValid(bean)) {
                    return 0d;
                }
                return TPDouble.parseDouble(bean.value);
            }

            /**
             * 获取第{index}条右边数据的流出涨跌幅
             */
            public double getFlowOutZdfValue(int index) {
                PlateBeanItem bean = getRigjtData(index);
                if (!isValid(bean)) {
                    return 0d;
                }
                return TPDouble.parseDouble(bean.zdf);
            }

            /**
             * 获取第{index}条右边数据的流出涨跌幅
             * 标准的百分比格式
             */
            public String getFlowOutZdfValueStr(int index) {
                PlateBeanItem bean = getRigjtData(index);
                if (isValid(bean) && !TextUtils.isEmpty(bean.zdf)) {
                    double zdf = TPDouble.parseDouble(bean.zdf);
                    return TextViewUtil.toPStringP(TextViewUtil.toCutNumber(zdf, 2));
                }
                return "--";
            }

            /**
             * All four fields stay as raw JSON strings; the getters parse value and zdf with
             * TPDouble.parseDouble each time they are read.
             */
            public class PlateBeanItem {
                public String name;
                public String code;
                public String value;
                public String zdf;
            }
        }
    }
}
