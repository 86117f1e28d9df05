/*
 * Lists big deals from PankouCallCenter in pages of 100 deals, with direction "down". Position 0
 * is a summary header, then in five-day mode comes an empty header row, then the deal rows, capped
 * at maxCount, and the last row is a load-more row. Binding the load-more row requests the next
 * page, using the last deal's time as the cursor, so scrolling to the bottom drives paging.
 * onMultiPageBigDealResult merges each page into bigDealData and reports to the refresh and
 * total-volume callbacks.
 */
package com.tencent.portfolio.graphics.pankou;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.pankou.request.PankouCallCenter;

import java.util.List;

public class MultiPageDadanAdapter extends DaDanAdapter implements PankouCallCenter.GetMultiPageBigDealCallback {
    private FenJiaDaDanRefreshResultCallback refreshCallback;
    private DaDanTotalVolumeCallback totalVolumeCallback;
    /**
     * Stays true until a page comes back with a deal count other than 100, which ends paging.
     */
    private boolean hasMore = true;
    private BigDealData bigDealData;
    /**
     * −1 means no request is pending, and cancelRequest uses it to skip the cancel.
     */
    private int requestId = -1;
    public MultiPageDadanAdapter(Context context, BaseStockData stockData) {
        super(context);
        this.stockData = stockData;
        if (this.stockData != null) {
            stockCode = this.stockData.mStockCode.toString(12);
        }
    }

    public void setRefreshCallback(FenJiaDaDanRefreshResultCallback callback) {
        refreshCallback = callback;
    }

    public void setTotalVolumeCallback(DaDanTotalVolumeCallback callback) {
        totalVolumeCallback = callback;
    }

    public void loadData() {
        // An empty timestamp asks for the first page, with no cursor.
        requestPage("");
    }

    public void clearData() {
        // Drops the deals but leaves hasMore and any pending request as they are.
        bigDealData = null;
    }

    private void requestPage(String timestamp) {
        if (stockData == null) {
            return;
        }

        // Cancelling first keeps at most one request in flight, so repeated binds of the load-more
        // row resend the request instead of stacking requests.
        cancelRequest();

        requestId = PankouCallCenter.getInstance().requestMultiPageBigDeal(this.stockData, 100, timestamp, "down", this);
    }

    public void cancelRequest() {
        if (requestId >= 0) {
            PankouCallCenter.getInstance().cancelRequest(requestId);
            requestId = -1;
        }
    }

    @Override
    protected EachDeal getDealAt(int position) {
        EachDeal deal = null;
        if (bigDealData != null && bigDealData.deals != null) {
            // Header rows come before the deals. Without five-day mode, position 1 maps to deal 0.
            // In five-day mode the extra empty header row moves that to position 2.
            int index = position;
            if (isFiveDays()) {
                index -= 2;
            } else {
                index -= 1;
            }
            // A position past the last deal, such as the load-more row, returns null.
            if (index < bigDealData.deals.size()) {
                deal = bigDealData.deals.get(index);
            }
        }
        return deal;
    }

    @Override
    public int getCount() {
        // With 30 deals, maxCount of at least 30 and no five-day mode, the count is 30 + 1 + 0 + 1
        // = 32. Position 0 is the header, positions 1–30 are deals and position 31 is load-more.
        int count = bigDealData != null && bigDealData.deals != null ? bigDealData.deals.size() : 0;
        if (count > maxCount) {
            count = maxCount;
        }
        // thead总结行，loadmore
        count++;
        count += isFiveDays() ? 1 : 0;
        count++;
        return count;
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // 0-空表头
        // 1-数据
        // 2-自定义表头
        // 3-加载更多
        int firstDaDanViewType = 2;
        // The header check comes first, so position 0 is always the summary. The last position is
        // always load-more, even when there are no deals.
        if (position == 0) {
            return firstDaDanViewType;
        } else if (position == 1 && isFiveDays()) {
            // 如果是5日，第一行就是空表头
            return 0;
        } else if (position == getCount() - 1) {
            // 加载更多
            return 3;
        }

        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Adds one view type on top of the parent's, for the load-more row.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 3) {
            return getLoadMoreView(convertView, parent);
        }
        if (type == 2) {
            return getSummaryView(convertView, parent);
        }
        return super.getView(position, convertView, parent);
    }

    private View getLoadMoreView(View convertView, ViewGroup parent) {
        LoadMoreViewHolder holder;
        View view;
        // A recycled view is reused only when its tag holds this holder type, because rows of
        // other types carry different tags.
        if (convertView != null && convertView.getTag() instanceof LoadMoreViewHolder) {
            view = convertView;
            holder = (LoadMoreViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.financial_secondary_loadmore_view, parent, false);
            holder = new LoadMoreViewHolder();
            holder.tipText = (TextView) view.findViewById(R.id.financial_secondary_loadmore_view);
            view.setTag(holder);
        }


        // 加载更多数据
        if (hasMore) {
            holder.tipText.setText("加载中……");
            //这个是加载更多的调用
            if (bigDealData != null && bigDealData.deals != null && bigDealData.deals.size() > 0) {
                String timestamp = bigDealData.deals.get(bigDealData.deals.size() - 1).time;
                requestPage(timestamp);
            }
        } else {
            holder.tipText.setText("无更多数据");
        }
        return view;
    }

    private View getSummaryView(View convertView, ViewGroup parent) {
        SummaryViewHolder holder;
        View view;
        if (convertView != null && convertView.getTag() instanceof SummaryViewHolder) {
            view = convertView;
            holder = (SummaryViewHolder) view.getTag();
        } else {
            DaDanHeaderView header = new DaDanHeaderView(context);
            header.setStockData(stockData);
            header.initView();
            holder = new SummaryViewHolder();
            holder.headerView = header;
            holder.headerView.setTag(holder);
            // The header view itself becomes the row, and its tag holds the holder so the view can
            // be recycled.
            view = header;
        }
        // Binds on every call, so the header always shows the latest price and volume fields.
        bindSummary(holder);
        return view;
    }
    protected void bindSummary(SummaryViewHolder holder) {
        if (holder.headerView != null) {
            holder.headerView.updateData(stockData, bigDealData);
        }
    }

    /**
     * Prepends the deals in temp that are newer than data's newest deal. It stops at the first
     * deal whose timestamp is not newer, comparing as strings. If none is found, all are added.
     */
    private void mergeBigDeal(BigDealData data, BigDealData temp) {
        if (data == null || temp == null) {
            return;
        } else if (temp.deals == null || temp.deals.size() == 0) {
            return;
        } else if (data.deals != null) {
            // Assumes newest-first order and a non-empty data.deals. If data's newest deal is
            // "10:05" and temp holds "10:07", "10:06", "10:05", the match at i = 2 prepends only
            // the first two deals.
            String minTimeStamp = data.deals.get(0).time;
            for (int i = 0; i < temp.deals.size(); i++) {
                String timeStamp = temp.deals.get(i).time;
                int compare = minTimeStamp.compareTo(timeStamp);
                if (compare >= 0) {
                    List<EachDeal> preRecords = temp.deals.subList(0, i);
                    // add到前面
                    data.deals.addAll(0, preRecords);
                    return;
                }
            }
            data.deals.addAll(0, temp.deals);
        } else {
            // When the existing data has no deal list, it takes over temp's list as is.
            data.deals = temp.deals;
        }
    }

    @Override
    public void onMultiPageBigDealResult(int errCode, BaseStockData stockData, BigDealData bigDealData, boolean isRefresh) {
        if (errCode == 0) {
            //有更多数据
            boolean hasMore = bigDealData != null
                    && bigDealData.deals != null && bigDealData.deals.size() == 100;
            // hasMore is recomputed only for an isRefresh page or when no deals are held yet, so a
            // merged front page cannot end paging.
            if (isRefresh || (this.bigDealData == null || this.bigDealData.deals == null || this.bigDealData.deals.size() == 0)) {
                this.hasMore = hasMore;
            }

            // The first usable result is adopted whole, and later results update it in place.
            if (this.bigDealData == null || this.bigDealData.deals == null) {
                this.bigDealData = bigDealData;
            } else if (bigDealData != null) {
                // The header fields always come from the latest reply, whichever way its deals are
                // merged.
                this.bigDealData.updateTime = bigDealData.updateTime;
                this.bigDealData.price = bigDealData.price;
                this.bigDealData.priceChange = bigDealData.priceChange;
                this.bigDealData.priceChangeRatio = bigDealData.priceChangeRatio;
                this.bigDealData.totalVolume = bigDealData.totalVolume;
                // An isRefresh page is appended after the existing deals. Any other page is merged
                // at the front through mergeBigDeal.
                if (isRefresh && bigDealData.deals != null) {
                    this.bigDealData.deals.addAll(bigDealData.deals);
                } else {
                    if (this.bigDealData.deals.size() == 0) {
                        this.bigDealData.deals = bigDealData.deals;
                    } else {
                        mergeBigDeal(this.bigDealData, bigDealData);
                    }
                }
            }
            if (refreshCallback != null) {
                // The callback gets the page just received, not the merged data.
                refreshCallback.onRefreshComplete(bigDealData);
            }
        } else {
            if (context instanceof Activity) {
                DesignSpecificationToast.INSTANCE.showToast((Activity) context, "网络错误，请检查网络设置");
            }
            if (refreshCallback != null) {
                refreshCallback.onRefreshFailed();
            }
        }
        // Runs on both success and failure and passes the received page, which may be null.
        if (totalVolumeCallback != null) {
            totalVolumeCallback.onGetBigDealData(bigDealData);
        }
        // Resetting the id means a later cancelRequest does not cancel a request that has already
        // finished.
        requestId = -1;
    }

    static class SummaryViewHolder {
        DaDanHeaderView headerView;
    }

    static class LoadMoreViewHolder {
        TextView tipText;
    }
}
