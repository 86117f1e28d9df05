/*
 * Holds a fund's daily line history in a GFundLineArray together with the view state of two
 * layouts. The unprefixed fields serve the horizontal layout and the vertical-prefixed ones the
 * vertical layout; each has its own window position, show counts, padding and load status.
 * resetFlags resets either layout's state selectively and always empties the line array, and the
 * constructor runs a full reset. buildHorizontalLabels rebuilds the month labels for both layouts
 * from the stored items. toString formats the window state of both layouts as text.
 */
package com.tencent.portfolio.graphics.data;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.commonobj.data.LabelUnit;
import com.tencent.portfolio.graphics.utils.PriceLabelHelper;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public class GFundLineData {

    public BaseStockData stockData;
    public GFundLineArray lineArray;
    public ArrayList<LabelUnit> verticalLabels;
    public byte decimalDigits = 4;
    public float prevClose;
    public float openPrice;
    public float closePrice;
    public float highPrice;
    public float lowPrice;
    public float maxPrice;
    public float minPrice;
    public float paddingRight;
    public float paddingTop;
    public float paddingBottom;
    public float paddingLeftValue;
    public float scaleValue;
    public int pointCount = 0;
    public int horizontalLeftPos = -1;
    public float graphPaddingLeft = 0.0f;
    public int graphPaddingLeftPos = 0;
    public byte historyLoadStatus = -1;
    public float verticalGraphPaddingLeft = 0.0f;
    public int verticalGraphPaddingLeftPos = 0;
    public byte verticalHistoryLoadStatus = -1;
    public int verticalWndLeftPos = 0;
    public int verticalWndShowCount = 0;
    public int verticalFullShowCount = 160;
    public int wndDataLeftPos = 0;
    public int wndShowCount = 0;
    /**
     * With the default 160, the label span fullShowCount*2/160 is 2, which is the minimum; a value
     * of 400 gives 5.
     */
    public int fullShowCount = 160;
    public PriceLabelHelper.PriceLabel priceLabel = new PriceLabelHelper.PriceLabel();
    public ArrayList<LabelUnit> horizontalLabels;
    public int labelCursor = 0;
    public boolean verticalDataLoaded = false;
    public boolean horizontalDataLoaded = false;
    // Load state: 0 not loaded, 1 loaded, 2 and 3 stock states with no data, 5 failed.
    public int state;
    /**
     * The lock is created after resetAll, and nothing in this class takes it.
     */
    public ReentrantLock dataLock;

    /**
     * lineArray must exist before resetAll, because resetFlags calls lineArray.clear(). That call
     * also moves the array into its empty, full-capacity state.
     */
    public GFundLineData() {
        horizontalLabels = new ArrayList<LabelUnit>(256);
        verticalLabels = new ArrayList<LabelUnit>(256);
        lineArray = new GFundLineArray();

        resetAll();
        dataLock = new ReentrantLock();
    }

    // rectType: 位2 清除水平数据，位1 清除竖直数据
    public void resetFlags(boolean resetData, int rectType) {
        decimalDigits = 4;
        if (!resetData) {
            if ((rectType & 2) > 0) {
                QLog.d("GFundLinesData", "clear horizontal GFundLinesData");
                horizontalLeftPos = -1;
                wndDataLeftPos = 0;
                graphPaddingLeft = 0.0f;
                graphPaddingLeftPos = 0;
                historyLoadStatus = -1;
                wndShowCount = 0;
                fullShowCount = 160;
            }

            if ((rectType & 1) > 0) {
                QLog.d("GFundLinesData", "clear vertical GFundLinesData");
                verticalWndLeftPos = 0;
                verticalGraphPaddingLeft = 0.0f;
                verticalGraphPaddingLeftPos = 0;
                verticalHistoryLoadStatus = -1;
                verticalWndShowCount = 0;
                verticalFullShowCount = 160;
            }

            verticalDataLoaded = false;
            horizontalDataLoaded = false;
        }
        // This runs in every case, so any reset discards all stored line items.
        lineArray.clear();
        labelCursor = 0;
    }

    /**
     * rectType 3 has both bits set, so both layouts are handled.
     */
    public void reset(boolean resetData) {
        resetFlags(resetData, 3);
    }

    public void resetAll() {
        reset(false);
    }

    @Override
    public String toString() {
        String desc = "FundKJHistoryData==<";
        desc += "mGraphPaddingLeft: ";
        desc += graphPaddingLeft;
        desc += " ; ";
        desc += "mGraphPaddingLeftPos: ";
        desc += graphPaddingLeftPos;
        desc += " ; ";
        desc += "mHistoryDataLoadStatus: ";
        desc += historyLoadStatus;
        desc += " ; ";
        desc += "mWndDataLeftPos: ";
        desc += wndDataLeftPos;
        desc += " ; ";
        desc += "mWndShowCount: ";
        desc += wndShowCount;
        desc += " ; ";
        desc += "mFullShowCount: ";
        desc += fullShowCount;
        desc += " ; ";

        desc += "mVerticalGraphPaddingLeft: ";
        desc += verticalGraphPaddingLeft;
        desc += " ; ";
        desc += "mVerticalGraphPaddingLeftPos: ";
        desc += verticalGraphPaddingLeftPos;
        desc += " ; ";
        desc += "mVerticalHistoryDataLoadStatus: ";
        desc += verticalHistoryLoadStatus;
        desc += " ; ";
        desc += "mVerticalWndDataLeftPos: ";
        desc += verticalWndLeftPos;
        desc += " ; ";
        desc += "mVerticalWndShowCount: ";
        desc += verticalWndShowCount;
        desc += " ; ";
        desc += "mVerticalFullShowCount: ";
        desc += verticalFullShowCount;
        desc += " ; ";

        desc += "mHistoryArray.mCurrBlockTail: ";
        desc += lineArray.currBlockTail;
        desc += " ; ";
        desc += ">==";

        return desc;
    }

    /**
     * Refreshes both label lists: first the horizontal one, then through buildVerticalLabels the
     * vertical one. Labels are placed only where the month changes between neighbouring items.
     */
    public void buildHorizontalLabels() {
        horizontalLabels.clear();
        // The span grows with the window, so 160 gives 2 and 480 gives 6. A history shorter than
        // the window, or a span below 2, falls back to 2.
        int span = fullShowCount * 2 / 160;

        if (lineArray.getCount() < fullShowCount) {
            span = 2;
        }
        if (span < 2) {
            span = 2;
        }

        int count, index, lastMonth, firstIndex;
        // count starts at 1, so the first month change gets a label; after each label it restarts
        // at span. With span 2, changes 1, 3 and 5 are labeled.
        count = 1;
        firstIndex = lineArray.getCurrBlockTail() + 1;
        index = firstIndex + 1;
        lastMonth = lineArray.getMaxIndex();

        // index becomes firstIndex, so the first pair compared is firstIndex and firstIndex+1. The
        // loop stops before maxIndex, so a month change at the newest item gets no label. With 0
        // or 1 items the loop never runs.
        index--;
        while (++index < lastMonth) {
            GFundLineItem prev = lineArray.getItem(index - 1);
            GFundLineItem item = lineArray.getItem(index);
            if (prev == null) {
                continue;
            }
            if (item.time.month != prev.time.month) {
                if (--count == 0) {
                    LabelUnit unit = new LabelUnit();
                    // Locale.US keeps the digits ASCII on any device locale, and the month is
                    // zero-padded, so 5 prints as 05.
                    unit.label = String.format(Locale.US, "%d-%02d", item.time.year, item.time.month);
                    unit.index = index;
                    horizontalLabels.add(unit);
                    count = span;
                }
            }
        }

        // When data exists but no month change was labeled, the oldest item's month is used so the
        // axis still has one label.
        if (horizontalLabels.size() == 0 && lineArray.getCount() > 0) {
            LabelUnit unit = new LabelUnit();
            unit.label = String.format(Locale.US, "%d-%02d", lineArray.getItem(firstIndex).time.year, lineArray.getItem(firstIndex).time.month);
            unit.index = firstIndex;
            horizontalLabels.add(unit);
        }

        buildVerticalLabels();
    }

    /**
     * Follows the same walk as the horizontal labels, but takes its span from
     * verticalFullShowCount and writes to verticalLabels. Only buildHorizontalLabels calls it.
     */
    private void buildVerticalLabels() {
        verticalLabels.clear();
        int span = verticalFullShowCount * 2 / 160;

        if (lineArray.getCount() < verticalFullShowCount) {
            span = 2;
        }
        if (span < 2) {
            span = 2;
        }

        int count, index, lastMonth, firstIndex;
        count = 1;
        firstIndex = lineArray.getCurrBlockTail() + 1;
        index = firstIndex + 1;
        lastMonth = lineArray.getMaxIndex();

        index--;
        while (++index < lastMonth) {
            GFundLineItem prev = lineArray.getItem(index - 1);
            GFundLineItem item = lineArray.getItem(index);
            if (prev == null) {
                continue;
            }
            if (item.time.month != prev.time.month) {
                if (--count == 0) {
                    LabelUnit unit = new LabelUnit();
                    unit.label = String.format(Locale.US, "%d-%02d", item.time.year, item.time.month);
                    unit.index = index;
                    verticalLabels.add(unit);
                    count = span;
                }
            }
        }
        if (horizontalLabels.size() == 0 && lineArray.getCount() > 0) {
            LabelUnit unit = new LabelUnit();
            unit.label = String.format(Locale.US, "%d-%02d", lineArray.getItem(firstIndex).time.year, lineArray.getItem(firstIndex).time.month);
            unit.index = firstIndex;
            verticalLabels.add(unit);
        }
    }

}
