/*
 * Holds one stock's candle chart state shared by a horizontal and a vertical layout: window
 * positions and visible counts for each, price range and scale factors, axis label lists, and the
 * GKlinesArray of items. clearByMask resets the horizontal (bit 2) and vertical (bit 1) window
 * state plus the stored items; a rotate clear keeps the windows but still empties the items.
 * buildHorizontalLabels walks the stored range currentIndex+1..endIndex of klines to fill
 * horizontalLabels, then always rebuilds verticalLabels with the same rules scaled by the vertical
 * counts. labelType chooses which key change earns a label, and the visible count sets how many
 * changes share one label.
 */
package com.tencent.portfolio.graphics.data;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.commonobj.data.LabelUnit;
import com.tencent.portfolio.graphics.indicator.macd.DivergencePointPair;
import com.tencent.portfolio.graphics.utils.PriceLabelHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public class GKlinesData {
    /**
     * Initial vertical full count and verticalDefaultCount, and the divisor of the vertical label
     * step, so a 60-candle vertical window keeps step 1 under labelType 0.
     */
    public static int DefaultVisibleCount = 60;
    public static int MaxVisibleCount = 180;
    public static int MinWindVisibleCount = 20;
    /**
     * Initial fullShowCount and initialHorizontalCount, and the divisor of the horizontal label
     * step, so a 100-candle window keeps step 1 under labelType 0.
     */
    public static int FullVisibleCount = 100;
    public static int MaxCacheCount = 300;

    public static int MinShowMinuteCount = 30;

    public byte state;
    /**
     * Label rule: 2 labels yearKey changes, 4 labels flagsB changes plus a midday break, 5 uses
     * buildTimeLabels, and 0, 1 and every other value label flagsA changes.
     */
    public int labelType;
    // K-line period for the doodle time lookup: 1 week, 2 month, 3 season, 4 year; 0 for any other.
    public int klineType;
    public byte dataType;
    // Minute of the latest quote; dataType holds its hour.
    public byte timeUnit;
    // Latest price of the stock, which the converters copy from the realtime data.
    public float scale;
    public byte displayType;
    /**
     * Reset to 1 by every clear, rotate included.
     */
    public int gap;
    public int scaleStep;
    public int horizontalAxisLength;
    public int pixelWidth;
    public int pixelHeight;
    public int offset;
    public ArrayList<LabelUnit> horizontalLabels;
    public ArrayList<LabelUnit> verticalLabels;
    public ArrayList<LabelUnit> extraLabels;
    public float priceMax;
    public float priceMin;
    public float scaleFactor;
    public float valueFactor;
    public float lFactor;
    public float kFactor;
    public float zoomRatio;
    public float scaleCenter;
    public float scrollOffset;
    public boolean isValid;
    /**
     * Reset to 0 by every clear, rotate included.
     */
    public int cursorPos;
    public int horizontalIndex;
    public boolean horizontalLoading;
    public boolean verticalLoading;
    /**
     * Both position modes are reset to 2 by every clear, rotate included.
     */
    public byte horizontalPosMode = 2;
    public byte verticalPosMode = 2;
    public float graphPaddingLeft;
    public int graphPaddingLeftPos;
    /**
     * Horizontal window as wndDataLeftPos, wndShowCount and fullShowCount; fullShowCount also
     * scales the horizontal label step, and the vertical* fields below play the same roles for the
     * vertical layout.
     */
    public int wndShowCount;
    /**
     * -1 after a clear with mask bit 2; the vertical status is reset separately by bit 1.
     */
    public byte historyDataLoadStatus;
    public byte verticalHistoryDataLoadStatus;
    public int wndDataLeftPos;
    public int fullShowCount;
    public float verticalGraphPaddingLeft;
    public int verticalGraphPaddingLeftPos;
    public int verticalWndDataLeftPos;
    public int verticalWndShowCount;
    public int verticalFullShowCount;
    public float graphPaddingTop;
    public String firstLabel;
    public String minPriceText;
    public String maxPriceText;
    /**
     * Only emptied in place by the clears here, never replaced, so its block storage can be
     * reused.
     */
    public GKlinesArray klines = new GKlinesArray();
    public BaseStockData stockData;
    /**
     * Neither lock is taken by this class's own methods.
     */
    public final Object syncLock = new Object();
    public PriceLabelHelper.PriceLabel priceLabel;
    /**
     * -1 from the constructor; no clear resets it.
     */
    public int selectedIndex;
    // Bar the jetton replay of the GL chart has reached; -1 when not replaying.
    public int crosshairIndex = -1;
    public boolean isDirty;
    public int horizontalOffset;
    public int verticalOffset;
    public int verticalDefaultCount;
    public int dataStartOffset;
    public int blockStart;
    public int initialHorizontalCount;
    // The horizontal window kept while the jetton panel widens the candles, restored when it
    // closes.
    public int savedFullShowCount;
    public int savedWndDataLeftPos;
    public int savedWndShowCount;
    // Whether a doodle op point is being dragged on this chart, and where; -1 when no drag.
    public boolean paintOpDragging;
    public float paintOpX = -1;
    public float paintOpY = -1;
    // The renderers hand the layout mode to ScaleProxy before reading its rects; the compact mode
    // and the sub indicator key switch the crosshair titles (nothing sets them yet: defaults).
    public int layoutMode;
    public boolean compactMode;
    public boolean showSubIndicatorKey;
    // How the series is drawn; 3 is the shou-pan (closing price) line the profit-loss pages set.
    public int drawType;
    // The sub zone's axis labels (top, middle, bottom) and their heights as fractions of the zone
    // (1 top, 0 bottom), written by the GL indicator canvas from the range it drew.
    public String indicatorLabel1 = "";
    public String indicatorLabel2 = "";
    public String indicatorLabel3 = "";
    public float indicatorValue1 = 1.0f;
    public float indicatorValue2 = 0.5f;
    public float indicatorValue3 = 0.0f;
    // MACD divergence signals of the horizontal chart, by the bar index of the cross that ends them.
    public final HashMap<Integer, DivergencePointPair> divergencePointPairs = new HashMap<>();
    public ReentrantLock dataLock;

    /**
     * Sets defaults for every layout field, then clearAll resets the window, load-status and item
     * state a second time. dataLock is assigned only after clearAll, so the clearing path runs
     * while it is still null and must not use it.
     */
    public GKlinesData() {
        this.state = 0;
        this.labelType = 0;
        this.gap = 1;
        this.scaleStep = 1;
        this.horizontalAxisLength = 274;
        this.pixelWidth = 256;
        this.pixelHeight = 257;
        this.offset = 0;
        this.horizontalIndex = -1;
        this.graphPaddingLeft = 0.0f;
        this.graphPaddingLeftPos = 0;
        this.historyDataLoadStatus = (byte) -1;
        this.wndDataLeftPos = 0;
        this.wndShowCount = 0;
        this.fullShowCount = FullVisibleCount;
        this.verticalGraphPaddingLeft = 0.0f;
        this.verticalGraphPaddingLeftPos = 0;
        this.verticalWndDataLeftPos = 0;
        this.verticalHistoryDataLoadStatus = (byte) -1;
        this.verticalWndShowCount = 0;
        this.verticalFullShowCount = DefaultVisibleCount;
        this.verticalOffset = 0;
        this.horizontalOffset = 0;
        this.verticalDefaultCount = DefaultVisibleCount;
        this.dataStartOffset = 0;
        this.blockStart = 0;
        this.initialHorizontalCount = FullVisibleCount;
        this.priceLabel = new PriceLabelHelper.PriceLabel();
        // Initial list capacities only; the lists grow as labels are added.
        this.horizontalLabels = new ArrayList<>(256);
        this.verticalLabels = new ArrayList<>(256);
        this.extraLabels = new ArrayList<>(330);
        this.graphPaddingTop = 0.0f;
        this.firstLabel = "";
        this.minPriceText = "";
        this.maxPriceText = "";
        this.zoomRatio = 1.0f;
        this.scaleCenter = 0.5f;
        this.scrollOffset = 0.0f;
        this.isValid = true;
        this.cursorPos = 0;
        this.horizontalLoading = false;
        this.verticalLoading = false;
        this.selectedIndex = -1;
        this.isDirty = false;
        QLog.d("GKlinesData", "constructor invoke clear()");
        clearAll();
        this.dataLock = new ReentrantLock();
    }

    /**
     * Mask value 2 resets the horizontal window and 1 the vertical one, so 3 resets both and 0
     * neither. With isForRotate set the mask is ignored and positions, counts and loading flags
     * survive; gap, position modes, stored items, divergence pairs and cursorPos are reset in both
     * cases.
     */
    public void clearByMask(boolean isForRotate, int mask) {
        this.gap = 1;
        this.horizontalPosMode = (byte) 2;
        this.verticalPosMode = (byte) 2;
        if (!isForRotate) {
            if ((mask & 2) > 0) {
                QLog.d("GKlinesData", "clear horizontal gklinesdata");
                // Only the horizontal side has a horizontalIndex to reset.
                this.horizontalIndex = -1;
                this.wndDataLeftPos = 0;
                this.graphPaddingLeft = 0.0f;
                this.graphPaddingLeftPos = 0;
                this.historyDataLoadStatus = (byte) -1;
                this.wndShowCount = 0;
                // The full counts return to their constructor defaults, 100 horizontal and 60
                // vertical.
                this.fullShowCount = FullVisibleCount;
            }
            if ((mask & 1) > 0) {
                QLog.d("GKlinesData", "clear vertical gklinesdata");
                this.verticalWndDataLeftPos = 0;
                this.verticalGraphPaddingLeft = 0.0f;
                this.verticalGraphPaddingLeftPos = 0;
                this.verticalHistoryDataLoadStatus = (byte) -1;
                this.verticalWndShowCount = 0;
                this.verticalFullShowCount = DefaultVisibleCount;
            }
            // Loading flags are cleared for any mask, even 0, whenever this is not a rotate clear.
            this.horizontalLoading = false;
            this.verticalLoading = false;
        }
        // Emptying klines puts endIndex and currentIndex back at 10232, so the label builders then
        // see an empty range.
        this.klines.clear();
        // The pairs are keyed by bar index into klines, which the line above has just emptied.
        this.divergencePointPairs.clear();
        this.cursorPos = 0;
    }

    /**
     * A second pair for the same index replaces the first, as HashMap.put does.
     */
    public void putDivergencePointPair(int index, DivergencePointPair pair) {
        divergencePointPairs.put(index, pair);
    }

    /**
     * Mask 3 covers both the horizontal and the vertical window.
     */
    public void clearData(boolean isForRotate) {
        clearByMask(isForRotate, 3);
    }

    public void clearAll() {
        QLog.d("CCCC", "GKlinesData clear false");
        clearData(false);
    }

    @Override
    public String toString() {
        // Debug text; mCurrBlockTail shows klines.currentIndex, one below the oldest stored item.
        return "GKlinesData==<mGraphPaddingLeft: " + this.graphPaddingLeft + " ; mGraphPaddingLeftPos: " + this.graphPaddingLeftPos + " ; mHistoryDataLoadStatus: " + this.historyDataLoadStatus + " ; mWndDataLeftPos: " + this.wndDataLeftPos + " ; mWndShowCount: " + this.wndShowCount + " ; mFullShowCount: " + this.fullShowCount + " ; mVerticalGraphPaddingLeft: " + this.verticalGraphPaddingLeft + " ; mVerticalGraphPaddingLeftPos: " + this.verticalGraphPaddingLeftPos + " ; mVerticalHistoryDataLoadStatus: " + this.verticalHistoryDataLoadStatus + " ; mVerticalWndDataLeftPos: " + this.verticalWndDataLeftPos + " ; mVerticalWndShowCount: " + this.verticalWndShowCount + " ; mVerticalFullShowCount: " + this.verticalFullShowCount + " ; mKlines.mCurrBlockTail: " + this.klines.currentIndex + " ; >==";
    }

    public void buildHorizontalLabels() {
        int step;
        int index;
        GKlineItem prev;
        GKlineItem curr;
        this.horizontalLabels.clear();
        // tail is the oldest stored item and endPos the newest; an empty array gives tail 10233
        // above endPos 10232, so every loop below runs zero times and no fallback label is added.
        int tail = this.klines.currentIndex() + 1;
        int endPos = this.klines.endIndex();
        if (this.labelType == 0) {
            // step is how many qualifying changes share one label; for labelType 0 it is
            // ceil(fullShowCount / 100), e.g. 180 visible gives ceil(1.8) = 2, labelling every
            // second flagsA change.
            step = (int) Math.ceil((double) ((1.0f * ((float) this.fullShowCount)) / ((float) FullVisibleCount)));
            // With fewer items than the window, every change is labelled.
            if (this.klines.size() < this.fullShowCount) {
                step = 1;
            }
            if (step < 1) {
                step = 1;
            }
        } else if (this.labelType == 1) {
            // Floored fullShowCount * 6 / 100 with a minimum of 2, e.g. 100 gives 6 and 30 gives
            // 1, raised to 2.
            step = (this.fullShowCount * 6) / FullVisibleCount;
            if (this.klines.size() < this.fullShowCount) {
                step = 2;
            }
            if (step < 2) {
                step = 2;
            }
        } else if (this.labelType == 2) {
            // Floored fullShowCount * 2 / 100 with a minimum of 1, e.g. 180 gives 3.
            step = (this.fullShowCount * 2) / FullVisibleCount;
            if (this.klines.size() < this.fullShowCount) {
                step = 1;
            }
            if (step < 1) {
                step = 1;
            }
        } else {
            step = 1;
        }
        // Year rule: scans through endPos inclusive, comparing each item's yearKey with the one
        // before it and labelling with the bare year.
        if (this.labelType == 2) {
            // index counts down from 1, so the first change is labelled and then index restarts at
            // step; with step 3, changes 1, 4, 7 and so on get labels.
            index = 1;
            for (int i = tail + 1; i <= endPos; i++) {
                prev = this.klines.get(i - 1);
                curr = this.klines.get(i);
                if (prev != null && curr.yearKey != prev.yearKey) {
                    index--;
                    if (index == 0) {
                        LabelUnit unit = new LabelUnit();
                        unit.label = String.format(Locale.US, "%d", new Object[]{Short.valueOf(curr.yearKey)});
                        unit.index = i;
                        this.horizontalLabels.add(unit);
                        index = step;
                    }
                }
            }
            // With no change in range, one label at the oldest item keeps the axis from being
            // empty; it uses the yearKey-flagsA form, not the bare year.
            if (this.horizontalLabels.size() == 0 && this.klines.size() > 0) {
                LabelUnit unit = new LabelUnit();
                unit.label = String.format(Locale.US, "%d-%02d", new Object[]{Short.valueOf(this.klines.get(tail).yearKey), Byte.valueOf(this.klines.get(tail).flagsA)});
                unit.index = tail;
                this.horizontalLabels.add(unit);
            }
        } else if (this.labelType == 0) {
            index = 1;
            // The scan stops before endPos, so a flagsA change at the newest item gets no label.
            for (int i = tail + 1; i < endPos; i++) {
                prev = this.klines.get(i - 1);
                curr = this.klines.get(i);
                if (prev != null && curr.flagsA != prev.flagsA) {
                    index--;
                    if (index == 0) {
                        LabelUnit unit = new LabelUnit();
                        unit.label = String.format(Locale.US, "%d-%02d", new Object[]{Short.valueOf(curr.yearKey), Byte.valueOf(curr.flagsA)});
                        unit.index = i;
                        this.horizontalLabels.add(unit);
                        index = step;
                    }
                }
            }
            if (this.horizontalLabels.size() == 0 && this.klines.size() > 0) {
                LabelUnit unit = new LabelUnit();
                unit.label = String.format(Locale.US, "%d-%02d", new Object[]{Short.valueOf(this.klines.get(tail).yearKey), Byte.valueOf(this.klines.get(tail).flagsA)});
                unit.index = tail;
                this.horizontalLabels.add(unit);
            }
        } else if (this.labelType == 1) {
            // Same flagsA rule as labelType 0, differing only in the step computed above.
            index = 1;
            for (int i = tail + 1; i < endPos; i++) {
                prev = this.klines.get(i - 1);
                curr = this.klines.get(i);
                if (prev != null && curr.flagsA != prev.flagsA) {
                    index--;
                    if (index == 0) {
                        LabelUnit unit = new LabelUnit();
                        unit.label = String.format(Locale.US, "%d-%02d", new Object[]{Short.valueOf(curr.yearKey), Byte.valueOf(curr.flagsA)});
                        unit.index = i;
                        this.horizontalLabels.add(unit);
                        index = step;
                    }
                }
            }
            if (this.horizontalLabels.size() == 0 && this.klines.size() > 0) {
                LabelUnit unit = new LabelUnit();
                unit.label = String.format(Locale.US, "%d-%02d", new Object[]{Short.valueOf(this.klines.get(tail).yearKey), Byte.valueOf(this.klines.get(tail).flagsA)});
                unit.index = tail;
                this.horizontalLabels.add(unit);
            }
        } else if (this.labelType == 4) {
            // Labels every flagsB change without thinning and compares pairs only up to endPos-1,
            // placing each label on the later item of the pair.
            int idx = tail;
            while (idx < endPos - 1) {
                prev = this.klines.get(idx);
                curr = this.klines.get(idx + 1);
                if (prev != null && curr.flagsB != prev.flagsB) {
                    LabelUnit changeLabel = new LabelUnit();
                    changeLabel.label = String.format(Locale.US, "%d-%02d", new Object[]{Byte.valueOf(curr.flagsA), Byte.valueOf(curr.flagsB)});
                    changeLabel.index = idx + 1;
                    this.horizontalLabels.add(changeLabel);
                } else if (!(this.stockData == null || !this.stockData.isHSMarket() || curr.monthKey != 11 || curr.dayKey != 30)) {
                    LabelUnit breakLabel = new LabelUnit();
                    breakLabel.label = "11:30/13:00";
                    breakLabel.index = idx + 1;
                    this.horizontalLabels.add(breakLabel);
                }
                idx++;
            }
            // The fallback prints monthKey and dayKey in the same H:MM form as the break label
            // and, unlike the other rules, sits at tail + 1.
            if (this.horizontalLabels.size() == 0 && this.klines.size() > 0) {
                LabelUnit unit = new LabelUnit();
                unit.label = String.format(Locale.US, "%d:%02d", new Object[]{Byte.valueOf(this.klines.get(tail).monthKey), Byte.valueOf(this.klines.get(tail).dayKey)});
                unit.index = tail + 1;
                this.horizontalLabels.add(unit);
            }
        } else if (this.labelType == 5) {
            buildTimeLabels(this.horizontalLabels);
        } else {
            // Any other labelType, such as 3, uses the flagsA rule with step 1.
            index = 1;
            for (int i = tail + 1; i < endPos; i++) {
                prev = this.klines.get(i - 1);
                curr = this.klines.get(i);
                if (prev != null && curr.flagsA != prev.flagsA) {
                    index--;
                    if (index == 0) {
                        LabelUnit unit = new LabelUnit();
                        unit.label = String.format(Locale.US, "%d-%02d", new Object[]{Short.valueOf(curr.yearKey), Byte.valueOf(curr.flagsA)});
                        unit.index = i;
                        this.horizontalLabels.add(unit);
                        index = step;
                    }
                }
            }
            if (this.horizontalLabels.size() == 0 && this.klines.size() > 0) {
                LabelUnit unit = new LabelUnit();
                unit.label = String.format(Locale.US, "%d-%02d", new Object[]{Short.valueOf(this.klines.get(tail).yearKey), Byte.valueOf(this.klines.get(tail).flagsA)});
                unit.index = tail;
                this.horizontalLabels.add(unit);
            }
        }
        // The vertical list is rebuilt on every call, so both lists always reflect the same klines
        // state.
        buildVerticalLabels();
    }

    /**
     * Mirrors buildHorizontalLabels with verticalFullShowCount over DefaultVisibleCount (60) in
     * place of fullShowCount over 100, e.g. a 60-candle vertical window gives step 1 for labelType
     * 0 and step 6 for labelType 1.
     */
    private void buildVerticalLabels() {
        int step;
        int index;
        GKlineItem prev;
        GKlineItem curr;
        this.verticalLabels.clear();
        int tail = this.klines.currentIndex() + 1;
        int endPos = this.klines.endIndex();
        if (this.labelType == 0) {
            step = (int) Math.ceil((double) ((1.0f * ((float) this.verticalFullShowCount)) / ((float) DefaultVisibleCount)));
            // With fewer items than the vertical window, every change is labelled.
            if (this.klines.size() < this.verticalFullShowCount) {
                step = 1;
            }
            if (step < 1) {
                step = 1;
            }
        } else if (this.labelType == 1) {
            step = (this.verticalFullShowCount * 6) / DefaultVisibleCount;
            if (this.klines.size() < this.verticalFullShowCount) {
                step = 2;
            }
            if (step < 2) {
                step = 2;
            }
        } else if (this.labelType == 2) {
            step = (this.verticalFullShowCount * 2) / DefaultVisibleCount;
            if (this.klines.size() < this.verticalFullShowCount) {
                step = 1;
            }
            if (step < 1) {
                step = 1;
            }
        } else {
            step = 1;
        }
        if (this.labelType == 2) {
            index = 1;
            // Year rule as in the horizontal builder, scanning through endPos inclusive.
            for (int i = tail + 1; i <= endPos; i++) {
                prev = this.klines.get(i - 1);
                curr = this.klines.get(i);
                if (prev != null && curr.yearKey != prev.yearKey) {
                    index--;
                    if (index == 0) {
                        LabelUnit unit = new LabelUnit();
                        unit.label = String.format(Locale.US, "%d", new Object[]{Short.valueOf(curr.yearKey)});
                        unit.index = i;
                        this.verticalLabels.add(unit);
                        index = step;
                    }
                }
            }
            if (this.verticalLabels.size() == 0 && this.klines.size() > 0) {
                LabelUnit unit = new LabelUnit();
                unit.label = String.format(Locale.US, "%d-%02d", new Object[]{Short.valueOf(this.klines.get(tail).yearKey), Byte.valueOf(this.klines.get(tail).flagsA)});
                unit.index = tail;
                this.verticalLabels.add(unit);
            }
        } else if (this.labelType == 0) {
            index = 1;
            for (int i = tail + 1; i < endPos; i++) {
                prev = this.klines.get(i - 1);
                curr = this.klines.get(i);
                if (prev != null && curr.flagsA != prev.flagsA) {
                    index--;
                    if (index == 0) {
                        LabelUnit unit = new LabelUnit();
                        unit.label = String.format(Locale.US, "%d-%02d", new Object[]{Short.valueOf(curr.yearKey), Byte.valueOf(curr.flagsA)});
                        unit.index = i;
                        this.verticalLabels.add(unit);
                        index = step;
                    }
                }
            }
            if (this.verticalLabels.size() == 0 && this.klines.size() > 0) {
                LabelUnit unit = new LabelUnit();
                unit.label = String.format(Locale.US, "%d-%02d", new Object[]{Short.valueOf(this.klines.get(tail).yearKey), Byte.valueOf(this.klines.get(tail).flagsA)});
                unit.index = tail;
                this.verticalLabels.add(unit);
            }
        } else if (this.labelType == 4) {
            // Same flagsB and break rule as the horizontal builder, but no fallback label is added
            // when nothing qualifies.
            for (int i = tail; i < endPos - 1; i++) {
                prev = this.klines.get(i);
                curr = this.klines.get(i + 1);
                if (prev != null && curr.flagsB != prev.flagsB) {
                    LabelUnit changeLabel = new LabelUnit();
                    changeLabel.label = String.format(Locale.US, "%d-%02d", new Object[]{Byte.valueOf(curr.flagsA), Byte.valueOf(curr.flagsB)});
                    changeLabel.index = i + 1;
                    this.verticalLabels.add(changeLabel);
                } else if (!(this.stockData == null || !this.stockData.isHSMarket() || curr.monthKey != 11 || curr.dayKey != 30)) {
                    LabelUnit breakLabel = new LabelUnit();
                    breakLabel.label = "11:30/13:00";
                    breakLabel.index = i + 1;
                    this.verticalLabels.add(breakLabel);
                }
            }
        } else if (this.labelType == 5) {
            buildTimeLabels(this.verticalLabels);
        } else {
            // labelType 1 has no branch of its own here and lands in this flagsA rule with the
            // minimum-2 step computed above.
            index = 1;
            for (int i = tail + 1; i < endPos; i++) {
                prev = this.klines.get(i - 1);
                curr = this.klines.get(i);
                if (prev != null && curr.flagsA != prev.flagsA) {
                    index--;
                    if (index == 0) {
                        LabelUnit unit = new LabelUnit();
                        unit.label = String.format(Locale.US, "%d-%02d", new Object[]{Short.valueOf(curr.yearKey), Byte.valueOf(curr.flagsA)});
                        unit.index = i;
                        this.verticalLabels.add(unit);
                        index = step;
                    }
                }
            }
            if (this.verticalLabels.size() == 0 && this.klines.size() > 0) {
                LabelUnit unit = new LabelUnit();
                unit.label = String.format(Locale.US, "%d-%02d", new Object[]{Short.valueOf(this.klines.get(tail).yearKey), Byte.valueOf(this.klines.get(tail).flagsA)});
                unit.index = tail;
                this.verticalLabels.add(unit);
            }
        }
    }

    /**
     * Walks adjacent pairs from tail up to endPos-1, skipping pairs with a null item. A flagsB
     * change gets a flagsA-flagsB label; otherwise every tenth position counted from tail gets a
     * monthKey:dayKey label. With tail 10100, positions 10110, 10120 and so on are labelled unless
     * a flagsB change claims them first; no fallback label is added.
     */
    private void buildTimeLabels(ArrayList<LabelUnit> labels) {
        if (labels != null) {
            int tail = this.klines.currentIndex() + 1;
            int endPos = this.klines.endIndex();
            for (int idx = tail; idx < endPos - 1; idx++) {
                GKlineItem prev = this.klines.get(idx);
                GKlineItem curr = this.klines.get(idx + 1);
                if (!(prev == null || curr == null)) {
                    if (curr.flagsB != prev.flagsB) {
                        LabelUnit changeLabel = new LabelUnit();
                        changeLabel.label = String.format(Locale.US, "%d-%02d", new Object[]{Byte.valueOf(curr.flagsA), Byte.valueOf(curr.flagsB)});
                        changeLabel.index = idx + 1;
                        labels.add(changeLabel);
                    } else if (((idx + 1) - tail) % 10 == 0) {
                        LabelUnit dateLabel = new LabelUnit();
                        dateLabel.label = String.format(Locale.US, "%d:%02d", new Object[]{Byte.valueOf(curr.monthKey), Byte.valueOf(curr.dayKey)});
                        dateLabel.index = idx + 1;
                        labels.add(dateLabel);
                    }
                }
            }
        }
    }
}
