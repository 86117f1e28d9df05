/*
 * Holds the parsed holdings response. Its data carries the bond and stock totals, the total money,
 * the report time, separate lists for asset types, stocks, industries and bonds, and a selected
 * index with selector strings; the asset and industry lists share FjChicangTypeItem.
 */
package com.tencent.portfolio.stockdetails.fj.data.chicang;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.List;

public class FjChicangData extends TPJSONModelBase {
    public DataBean data;

    public static class DataBean {
        public TNumber total_bond;
        public int selected;
        public String total_money;
        public TNumber total_stock;
        public String report_time;
        public List<FjChicangTypeItem> asset;
        public List<FjChicangStockItem> stock;
        public List<FjChicangTypeItem> industry;
        public List<FjChicangBondItem> bond;
        public List<String> selector;
    }
}
