/*
 * Holds the news list for a stock page together with an optional hot-spot block. The block carries
 * the hot spot's title, name, rank and plate code, a list of concept price moves and a list of
 * past hot spots with their stock names. Each of these two lists is wrapped so that a null list
 * and an empty one read the same through isEmpty, and HotSpotData turns those checks into the
 * hasData, hasGraph and hasHotSpotHistory tests.
 */
package com.tencent.portfolio.news2.data;

import android.text.TextUtils;

import com.tencent.portfolio.common.data.TNumber;

import java.util.ArrayList;

public class HsPtNewsData {
    public ArrayList<CEachNews2ListItem> newsList = new ArrayList<>();
    /**
     * Has no default, so it stays null until set.
     */
    public HotSpotData hotSpotData;

    /**
     * 历史热点
     */
    public static class HistoryHotSpotData {
        public ArrayList<HistoryHotSpotItem> items = new ArrayList<>();

        /**
         * Package-private, so only code in this package creates it, as HotSpotData's field
         * initializer does.
         */
        HistoryHotSpotData() {

        }

        public void addItem(HistoryHotSpotItem item) {
            items.add(item);
        }

        public boolean isEmpty() {
            // A null items list counts as empty, the same as zero items.
            return items == null || items.size() == 0;
        }

        public ArrayList<HistoryHotSpotItem> getItems() {
            return items;
        }
    }

    public static class HistoryHotSpotItem {
        //热点名称
        public String name;
        //个股名称
        public ArrayList<String> stockNames;
    }

    /**
     * 概念涨幅
     */
    public static class HistoryConceptQuoteData {
        public ArrayList<HistoryConceptQuoteItem> items = new ArrayList<>();

        /**
         * Package-private for the same reason as HistoryHotSpotData's constructor.
         */
        HistoryConceptQuoteData() {

        }

        public void addItem(HistoryConceptQuoteItem item) {
            items.add(item);
        }

        public boolean isEmpty() {
            return items == null || items.size() == 0;
        }

        public ArrayList<HistoryConceptQuoteItem> getItems() {
            return items;
        }
    }

    public static class HistoryConceptQuoteItem {
        //概念名
        public String conceptName;
        //涨跌幅
        public TNumber changePercent;
        public TNumber volume;
        public TNumber price;
    }

    public static class HotSpotData {
        public String title;
        public int hotSpotRank;
        public String name;//热点名称
        public String xgPlateCode; // the hot spot's plate code (hot_spot_info.xg_plate_code)
        //概念涨幅
        public HistoryConceptQuoteData conceptQuoteData = new HistoryConceptQuoteData();

        //历史热点
        public HistoryHotSpotData hotSpotHistory = new HistoryHotSpotData();

        public boolean hasHotSpotHistory() {
            return !isHotSpotHistoryEmpty();
        }

        public void addConceptQuote(HistoryConceptQuoteItem item) {
            conceptQuoteData.addItem(item);
        }

        public void addHotSpotItem(HistoryHotSpotItem item) {
            hotSpotHistory.addItem(item);
        }

        public boolean isConceptQuoteEmpty() {
            return conceptQuoteData == null || conceptQuoteData.isEmpty();
        }

        public boolean isHotSpotHistoryEmpty() {
            return hotSpotHistory == null || hotSpotHistory.isEmpty();
        }

        public boolean isNameEmpty() {
            return TextUtils.isEmpty(name);
        }

        /**
         * A hot spot is present when it has a name; the stock page shows its header then.
         */
        public boolean hasData() {
            return !isNameEmpty();
        }

        /**
         * The graph under the header needs the concept quotes it draws.
         */
        public boolean hasGraph() {
            return !isConceptQuoteEmpty();
        }
    }
}
