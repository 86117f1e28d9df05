/*
 * Feeds a ListView with an order-book ladder: sell levels above a separator row and buy levels
 * below it, five per side, or ten when isExtendedDepth() holds. updateRealtimeData picks the queue
 * source by market type and display rules, and converts a five-level record when needed. It then
 * scales every level's volume against the largest one, reports side totals through the callback
 * and rebinds the visible rows. getView binds normal rows through a ViewHolder. bindRow compares
 * each level with the copy cached from the previous bind to color prices against the previous
 * close, size volume bars and start up or down animations. stockData, marketType and HKPayManager
 * state together decide the depth, so the row count, the separator position and the index mapping
 * all follow isExtendedDepth().
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapData;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapQueue;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapQueueData;
import com.tencent.portfolio.stockpage.data.FiveRecordData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.widget.PureSingleLineTextView;
import com.tencent.portfolio.x2c.X2C;

import java.util.List;

public class HandicapVerticalListViewAdapter extends BaseAdapter {

    private int itemHeight;
    private Context context;
    private ListView listView;
    private BaseStockData stockData;
    private HandicapQueueData handicapQueueData;

    /**
     * Previous close used as the reference in getPriceColor; it keeps its last value when an
     * update brings no preClosePriceNumber.
     */
    private double preClosePrice;

    /**
     * Width passed with the last realtime update; a volume bar spans at most three eighths of it.
     */
    private int viewWidth = 0;

    private int mode = 1001;

    /**
     * Level data from the previous bind, keyed by level index (0 is level 1), so bindRow can tell
     * whether a level's volume rose or fell; sellDataCache plays the same role for the sell rows.
     */
    private SparseArray<HandicapData> buyDataCache = new SparseArray<>(10);
    private SparseArray<HandicapData> sellDataCache = new SparseArray<>(10);

    /**
     * Read once per adapter from application resources; createItemView splits it evenly across the
     * rows for isHSGPNQ stocks.
     */
    private float graphHeight = PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.VerticalActivityGraphHeight);

    private ISalePurchaseBarCallback salePurchaseBarCallback;

    /**
     * 1001 and 1002 select the queue source in updateRealtimeData and the depth in
     * isExtendedDepth; with any other value, realtime updates return without redrawing.
     */
    private int marketType;

    /**
     * The queue is reset before anything reads it, so the adapter starts with a non-null, empty
     * queue and getCount returns 11 or 21 from the start; the row height is measured once here.
     */
    HandicapVerticalListViewAdapter(Context context, ListView listView, int marketType) {
        this.context = context;
        this.listView = listView;
        this.marketType = marketType;
        resetQueueData();
        itemHeight = measureItemHeight();
    }

    /**
     * Swaps in a fresh, reset HandicapQueueData; used at construction and when an update carries
     * no StockRealtimeData.
     */
    private void resetQueueData() {
        handicapQueueData = new HandicapQueueData();
        handicapQueueData.reset();
    }

    /**
     * 更新股票数据，数据发生变化的时候才显示
     */
    public boolean updateStockData(BaseStockData stockData) {
        // Only a non-null stock with a code, not equal to the current one, counts as a change; the
        // return value tells the caller whether the list was invalidated. The level caches are
        // kept, so the first bind after a switch compares against the previous stock's levels.
        if (stockData != null && stockData.mStockCode != null && !stockData.equals(this.stockData)) {
            this.stockData = stockData;
            notifyDataSetChanged();
            return true;
        }

        return false;
    }

    /**
     * 更新实时数据的回调方法
     */
    public void updateRealtimeData(Object srd, TNumber preClosePriceNumber, int width) {
        // The width is stored even when the update is then dropped by an early return.
        this.viewWidth = width;
        if (srd != null && srd instanceof StockRealtimeData) {
            StockRealtimeData srdData = (StockRealtimeData) srd;
            // For 1001 with isHkDisplay() the pushed deep queue is used, otherwise the five-level
            // record is converted; if that record is missing, the old queue stays but is still
            // normalized and redrawn.
            if (marketType == 1001) {
                if (isHkDisplay()) {
                    if (srdData.realtimeLongHS == null || srdData.realtimeLongHS.mHandicapQueueData == null) {
                        return;
                    }
                    this.handicapQueueData = srdData.realtimeLongHS.mHandicapQueueData;
                } else if (srdData.realtimeLongHS != null && srdData.realtimeLongHS.fiveRecordData != null) {
                    this.handicapQueueData = convertFiveRecord(srdData.realtimeLongHS.fiveRecordData);
                }
            } else if (marketType == 1002) {
                if (srdData.realtimeLongHK == null || srdData.realtimeLongHK.mHandicapQueueData == null) {
                    return;
                }
                this.handicapQueueData = srdData.realtimeLongHK.mHandicapQueueData;
            } else {
                return;
            }
            // Percents must be set before refreshVisibleItems binds rows, because the bar widths
            // read them.
            normalizeVolumes();
            updateBuySellRatio();
            if (preClosePriceNumber != null) {
                preClosePrice = preClosePriceNumber.doubleValue;
            }
        } else {
            // A null or non-StockRealtimeData value swaps in an empty queue and still redraws.
            resetQueueData();
        }

        // Visible rows are rebound here first, which also updates the level caches, so the later
        // getView pass sees equal volumes and starts no second animation.
        refreshVisibleItems();
        notifyDataSetChanged();
    }

    public void setSalePurchaseBarCallback(ISalePurchaseBarCallback salePurchaseBarCallback) {
        this.salePurchaseBarCallback = salePurchaseBarCallback;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * With extended depth the list has 21 rows and the separator is row 10; otherwise it has 11
     * rows, with the separator at row 5.
     */
    @Override
    public int getItemViewType(int position) {
        // 1 is the separator row between the sell and buy sides, 0 a normal row
        return ((isExtendedDepth() && (position == 10)) || (!isExtendedDepth() && (position == 5))) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * No row is selectable or clickable.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        // Zero only while no queue object is set.
        return handicapQueueData == null ? 0 : (isExtendedDepth() ? 21 : 11);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View rowView;
        // Item views can be recycled without checks because the list keeps the two view types
        // apart; separators go through createSeparatorView, which checks the tag itself.
        if (viewType == 0) {
            rowView = convertView;
            if (rowView == null) {
                rowView = createItemView(parent);
            }
            bindItemView(position, rowView);
        } else {
            rowView = createSeparatorView(viewType, convertView);
        }
        return rowView;
    }

    /**
     * Rebinds rows already on screen by handing each child view back to getView; positions are
     * shifted by the header count, and children without a tag are skipped.
     */
    void refreshVisibleItems() {
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        int headerCount = listView.getHeaderViewsCount();
        first -= headerCount;
        for (int index = first; index < last; index++) {
            View view = listView.getChildAt(index - first);
            if (view != null && view.getTag() != null) {
                getView(index, view, listView);
            }
        }
    }

    private View createItemView(ViewGroup parent) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.graph_handicap_quote_item, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.gradientView = rowView.findViewById(R.id.handicap_main_bg);
        // isHSGPNQ stocks get a fixed background height of (graphHeight - 1) / getCount(), e.g.
        // 221 px over 11 rows gives 20 px; the row count is taken when the view is created.
        if (stockData != null && stockData.isHSGPNQ()) {
            ViewGroup.LayoutParams layoutParams = holder.gradientView.getLayoutParams();
            layoutParams.height = (int) (((graphHeight - 1) / (float) getCount()));
            holder.gradientView.setLayoutParams(layoutParams);
        }
        holder.indexView = rowView.findViewById(R.id.handicap_col_1);
        holder.priceView = rowView.findViewById(R.id.handicap_col_2);
        holder.volumeView = rowView.findViewById(R.id.handicap_col_3);
        holder.barView = rowView.findViewById(R.id.handicap_col_3_bg);

        holder.priceView.setAlignment(PureSingleLineTextView.ALIGN.RIGHT);
        holder.volumeView.setAlignment(PureSingleLineTextView.ALIGN.RIGHT);
        // The ViewHolder tag also marks the view as an item row for refreshVisibleItems and
        // createSeparatorView.
        rowView.setTag(holder);
        return rowView;
    }

    /**
     * True for the rows above the separator: 0–4, or 0–9 with extended depth.
     */
    private boolean isBuyRow(int position) {
        return position < (isExtendedDepth() ? 10 : 5);
    }

    /**
     * Counts down toward the separator: with depth 5, row 0 maps to 4 and row 4 to 0, so the level
     * next to the separator is level 1.
     */
    private int mapBuyIndex(int position) {
        return (isExtendedDepth() ? 10 : 5) - position - 1;
    }

    /**
     * Counts away from the separator: with depth 5, row 6 maps to 0 and row 10 to 4.
     */
    private int mapSellIndex(int position) {
        return position - (isExtendedDepth() ? 10 : 5) - 1;
    }

    /**
     * Labels the row with its 1-based level, binds it against the cached previous data, then
     * caches the current data for the next comparison; bindSellItem does the same for the sell
     * side.
     */
    private void bindBuyItem(int index, ViewHolder holder) {
        if (holder == null) {
            return;
        }
        String indexName = "买" + (index + 1);
        holder.indexView.setText(indexName);

        HandicapData data = getBuyHandicap(index);
        bindRow(data, buyDataCache.get(index), holder, true);
        buyDataCache.put(index, data);
    }

    private void bindSellItem(int index, ViewHolder holder) {
        if (holder == null) {
            return;
        }
        String indexName = "卖" + (index + 1);
        holder.indexView.setText(indexName);

        HandicapData data = getSellHandicap(index);
        bindRow(data, sellDataCache.get(index), holder, false);
        sellDataCache.put(index, data);
    }

    private void bindRow(HandicapData data, HandicapData preData, ViewHolder holder, boolean isBuy) {
        String priceValue = data.getQuotes();
        String volumeValue = data.getNumberBuySell();
        double price = TPDouble.parseDouble(priceValue);
        double volume = TPDouble.parseDouble(volumeValue);
        int defaultColor = SkinResourcesUtils.getColor(R.color.stock_graph_wudang_price_com_color);
        // A price that is empty or within 1e-6 of zero shows "--" in the neutral color.
        if (!TextUtils.isEmpty(priceValue) && !(Math.abs(price) < 0.000001)) {
            holder.priceView.setTextColor(getPriceColor(price, preClosePrice));
            holder.priceView.setText(priceValue);
        } else {
            holder.priceView.setText("--");
            holder.priceView.setTextColor(defaultColor);
        }

        // A level with no cached predecessor counts as volume 0.
        double preVolume = preData != null ? TPDouble.parseDouble(preData.getNumberBuySell()) : 0;
        // The animation runs only when the volume cell already shows a number, so a row's first
        // bind, or a row coming from "--", does not animate; equal volumes start nothing.
        if (!TextUtils.isEmpty(holder.volumeView.getText().toString()) && !"--".equals(holder.volumeView.getText().toString())) {
            if (volume > preVolume) {
                holder.gradientView.startAnimation(HandicapBgGradientView.AnimationType.UP);
            } else if (volume < preVolume) {
                holder.gradientView.startAnimation(HandicapBgGradientView.AnimationType.DOWN);
            }
        }
        if (!TextUtils.isEmpty(volumeValue) && !(Math.abs(volume) < 0.000001)) {
            int volumeColor = SkinResourcesUtils.getColor(R.color.hs_level_two_handicap_handling_txt_color);
            holder.volumeView.setText(FormatCjlUtil.formatAmount(volume));
            holder.volumeView.setTextColor(volumeColor);
            // Bar width is viewWidth * 3 / 8 in integer arithmetic, times the level's share of the
            // largest volume: a width of 800 gives 300, and a share of 0.4 gives 120 px.
            updateBar(holder, isBuy, (int) (viewWidth * 3 / 8 * data.getNumberPercent()));
        } else {
            holder.volumeView.setText("--");
            holder.volumeView.setTextColor(defaultColor);
            // Zero width hides the bar for an empty level.
            updateBar(holder, isBuy, 0);
        }
    }

    private void updateBar(ViewHolder holder, boolean isBuy, int width) {
        holder.barView.setBackgroundColor(getBarColor(isBuy));

        // New params are built on every bind; the bar hangs from the right edge with a 4 px margin
        // at top and bottom.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 4, 0, 4);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        holder.barView.setLayoutParams(layoutParams);
    }

    /**
     * Views found once per inflated row, so rebinding avoids repeated lookups.
     */
    private static class ViewHolder {
        HandicapBgGradientView gradientView;
        PureSingleLineTextView indexView;
        PureSingleLineTextView priceView;
        PureSingleLineTextView volumeView;
        ImageView barView;
    }

    private void bindItemView(int position, View view) {
        Object object = view.getTag();
        if (object instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) object;
            // Rows above the separator show sell levels, numbered outward from the separator, and
            // rows below it show buy levels; a view whose tag is not a ViewHolder is left as it
            // is.
            if (isBuyRow(position)) {
                bindSellItem(mapBuyIndex(position), holder);
            } else {
                bindBuyItem(mapSellIndex(position), holder);
            }
        }
    }

    private int measureItemHeight() {
        View child = X2C.inflate(context, R.layout.graph_handicap_quote_item, null);
        // Returns 0 if the row cannot be inflated.
        if (child == null) {
            return 0;
        }

        // AT_MOST with the largest size a MeasureSpec holds lets the row take its natural height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        child.measure(widthMeasureSpec, heightMeasureSpec);

        return child.getMeasuredHeight();
    }

    /**
     * Without a stock, only HKPayManager.isHsValid() decides; with one, the stock must also be
     * isHSMarket() and not isHSGPNQ().
     */
    private boolean isHkDisplay() {
        boolean isHk = false;
        if (stockData != null) {
            isHk = stockData.isHSMarket() && !stockData.isHSGPNQ();
            return HKPayManager.getInstance().isHsValid() && isHk;
        }
        return HKPayManager.getInstance().isHsValid();
    }

    private View createSeparatorView(int viewType, View convertView) {
        View view = convertView;
        // A recycled view is reused only if its tag is an Integer equal to this view type; a
        // ViewHolder tag or no tag forces a fresh inflate.
        if (view == null || view.getTag() == null || !(view.getTag() instanceof Integer) || (Integer) view.getTag() != viewType) {
            view = null;
        }

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.graph_pankou_wudang_separator_new, null);
        }

        if (view != null) {
            // Tagging with the type lets the next recycle check recognise the view, and gives it
            // the non-null tag that refreshVisibleItems requires.
            view.setTag(viewType);
        }

        return view;
    }

    /**
     * Show mode 0 paints prices above the reference red and below it green; any other mode swaps
     * the two. A difference inside ±1e-5, or a price near zero, uses the neutral color: 10.00
     * against 10.00 stays neutral, while 10.01 against 10.00 is red in mode 0.
     */
    private int getPriceColor(double current, double previous) {
        int color = 0;
        if (current > previous) {
            if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                color = SkinResourcesUtils.getColor(R.color.tp_color_red);
            } else {
                color = SkinResourcesUtils.getColor(R.color.tp_color_green);
            }
        } else {
            double diff = current - previous;
            if ((diff > -0.00001 && diff < 0.00001) || Math.abs(current) < 0.00001) {
                color = SkinResourcesUtils.getColor(R.color.stock_graph_wudang_price_com_color);
            } else {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    color = SkinResourcesUtils.getColor(R.color.tp_color_green);
                } else {
                    color = SkinResourcesUtils.getColor(R.color.tp_color_red);
                }
            }
        }

        return color;
    }

    /**
     * Stores each level's volume as a fraction of the largest volume on either side, so both sides
     * share one scale: with a largest level of 500, a level of 200 gets 0.4 and the largest gets
     * 1.0. Returns with nothing changed if either queue or its list is missing.
     */
    private void normalizeVolumes() {
        if (handicapQueueData == null ||
                handicapQueueData.getBuyHandicapQueue() == null
                || handicapQueueData.getSellHandicapQueue() == null
                || handicapQueueData.getBuyHandicapQueue().getHandicapData() == null
                || handicapQueueData.getSellHandicapQueue().getHandicapData() == null) {
            return;
        }
        double max = Double.MIN_VALUE;

        for (HandicapData handicapData : handicapQueueData.getBuyHandicapQueue().getHandicapData()) {
            if (TPDouble.parseDouble(handicapData.getNumberBuySell()) > max) {
                max = TPDouble.parseDouble(handicapData.getNumberBuySell());
            }
        }

        for (HandicapData handicapData : handicapQueueData.getSellHandicapQueue().getHandicapData()) {
            if (TPDouble.parseDouble(handicapData.getNumberBuySell()) > max) {
                max = TPDouble.parseDouble(handicapData.getNumberBuySell());
            }
        }

        if (max <= 0) {
            return;
        }

        for (int i = 0; i < handicapQueueData.getBuyHandicapQueue().getHandicapData().size(); i++) {
            double percent = TPDouble.parseDouble(handicapQueueData.getBuyHandicapQueue().getHandicapData().get(i).getNumberBuySell()) / max;
            handicapQueueData.getBuyHandicapQueue().getHandicapData().get(i).setNumberPercent(percent);
        }

        for (int i = 0; i < handicapQueueData.getSellHandicapQueue().getHandicapData().size(); i++) {
            double percent = TPDouble.parseDouble(handicapQueueData.getSellHandicapQueue().getHandicapData().get(i).getNumberBuySell()) / max;
            handicapQueueData.getSellHandicapQueue().getHandicapData().get(i).setNumberPercent(percent);
        }
    }

    /**
     * Mode 0 gives buy rows the buy color and sell rows the sell color; other modes swap them, in
     * line with the swap in getPriceColor.
     */
    private int getBarColor(boolean isBuy) {
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            return isBuy ? SkinResourcesUtils.getColor(R.color.hs_level_two_handicap_buy_item_bg_color) : SkinResourcesUtils.getColor(R.color.hs_level_two_handicap_sell_item_bg_color);
        } else {
            return isBuy ? SkinResourcesUtils.getColor(R.color.hs_level_two_handicap_sell_item_bg_color) : SkinResourcesUtils.getColor(R.color.hs_level_two_handicap_buy_item_bg_color);
        }
    }

    /**
     * Fills the lists that a new HandicapQueueData already holds from the five-level record, then
     * sets the filled queues back on it.
     */
    private HandicapQueueData convertFiveRecord(FiveRecordData fiveRecordData) {
        HandicapQueueData handicapQueueData = new HandicapQueueData();
        HandicapQueue buy1Queue = handicapQueueData.getBuyHandicapQueue();
        HandicapQueue sell1Queue = handicapQueueData.getSellHandicapQueue();
        HandicapQueue buyHandicapQueue = fillQueue(fiveRecordData, buy1Queue, true);
        HandicapQueue sellHandicapQueue = fillQueue(fiveRecordData, sell1Queue, false);
        handicapQueueData.setBuyHandicapQueue(buyHandicapQueue);
        handicapQueueData.setSellHandicapQueue(sellHandicapQueue);

        return handicapQueueData;
    }

    /**
     * Walks the existing list and replaces at most its first five entries; the list size is not
     * changed, so a shorter list gets fewer levels and entries past the fifth keep their values.
     */
    private HandicapQueue fillQueue(FiveRecordData fiveRecordData, HandicapQueue buySellQueue, boolean isBuy) {
        for (int index = 0; index < buySellQueue.getHandicapData().size(); index++) {
            if (index >= 5) {
                break;
            }
            HandicapData handicapData = buildHandicapData(index, fiveRecordData, isBuy, new HandicapData());
            buySellQueue.getHandicapData().set(index, handicapData);
        }

        return buySellQueue;
    }

    /**
     * Positions 0 to 4 select levels 1 to 5 of the buy or sell side; any other position leaves
     * price and amount empty.
     */
    private HandicapData buildHandicapData(int position, FiveRecordData fiveRecordData, boolean isBuy, HandicapData handicapData) {
        String price = "";
        String amount = "";
        try {
            switch (position) {
                case 0:
                    price = isBuy ? fiveRecordData.fBuy1.toString() : fiveRecordData.fSale1.toString();
                    amount = isBuy ? fiveRecordData.nBuy1.toString() : fiveRecordData.nSale1.toString();
                    break;
                case 1:
                    price = isBuy ? fiveRecordData.fBuy2.toString() : fiveRecordData.fSale2.toString();
                    amount = isBuy ? fiveRecordData.nBuy2.toString() : fiveRecordData.nSale2.toString();
                    break;
                case 2:
                    price = isBuy ? fiveRecordData.fBuy3.toString() : fiveRecordData.fSale3.toString();
                    amount = isBuy ? fiveRecordData.nBuy3.toString() : fiveRecordData.nSale3.toString();
                    break;
                case 3:
                    price = isBuy ? fiveRecordData.fBuy4.toString() : fiveRecordData.fSale4.toString();
                    amount = isBuy ? fiveRecordData.nBuy4.toString() : fiveRecordData.nSale4.toString();
                    break;
                case 4:
                    price = isBuy ? fiveRecordData.fBuy5.toString() : fiveRecordData.fSale5.toString();
                    amount = isBuy ? fiveRecordData.nBuy5.toString() : fiveRecordData.nSale5.toString();
                    break;
            }
        } catch (Exception e) {
            QLog.e("HandicapVerticalAdapter", "getTargetHandicapData: cause exception!!!");
        }
        handicapData.setQuotes(price);
        handicapData.setNumberBuySell(amount);

        return handicapData;
    }

    /**
     * 1001 gets ten levels only when isHkDisplay() holds, 1002 always gets ten, and other types
     * get five.
     */
    private boolean isExtendedDepth() {
        if (marketType == 1001) {
            return isHkDisplay();
        } else {
            return marketType == 1002;
        }
    }

    private void updateBuySellRatio() {
        if (handicapQueueData == null) {
            return;
        }
        double sumBuy = sumQueueValues(true);
        double sumSell = sumQueueValues(false);

        // The callback receives the buy-queue total first and the sell-queue total second, since
        // sumQueueValues(true) reads the sell queue.
        if (this.salePurchaseBarCallback != null) {
            this.salePurchaseBarCallback.onSalePurchaseChanged(sumSell, sumBuy);
        }
    }

    /**
     * Adds the parsed volume of every level; a missing queue or list gives 0.
     */
    private double sumQueueValues(boolean isBuy) {
        HandicapQueue handicapQueue = isBuy ? handicapQueueData.sellHandicapQueue : handicapQueueData.buyHandicapQueue;
        if (handicapQueue == null || handicapQueue.getHandicapData() == null) {
            return 0.0;
        }
        double sumValue = 0.0;
        for (HandicapData data : handicapQueue.getHandicapData()) {
            sumValue += TPDouble.parseDouble(data.getNumberBuySell());
        }
        return sumValue;
    }

    /**
     * An out-of-range index or a missing list yields a new HandicapData instead of null, so
     * bindRow always has an object; getSellHandicap does the same for the sell side.
     */
    private HandicapData getBuyHandicap(int index) {
        if (handicapQueueData != null && handicapQueueData.buyHandicapQueue.getHandicapData() != null) {
            List<HandicapData> buyHandicapList = handicapQueueData.buyHandicapQueue.getHandicapData();
            if (index < buyHandicapList.size() && index >= 0) {
                return buyHandicapList.get(index);
            } else {
                return new HandicapData();
            }
        } else {
            return new HandicapData();
        }
    }

    private HandicapData getSellHandicap(int index) {
        if (handicapQueueData != null && handicapQueueData.sellHandicapQueue.getHandicapData() != null) {
            List<HandicapData> sellHandicapList = handicapQueueData.sellHandicapQueue.getHandicapData();
            if (index < sellHandicapList.size() && index >= 0) {
                return sellHandicapList.get(index);
            } else {
                return new HandicapData();
            }
        } else {
            return new HandicapData();
        }
    }

}
