/*
 * Backs a ListView of Hong Kong deal rows ("mingxi"), each row showing a deal's time, price,
 * volume and buy/sell direction. Pages of up to 50 deals are requested through
 * HKLevelTwoDataCallCenter, and pushed deal batches arrive through mergeData. Both kinds of data
 * are merged into the shared MingXiData by PankouDataHKModel before the list is redrawn.
 * updateStock must run first, because it supplies the stock code and the callback that requests
 * and refreshes report to. When a pushed merge yields a new deal id, the visible row with that id
 * gets a background colour for its direction, which then fades out.
 */
package com.tencent.portfolio.graphics.pankou;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.push.hk.request.HKLevelTwoDataCallCenter;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
class PankouHKVerticalListViewMingxiAdapter extends BaseAdapter {
    /**
     * These colour fields are static, so every adapter instance shares them. getUpColor and
     * getDownColor reload both from skin resources before each highlight, so the initial values
     * only hold until the first highlight.
     */
    private static int upColor = -12052967;
    private static int downColor = -15449564;
    /**
     * Gets refresh-start, has-more and failure notices. It is dereferenced without a null check in
     * requestData(false) and in both request callbacks.
     */
    IUpdateMingXiDataCallback callback;
    // 上下文
    private Context context;
    private BaseStockData stock;
    /**
     * Id of the last request issued. requestDeals cancels it before starting the next request.
     */
    private int requestId = 0;
    // 上次更新时间
    private long lastRequestTime = -1;
    // 上次获取的数据时间
    TTime lastTime = null;
    /**
     * Replaced as a whole by setData and mergeData, and set to null in the request callback when a
     * newer data time arrives, so every reader null-checks it.
     */
    MingXiData data = new MingXiData();
    private ListView listView;

    PankouHKVerticalListViewMingxiAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    /**
     * The callback is replaced on every call. The stock is replaced, and true is returned, only
     * for a non-null stock with a code that is not equal to the current one.
     */
    public boolean updateStock(BaseStockData newStock, IUpdateMingXiDataCallback callback) {
        this.callback = callback;
        boolean isModel = false;
        if (newStock != null && newStock.mStockCode != null && !newStock.equals(this.stock)) {
            this.stock = newStock;
            isModel = true;
        }
        return isModel;
    }

    /**
     * Pages backwards: it asks for 50 "old" deals starting after the last deal id the model
     * reports for the current list. It passes -1 when there is no list.
     */
    void requestOldData() {
        String stockcode = getStockCode();
        int lastmxid = this.data != null ? PankouDataHKModel.getInstance().getLastDealId(this.data) : -1;
        requestDeals(lastmxid, "old", stockcode);
    }

    void refreshData() {
        requestData(false);
    }
    /**
     * In watching mode it re-fetches the newest page only when 5 s have passed since the last
     * merge. For example, a last merge at 10,000 ms with now at 14,000 ms gives 4,000, so nothing
     * is requested. The initial -1 lets the first check pass. A full refresh instead notifies the
     * callback, trims the list to 50 rows and redraws it, then re-fetches.
     */
    public void requestData(boolean isWatchingChange) {
        String stockcode = getStockCode();
        if (isWatchingChange) {
            boolean isTimeout = isRequestTimeout();
            if (isTimeout) {
                requestDeals(-1, "new", stockcode);
            }
        } else {
            this.callback.onRefreshStart();
            truncateData(50);
            setData(this.data);
            requestDeals(-1, "new", stockcode);
        }
    }
    /**
     * needClear empties the list before merging. Data is swapped and a row flashed only when the
     * model reports a change. lastRequestTime is stamped for every non-null batch, which pushes
     * back the next timed poll in requestData(true).
     */
    void mergeData(MingXiData deal) {
        if (deal == null) {
            return;
        }
        if (deal.needClear) {
            clearData();
        }
        MergePushDealResult mergePushDealResult = PankouDataHKModel.getInstance().mergePushData(deal, data);
        if (mergePushDealResult.isUpdated()) {
            this.data = mergePushDealResult.getResultMingXiData();
            String mxId = mergePushDealResult.getNewDealId();
            refreshList(mxId);
        }
        this.lastRequestTime = System.currentTimeMillis();
    }

    /**
     * Redraws, then flashes the visible row whose deal id equals mxId. A null id flashes nothing.
     */
    private void refreshList(String mxId) {
        notifyDataSetChanged();
        highlightDeal(this.listView, mxId);
    }
    final void setData(MingXiData data) {
        this.data = data;
        notifyDataSetChanged();
    }
    /**
     * Empties the existing list in place instead of replacing it, so the same list object stays in
     * data.
     */
    private void clearData() {
        if (data != null) {
            data.deals.clear();
        }
    }
    private boolean isRequestTimeout() {
        final int UPDATE_INTERVAL = 5000; // 更新间隔单位毫秒
        long time = System.currentTimeMillis();
        long requestDuration = time - lastRequestTime;
        return requestDuration >= UPDATE_INTERVAL;
    }

    /**
     * Keeps the first size entries in a new list. For example, 80 deals with size 50 keep indexes
     * 0 to 49. Lists of size or fewer entries are left untouched.
     */
    private void truncateData(int size) {
        boolean dataIsEmpty = data == null || data.deals == null;
        if (!dataIsEmpty && data.deals.size() > size) {
            ArrayList<EachDeal> newList = new ArrayList<EachDeal>();
            for (int i = 0; i < size; i++) {
                newList.add(data.deals.get(i));
            }
            data.deals = newList;
        }
    }

    /**
     * True only when compareTTime of the target against lastTime returns exactly 1. A null target
     * is never newer.
     */
    private boolean isNewerThan(TTime targetTime) {
        return targetTime != null && 1 == targetTime.compareTTime(lastTime);
    }

    /**
     * Direction "new" with id -1 asks for the newest page, and "old" with a deal id asks for the
     * page before it. Each page holds up to 50 deals.
     */
    private void requestDeals(int lastmxid, String direction, String stockcode) {
        HKLevelTwoDataCallCenter.getInstance().cancelRequest(requestId);
        requestId = HKLevelTwoDataCallCenter.getInstance().requestMingXi(lastmxid, 50, direction, stockcode,
                new HKLevelTwoDataCallCenter.HkMingXiRequestDelegate() {
                    @Override
                    public void onSuccess(Object dataObj) {
                        // A full page of 50 means more may exist. A shorter page turns off
                        // has-more.
                        if (!isFull((MingXiData) dataObj)) {
                            callback.setHasMoreData(false);
                        } else {
                            callback.setHasMoreData(true);
                        }
                        if (dataObj instanceof MingXiData) {
                            MingXiData mingXiData = (MingXiData) dataObj;
                            // 判断返回数据时间是否比目前数据时间晚（不含等于），如果返回数据时间比较晚，清空缓存列表
                            if (lastTime != null && isNewerThan(mingXiData.time)) {
                                // Drops the cached list, so the merge below receives null as the
                                // existing data.
                                data = null;
                            }
                            // A response without a time keeps the previous lastTime.
                            if (mingXiData.time != null) {
                                lastTime = mingXiData.time;
                            }
                            MingXiData deal = PankouDataHKModel.getInstance().mergeRequestData(mingXiData, data);
                            setData(deal);
                        }
                    }

                    @Override
                    public void onRequestFailed(int errorCode, int requestType) {
                        callback.onRequestFailed();
                    }
                });
    }

    /**
     * False for null data or a null deal list. Otherwise true when at least 50 deals are present.
     */
    final boolean isFull(MingXiData data) {
        boolean hasdata = data == null || data.deals == null;
        return !hasdata && data.deals.size() >= 50;
    }

    private String getStockCode() {
        return this.stock == null ? null : this.stock.getStockCodeStr();
    }
    /**
     * Maps B/b to the up colour and S/s to the down colour. C/c and any other character get the
     * normal content text colour.
     */
    private int getDirectionColor(char m) {
        switch (m) {
            case 'B':
            case 'b': {
                return ColorFontStyle.getUpColor();
            }
            case 'C':
            case 'c': {
                return SkinResourcesUtils.getColor(R.color.common_text_content_color);
            }
            case 'S':
            case 's': {
                return ColorFontStyle.getDownColor();
            }
        }
        return SkinResourcesUtils.getColor(R.color.common_text_content_color);
    }
    private void refreshColors() {
        upColor = SkinResourcesUtils.getColor(R.color.up_color);
        downColor = SkinResourcesUtils.getColor(R.color.fall_color);
    }

    /**
     * Out-of-range positions or missing data yield a fresh reset EachDeal instead of null, so row
     * binding always has an object to read.
     */
    private EachDeal getDeal(int position) {
        EachDeal deal;
        boolean dataIsEmpty = this.data == null || this.data.deals == null;
        if (dataIsEmpty || position < 0 || position >= this.data.deals.size()) {
            deal = new EachDeal();
            deal.reset();
            return deal;
        }
        deal = this.data.deals.get(position);
        return deal;
    }

    private int getDealCount() {
        boolean dataIsEmpty = (this.data == null || this.data.deals == null);
        return dataIsEmpty ? 0 : this.data.deals.size();
    }
    /**
     * Inflates a new row when no view is recycled or the recycled view's tag is not a ViewHolder.
     * Otherwise it reuses the cached sub-views.
     */
    private View createOrBindView(int position, View convertView) {
        ViewHolder holder;
        // 实例化ViewHolder静态类
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.floating_window_item_hk, null);
            holder = new ViewHolder();
            holder.timeView = (AutofitTextView) convertView.findViewById(R.id.hk_mingxi_shijian);
            holder.priceView = (AutofitTextView) convertView.findViewById(R.id.hk_mingxi_chengjiaojia);
            holder.volumeView = (AutofitTextView) convertView.findViewById(R.id.hk_mingxi_chengjiaoliang);
            holder.directionView = (TextView) convertView.findViewById(R.id.hk_mingxi_maimaifangxiang);
            holder.backgroundView = (TextView) convertView.findViewById(R.id.mingxi_backgroud_view);
            convertView.setTag(holder);
        } else {
            Object tag = convertView.getTag();
            if (!(tag instanceof ViewHolder)) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.floating_window_item_hk, null);
                holder = new ViewHolder();
                holder.timeView = (AutofitTextView) convertView.findViewById(R.id.hk_mingxi_shijian);
                holder.priceView = (AutofitTextView) convertView.findViewById(R.id.hk_mingxi_chengjiaojia);
                holder.volumeView = (AutofitTextView) convertView.findViewById(R.id.hk_mingxi_chengjiaoliang);
                holder.directionView = (TextView) convertView.findViewById(R.id.hk_mingxi_maimaifangxiang);
                holder.backgroundView = (TextView) convertView.findViewById(R.id.mingxi_backgroud_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) tag;
            }
        }
        AutofitTextView timeView = holder.timeView;
        AutofitTextView priceView = holder.priceView;
        AutofitTextView volumeView = holder.volumeView;
        TextView directionView = holder.directionView;
        EachDeal deal = getDeal(position);
        // Cuts the time at its last colon, so "09:30:15" shows as "09:30".
        timeView.setText(deal.time.substring(0, deal.time.lastIndexOf(":")));
        priceView.setText(deal.price);
        volumeView.setText(FormatCjlUtil.formatAmount(deal.volume));
        // The colour comes from the first character only, while the label needs an exact match. So
        // "Bx" shows "--" but in the up colour.
        char directionColor = deal.direction.charAt(0);

        if ("B".equals(deal.direction) || "b".equals(deal.direction)) {
            directionView.setText("B");
        } else if ("S".equals(deal.direction) || "s".equals(deal.direction)) {
            directionView.setText("S");
        } else if ("C".equals(deal.direction) || "c".equals(deal.direction)) {
            directionView.setText("C");
        } else {
            directionView.setText("--");
        }
        directionView.setTextColor(getDirectionColor(directionColor));
        return convertView;
    }
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
    @Override
    public int getCount() {
        return getDealCount();
    }
    @Override
    public Object getItem(int i) {
        // Returns null rather than throwing for any index beyond the list. highlightDeal relies on
        // this through its null check.
        if (this.data == null || this.data.deals == null || this.data.deals.size() <= 0 || this.data.deals.size() <= i) {
            return null;
        }
        return this.data.deals.get(i);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createOrBindView(position, convertView);
    }
    @Override
    public int getItemViewType(int i) {
        return 0;
    }
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Animates alpha from 1 to 0 over 500 ms.
     */
    private void fadeOut(TextView view) {
        ObjectAnimator mgiuAnimaottor = ObjectAnimator.ofFloat(view, "alpha", 1f, 0);
        mgiuAnimaottor.setDuration(500);
        mgiuAnimaottor.start();
    }

    /**
     * Scans only the visible positions for the deal with the given id and rebinds that row through
     * getView to get its view. It paints the background by direction, then fades it. It stops at
     * the first match, and an exception on one row is logged while the scan moves on.
     */
    private void highlightDeal(ListView view, String id) {
        if (view == null) {
            return;
        }
        if (id == null) {
            return;
        }
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int lastVisiblePositoin = view.getLastVisiblePosition();
        for (int i = firstVisiblePosition; i <= lastVisiblePositoin; i++) {
            try {
                EachDeal deal = (EachDeal) view.getItemAtPosition(i);
                if (deal != null && id.equals(deal.id)) {
                    // ListView children cover only the visible rows, so the child index is offset.
                    // For example, first visible 12 and i 14 give child 2.
                    View childView = view.getChildAt(i - firstVisiblePosition);
                    View listViewItem = getView(i, childView, view);
                    TextView background = (TextView) listViewItem.findViewById(R.id.mingxi_backgroud_view);
                    switch (deal.direction) {
                        case "B":
                        case "b": {
                            background.setBackgroundColor(getUpColor());
                            break;
                        }
                        case "S":
                        case "s": {
                            background.setBackgroundColor(getDownColor());
                            break;
                        }
                        default: {
                            background.setBackgroundColor(getNeutralColor());
                            break;
                        }
                    }
                    fadeOut(background);
                    break;
                }
            } catch (Exception e) {
                QLog.de("HKVerticalListView", e.toString());
            }
        }
    }

    /**
     * Reloads colours from the skin. Show mode 0 returns the up colour and any other mode swaps it
     * with the down colour. getDownColor mirrors this.
     */
    private int getUpColor() {
        refreshColors();
        return BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? upColor : downColor;
    }
    private int getDownColor() {
        refreshColors();
        return BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? downColor : upColor;
    }
    private int getNeutralColor() {
        // A fixed colour for deals that are neither buy nor sell.
        return -14473946;
    }
    /**
     * Cached in each row's tag so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        AutofitTextView timeView;
        AutofitTextView priceView;
        AutofitTextView volumeView;
        TextView directionView;
        TextView backgroundView;
    }
}
