/*
 * Feeds a 21-row ListView with an order book: ten sell levels above a center view and ten buy
 * levels below it. onDataUpdate stores the latest queue and prevClose, then refreshVisibleRows
 * rebinds the attached row views in place through getView, without notifying the ListView. Each
 * bind reads one level from the buy or sell queue, colors its price against prevClose, and
 * compares its volume with that level's entry in buyCache or sellCache to flash the row
 * background, then stores the new data in the cache. centerPosition is set only in getCount, so
 * the ListView must have counted the adapter before view types and refreshes line up.
 */
package com.tencent.portfolio.graphics.pankou;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.push.hk.data.HkHandicapData;
import com.tencent.portfolio.stockdetails.push.hk.data.HkHandicapQueueData;

import java.util.List;

import me.grantland.widget.AutofitTextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
/**
 * 港股竖版十档盘口列表的adapter.
 */

public class PanKouHKVerticalListViewTenDangAdapter extends BaseAdapter {

    /**
     * Replaced whole by onDataUpdate, or by a freshly reset instance, so after construction it is
     * never null.
     */
    private HkHandicapQueueData queueData;
    /**
     * Stays -1 until getCount runs, then becomes depth (10); view-type choice, the sell/buy
     * position math and the refresh skip all depend on it.
     */
    private int centerPosition = -1;
    /**
     * Holds one level row's views; createRowView stores it as the row's tag, and getView binds
     * only views whose tag is this class.
     */
    private static class ViewHolder {
        final PanKouHKVerticalListViewTenDangAdapter adapter;
        AutofitTextView labelView;
        AutofitTextView priceView;
        AutofitTextView volumeView;
        TextView rowBackground;
        private ViewHolder(PanKouHKVerticalListViewTenDangAdapter adptr) {
            adapter = adptr;
        }
    }
    /**
     * Also sizes both caches and makes getCount return 10 + 10 + 1 = 21.
     */
    private final int depth = 10;   // ten sell and ten buy

    private Context context;
    private ListView listView;

    private double prevClose;

    /**
     * These starting literals are overwritten with skin colors by refreshColors, which runs right
     * before every flash that uses them.
     */
    private int upColor = 0xFF481619;
    private int downColor = 0xFF144224;
    /**
     * Show mode 0 keeps the natural pairing; any other mode swaps it, so a volume rise flashes
     * with the down color.
     */
    private int upBgColor = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? upColor : downColor;
    private int downBgColor = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? downColor : upColor;
    /**
     * Last HkHandicapData bound for each level index (0 is level 1); bindRow compares the new
     * volume with it to choose the flash color.
     */
    private SparseArray<HkHandicapData> buyCache = new SparseArray<HkHandicapData>(depth);
    private SparseArray<HkHandicapData> sellCache = new SparseArray<HkHandicapData>(depth);

    public PanKouHKVerticalListViewTenDangAdapter(Context context, ListView listView) {
        this.context = context;
        resetQueueData();
        this.listView = listView;
    }

    private void resetQueueData() {
        queueData = new HkHandicapQueueData();
        queueData.reset();
    }

    /**
     * A null prevCloseNumber keeps the previous prevClose, while an object that is not a queue
     * clears to an empty queue, and the visible rows are rebound either way.
     */
    public void onDataUpdate(Object object, TNumber prevCloseNumber) {
        if(object instanceof HkHandicapQueueData){
            queueData = (HkHandicapQueueData)object;

            if (prevCloseNumber != null){
                prevClose = prevCloseNumber.doubleValue;
            }
        } else {
            resetQueueData();
        }
        refreshVisibleRows();
    }

    /**
     * Example with prevClose 10.00: 10.02 gives the up color, 9.98 gives the down color, 10.000001
     * and 0.0 both give gray, since a price within 0.00001 of prevClose or of zero counts as
     * neutral.
     */
    private int priceColor(double fineGrainedPrice, double prevClose) {
        int color;
        if (fineGrainedPrice > prevClose) {
            color = ColorFontStyle.getUpColor();
        } else if ((fineGrainedPrice - prevClose > -0.00001 && fineGrainedPrice - prevClose < 0.00001) || (Math.abs(fineGrainedPrice) < 0.00001)) {
            color = SkinResourcesUtils.getColor(R.color.skin_gray_c1);
        } else {
            color = ColorFontStyle.getDownColor();
        }
        return color;
    }

    /**
     * With centerPosition 10, position 0 maps to index 9 (卖10) and position 9 maps to index 0
     * (卖1), so the best ask sits just above the center.
     */
    private int toSellRow(int position) {
        return centerPosition - position - 1;
    }

    /**
     * With centerPosition 10, position 11 maps to index 0 (买1) and position 20 maps to index 9
     * (买10).
     */
    private int toBuyRow(int position) {
        return position - centerPosition - 1;
    }

    /**
     * The cache is written after binding, including empty data, so the next refresh of this level
     * compares against what is shown now.
     */
    private void bindBuyRow(int adjustPosition, ViewHolder holder) {
        if (holder != null) {
            holder.labelView.setText("买" + (adjustPosition + 1));
            HkHandicapData data = getBuyData(adjustPosition);
            HkHandicapData cacheData = buyCache.get(adjustPosition);

            bindRow(data, cacheData, holder);

            buyCache.put(adjustPosition, data); // 更新cache
        }
    }

    /**
     * 绑定卖盘一行的数据.
     */
    private void bindSellRow(int adjustPosition, ViewHolder holder) {
        if (holder != null) {
            holder.labelView.setText("卖" + (adjustPosition + 1));
            HkHandicapData data = getSellData(adjustPosition);
            HkHandicapData cacheData =  sellCache.get(adjustPosition);

            bindRow(data, cacheData, holder);

            sellCache.put(adjustPosition, data);    // 更新cache
        }
    }

    /**
     * Both price and volume are parsed before the null check; the parsed volume drives both the
     * flash comparison and the formatted text.
     */
    private void bindRow(HkHandicapData data, HkHandicapData cacheData, ViewHolder holder) {
        String dataPrice = data.getQuotes();
        String dataVolume = data.getNumberBuySell();

        double fineGrainedPrice = TPDouble.parseDouble(dataPrice);
        // Kept equal to the parsed price; only priceColor reads it.
        double lineGrainedPrice = fineGrainedPrice;
        double volume = TPDouble.parseDouble(dataVolume);

        // A missing price shows dashes in gray and never flashes, leaving the background and its
        // alpha as they were.
        if (dataPrice == null) {
            holder.priceView.setText("--");
            holder.volumeView.setText("--");

            int priceColor = SkinResourcesUtils.getColor(R.color.skin_gray_c1);
            holder.priceView.setTextColor(priceColor);
        } else {
            // Flashes only when the row already showed a real volume and this level was bound
            // before. A freshly recycled or first-bound row does not flash.
            if (cacheData != null && !TextUtils.isEmpty(holder.volumeView.getText().toString()) && !"--".equals(holder.volumeView.getText().toString())) {
                double lineGrainedVolumeChange = TPDouble.parseDouble(cacheData.getNumberBuySell());
                // 更新颜色资源
                refreshColors();
                // Flashes up or down by the volume change; equal volume leaves the background
                // alone.
                if(volume > lineGrainedVolumeChange){
                    holder.rowBackground.setBackgroundColor(upBgColor);
                    fadeOut(holder.rowBackground);
                } else if(volume < lineGrainedVolumeChange){
                    holder.rowBackground.setBackgroundColor(downBgColor);
                    fadeOut(holder.rowBackground);
                }
            }

            holder.priceView.setTextColor(priceColor(lineGrainedPrice, prevClose));
            holder.priceView.setText(dataPrice);
            holder.volumeView.setText(FormatCjlUtil.formatAmount(volume));
        }
    }

    private void refreshColors() {
        upColor = SkinResourcesUtils.getColor(R.color.skin_red_c2);
        downColor = SkinResourcesUtils.getColor(R.color.skin_green_c3);
        upBgColor = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? upColor : downColor;
        downBgColor = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? downColor : upColor;
    }

    /**
     * Every row is disabled, so the ListView neither fires item clicks nor shows a selection
     * highlight for any of them.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        int count;
        if (queueData == null) {
            count = 0;
        } else {
            // The count is fixed at 21 whatever the queue holds; absent levels are padded by
            // getBuyData/getSellData.
            count = depth + depth + 1;
            centerPosition = depth;
        }
        return count;
    }

    @Override
    public Object getItem(int position) { return null; }

    @Override
    public long getItemId(int position) { return position; }

    /**
     * Two view types keep the ListView from recycling the center view into a level row or the
     * reverse.
     */
    @Override
    public int getViewTypeCount() { return 2; }

    @Override
    public int getItemViewType(int position) { return position != centerPosition ? 0 : 1; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = createRowView();
            }

            Object tag = convertView.getTag();
            if (tag instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) tag;

                // Position 10 (depth) is the center and matches neither branch.
                if (position < depth) {
                    bindSellRow(toSellRow(position), holder);
                } else if (position > depth) {
                    bindBuyRow(toBuyRow(position), holder);
                }
            }
        } else if (getItemViewType(position) == 1) {
            // The center view is inflated once and then reused as is; it carries no tag and is
            // never rebound.
            if (convertView == null) {
                convertView = createCenterView();
            }
        }

        return convertView;
    }

    /**
     * Missing queues and out-of-range indexes yield a fresh HkHandicapData instead of null, so
     * bindRow can call its getters; the 10-row layout stays full even when fewer levels arrive.
     */
    private HkHandicapData getBuyData(int viewPosition) {
        HkHandicapData data;
        if(queueData == null || queueData.mBuyHandicapQueue.getHandicapQueue() == null){
            data = new HkHandicapData();
        } else {
            List<HkHandicapData> handicapDatas = queueData.mBuyHandicapQueue.getHandicapQueue();
            if(viewPosition >= handicapDatas.size() || viewPosition < 0){
                data = new HkHandicapData();
            } else {
                data = handicapDatas.get(viewPosition);
            }
        }

        return data;
    }

    private HkHandicapData getSellData(int viewPosition) {
        HkHandicapData data;
        if(queueData == null || queueData.mSellHandicapQueue.getHandicapQueue() == null){
            data = new HkHandicapData();
        } else {
            List<HkHandicapData> handicapDatas = queueData.mSellHandicapQueue.getHandicapQueue();
            if(viewPosition >= handicapDatas.size() || viewPosition < 0){
                data = new HkHandicapData();
            } else {
                data = handicapDatas.get(viewPosition);
            }
        }

        return data;
    }

    private void fadeOut(TextView tv) {
        // Starting at alpha 1 makes every flash visible even after an earlier fade ended at 0; it
        // lasts 200 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(tv, "alpha", 1.0f,0);
        anim.setDuration(200);
        anim.start();
    }

    private View createRowView() {
        // Inflated with a null parent, so the ListView supplies the layout params when it adds the
        // row.
        View row = LayoutInflater.from(context).inflate(R.layout.listitem_stockdetails_hk_vertical_tendang_item, null);
        ViewHolder holder = new ViewHolder(this);

        holder.labelView = (AutofitTextView) row.findViewById(R.id.layout_content_hk);
        holder.priceView = (AutofitTextView) row.findViewById(R.id.layout_buy_price);
        holder.volumeView = (AutofitTextView) row.findViewById(R.id.layout_buy_volume);
        holder.rowBackground = (TextView) row.findViewById(R.id.layout_total);

        row.setTag(holder);
        return row;
    }

    private View createCenterView() {
        return LayoutInflater.from(context).inflate(R.layout.listitem_stockdetails_vertical_tendang_center, null);
    }

    /**
     * Example: first visible 3 and one header give adjustedFirst 2, so position 2 is read from
     * child 0; only rows currently attached get new data and flashes.
     */
    private void refreshVisibleRows() {
        int firstVisibleItemPos = listView.getFirstVisiblePosition();
        int lastVisibleItemPos = listView.getLastVisiblePosition();
        int headerCount = listView.getHeaderViewsCount();
        int adjustedFirst = firstVisibleItemPos - headerCount;

        // lastVisibleItemPos is inclusive, so the last visible row is rebound too. Positions
        // are not shifted by the header count, but the child index is.
        for (int position = adjustedFirst; position <= lastVisibleItemPos; position++) {
            // do not touch center view
            if (position == centerPosition) {
                continue;
            }

            View row = listView.getChildAt(position - adjustedFirst);
            // The tag check skips the center view, which has no tag; getView then binds only a
            // ViewHolder-tagged row.
            if (row != null && row.getTag() != null) {
                getView(position, row, listView);
            }
        }
    }
}
