/*
 * Shows a paged list of trade details for a stock, with an empty-state text when no rows exist.
 * BigDealDetailViewAdapter requests pages of 70 records through PankouCallCenter, keeping at most
 * one request in flight via requestId. Paging continues from the last record's sequence. Results
 * arrive in onMingXiResult, which merges page 0 into the list and reports back through
 * IUpdateMingXiDataCallback, implemented by the outer view. The outer view then stops the refresh
 * or load-more indicators and re-attaches the adapter when needed. Stock changes, loading and
 * release are forwarded to the adapter.
 */
package com.tencent.portfolio.graphics.pankou;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.control.NestedModeCallback;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.pankou.request.PankouCallCenter;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.graphics.pankou.widget.NestedRefreshListView;
import com.tencent.portfolio.graphics.pankou.widget.RefreshListViewListener;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.FiveRecordData;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

/**
 * Vertical handicap detail view showing the list of trade details.
 */
public class PankouUSVerticalDetailView extends PankouVerticalDetailView implements IUpdateMingXiDataCallback {
    private Context viewContext;
    private FiveRecordData fiveRecord;
    private NestedRefreshListView listView;
    private BigDealDetailViewAdapter adapter;
    /**
     * True once the adapter is known to be attached for the current load. setLoading overwrites it
     * with its argument, and onMingXiRefreshed sets it after re-attaching.
     */
    private boolean adapterAttached = false;

    public PankouUSVerticalDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewContext = context;
        initViews();
    }

    public PankouUSVerticalDetailView(Context context) {
        super(context);
        this.viewContext = context;
        initViews();
    }

    public void initViews() {
        X2C.inflate(viewContext, R.layout.graph_pankou_us_detailview, this, true);
        listView = (NestedRefreshListView) findViewById(R.id.pandkou_us_pinned_listview);
        // Without the list nothing else is set up, and the adapter stays null, so later calls
        // guarded by adapter checks do nothing.
        if (listView != null) {
            adapter = new BigDealDetailViewAdapter();
            // The view registers itself as the adapter's callback, so request results come back to
            // onMingXiRefreshed and onMingXiUpdated below.
            adapter.setCallback(this);
            adapter.setContext(getContext());
            listView.setAdapter(adapter);
            listView.setDivider(null);
            TextView emptyView = (TextView) findViewById(R.id.pankou_empty_view);
            emptyView.setText("暂无数据");
            emptyView.setTextSize(10);
            emptyView.setTextColor(SkinResourcesUtils.getColor(R.color.stock_graph_pankou_nodatacolor));
            emptyView.setGravity(Gravity.CENTER);
            // The list shows this text whenever the adapter count is 0, i.e. before the first page
            // arrives or after the deals are cleared.
            listView.setEmptyView(emptyView);
            // Pull-to-refresh is turned off; paging is driven by the load-more gesture.
            listView.setRefreshEnable(false);
            listView.setRefreshListViewListener(new RefreshListViewListener() {

                @Override
                public void onRefresh() {
                    // With no network, no request is made, and the load-more indicator is stopped
                    // so it does not keep spinning.
                    if (NetworkUtil.isNetworkAvailable(getContext())) {
                        adapter.loadMore();
                    } else {
                        // viewContext must be an Activity for this cast to succeed.
                        DesignSpecificationToast.INSTANCE.showToast((Activity) viewContext, "网络错误，请检查网络设置");
                        listView.stopLoadMore();
                    }
                }

                @Override
                public void onLoadMore() {
                    Log.e("lx", "setOnRefreshListViewListener_onRefresh");
                    // The load-more gesture calls loadMore, which continues from the last seqId.
                    adapter.loadMore();
                }
            });
        }
    }

    @Override
    public void setNestedModeCallback(NestedModeCallback callback) {
        if (listView != null) {
            listView.setNestedModeCallback(callback);
        }
    }

    @Override
    public void onStockChanged(BaseStockData data) {
        if (adapter != null) {
            if (adapter.setStockData(data)) {
                adapter.loadMore();
            }
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (adapter != null) {
            // The flag is stored before refreshing, so a successful result with false here causes
            // onMingXiRefreshed to re-attach the adapter.
            adapterAttached = isLoading;
            adapter.refresh(isLoading);
        }
    }

    @Override
    public void updateData(Object data, MingXiData level2Data, TNumber preClose) {
        // Only the record is stored; the level-2 data and previous close are not used by this
        // view.
        fiveRecord = (FiveRecordData) data;
    }

    @Override
    public void onMingXiRefreshed(boolean isSuccess) {
        // On success, load-more is enabled, and both indicators are stopped whether or not the
        // adapter needs re-attaching.
        if (isSuccess) {
            listView.stopRefresh();
            listView.setLoadMoreEnable(true);
            listView.stopLoadMore();
            if (!adapterAttached) {
                // Setting the adapter again and selecting after the header puts the list back at
                // its first row.
                listView.setAdapter(adapter);
                listView.setSelectionAfterHeaderView();
                adapterAttached = true;
            }
        } else {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    @Override
    public void onMingXiUpdated() {
        // A result for a page other than 0 only ends the load-more indicator; no rows change.
        listView.stopLoadMore();
    }

    @Override
    public void release() {
        if (adapter != null) {
            adapter.release();
            // Nulling the adapter makes the null-guarded methods no-ops after release.
            adapter = null;
        }
    }


    public static class BigDealDetailViewAdapter extends BaseAdapter
            implements PankouCallCenter.GetBigDealCallback, PankouCallCenter.GetMingXiCallback {
        /**
         * Rows in display order. null means nothing has been loaded for the current stock, and
         * getCount then returns 0.
         */
        private ArrayList<EachDeal> deals;
        private Context context;
        private String stockCode;
        private BaseStockData stockData;
        /**
         * Id of the in-flight request, or -1 when none is outstanding. It is reset after each
         * result and on cancel.
         */
        private int requestId = -1;
        /**
         * Fixed ARGB constants, unlike the skin-resolved neutral color used in getDirectionColor.
         */
        private int buyTextColor = 0xff00ff00;
        private int sellTextColor = 0xffff3d01;

        private IUpdateMingXiDataCallback callback = null;
        /**
         * Time of the last page-0 result, used by isNewDate to detect a change of day.
         */
        private TTime lastDate = null;

        public BigDealDetailViewAdapter() {

        }

        public void setContext(Context context) {
            this.context = context;
        }


        public boolean setStockData(BaseStockData data) {
            // Passing the same data object again, or one with no stock code, leaves the state
            // untouched and returns false.
            if (data != null && data.mStockCode != null && !data.equals(stockData)) {
                stockData = data;
                stockCode = data.mStockCode.toString(12);
                // Dropping the old stock's rows before notifying empties the list right away.
                deals = null;
                notifyDataSetChanged();
                return true;
            } else {
                return false;
            }
        }

        // 加载更多，带续点操作的加载接口
        public void loadMore() {
            // cancel last request
            cancelRequest();
            // 已经有数据了，那么做续点加载
            if (deals != null && deals.size() != 0) {
                // The last row's sequence is passed as the continuation point, so the next 70
                // records follow it.
                EachDeal lastRecord = deals.get(deals.size() - 1);
                String sling = lastRecord.sequence;
                requestId = PankouCallCenter.getInstance().requestMingXi(stockData, 70, sling, this);
            }
            // 这里没有做续点的加载，需要刷新适合传递当前的状态值进去
            else {
                // With no rows, the request starts from the beginning (null continuation).
                requestId = PankouCallCenter.getInstance().requestMingXi(stockData, 70, null, this);
            }
        }

        // refresh data
        public void refresh(boolean fromView) {
            // cancel last request
            cancelRequest();
            // false clears the rows first and then requests the first page; true keeps the current
            // rows on screen while the same first-page request runs.
            if (!fromView) {
                deals = null;
                notifyDataSetChanged();
                requestId = PankouCallCenter.getInstance().requestMingXi(stockData, 70, null, this);
            } else {
                requestId = PankouCallCenter.getInstance().requestMingXi(stockData, 70, null, this);
            }
        }

        // 是否已经接受到达足够的逐笔数据，不足的情况下，通知外围界面去启动续点的加载操作
        private boolean hasEnoughRecords(MingXiData data) {
            // 如果缓存中拥有足够的数据了，那么不再继续请求
            if (data instanceof MingXiData) {
                MingXiData target = (MingXiData) data;
                // Example: a sequence of 70 or more counts as enough; 69 does not. A null argument
                // fails the instanceof test and returns false.
                if (target.sequence >= 70) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }


        public void release() {
            this.cancelRequest();
        }

        private void cancelRequest() {
            // The cancel call and the reset keep a later response from an old request from being
            // tracked as current.
            if (requestId >= 0) {
                PankouCallCenter.getInstance().cancelRequest(requestId);
                requestId = -1;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }


        @Override
        public int getItemViewType(int position) {
            return 2;
        }

        @Override
        public int getCount() {
            // Zero rows while deals is null makes the list show its empty view.
            if (deals != null) {
                return deals.size();
            } else {
                return 0;
            }
        }


        @Override
        public boolean isEnabled(int position) {
            // Rows are display-only and cannot be clicked or selected.
            return false;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private View obtainRowView(int type, View convertView) {
            Integer posValue = null;
            // A recycled row is reused only if its tag equals the requested type; otherwise a new
            // row is inflated. The tag is then written so the next reuse check works.
            if (convertView != null && (posValue = (Integer) convertView.getTag()) != type) {
                convertView = null;
            }
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.graph_pankou_deal_item, null);
            }
            if (convertView != null) {
                convertView.setTag(type);
            }
            return convertView;
        }


        private int getDirectionColor(String dir) {
            // Starts from the neutral skin color, so any direction other than B/b or S/s stays
            // neutral.
            int color = SkinResourcesUtils.getColor(R.color.stock_graph_wudang_price_com_color);
            if ("B".equals(dir) || "b".equals(dir)) {
                // Show mode 0 gives buy trades the buy color; any other mode swaps the two colors.
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    color = buyTextColor;
                } else {
                    color = sellTextColor;
                }
            } else if ("S".equals(dir) || "s".equals(dir)) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    color = sellTextColor;
                } else {
                    color = buyTextColor;
                }
            }
            return color;
        }


        private View bindDealView(int position, View convertView) {
            LinearLayout row_type_list = (LinearLayout) obtainRowView(2, convertView);
            AutofitTextView tvCol1 = (AutofitTextView) row_type_list.findViewById(R.id.deal_col_1);
            AutofitTextView tvCol2 = (AutofitTextView) row_type_list.findViewById(R.id.deal_col_2);
            AutofitTextView tvCol3 = (AutofitTextView) row_type_list.findViewById(R.id.deal_col_3);
            TextView tvCol4 = (TextView) row_type_list.findViewById(R.id.deal_col_4);


            // The direction column gets 2 dp right padding and is set invisible on each bind; its
            // text and color are still filled in below.
            tvCol4.setPadding(0, 0, JarEnv.dip2pix(2), 0);
            tvCol4.setVisibility(View.INVISIBLE);
            if (deals != null) {
                EachDeal data = deals.get(position);
                tvCol1.setText(data.time);
                tvCol2.setText(CommonHelper.formatTenThousand(data.price));
                tvCol3.setText(FormatCjlUtil.formatAmount(data.volume));
                // Case is normalized: "b" and "B" both show "B", "s" and "S" show "S", and
                // anything else shows "--".
                if ("B".equals(data.direction) || "b".equals(data.direction)) {
                    tvCol4.setText("B");
                } else if ("S".equals(data.direction) || "s".equals(data.direction)) {
                    tvCol4.setText("S");
                } else {
                    tvCol4.setText("--");
                }
                tvCol4.setTextColor(getDirectionColor(data.direction));
            }

            return row_type_list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View target = bindDealView(position, convertView);
            // Fails loudly instead of handing the list a null row.
            if (target == null) {
                throw new RuntimeException("getView return null at pos : @" + position);
            }
            return target;
        }


        public void setCallback(IUpdateMingXiDataCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onMingXiResult(int page, BaseStockData bsd, MingXiData data) {
            if (data != null) {
                if (page == 0) {
                    // Page 0 starts a new list when none exists or when the result's time falls on
                    // a later day than lastDate. Otherwise the page is merged into the existing
                    // rows.
                    if (deals == null || isNewDate(data.time)) {
                        deals = new ArrayList<EachDeal>();
                    }
                    if (data != null && data.time != null) {
                        lastDate = data.time;
                    }

                    // The current rows are wrapped in a MingXiData so mergeData can combine them
                    // with the new page.
                    MingXiData source = new MingXiData();
                    source.deals = deals;

                    MingXiData outDatasource = PankouDataHKModel.getInstance().mergeData(data, source);
                    // target maybe null
                    if (outDatasource != null) {
                        // If the merge returns null, the previous rows are kept.
                        deals = outDatasource.deals;
                    }
                    boolean cacheStatus = PankouDataHKModel.getInstance().canMerge(data, outDatasource);
                    boolean hasEnough = hasEnoughRecords(data);
                    // Success is reported unless canMerge is true and the page is short. Example:
                    // canMerge true with sequence 40 reports false; with sequence 80 it reports
                    // true. When canMerge is false, it always reports true.
                    boolean canInvalidate = cacheStatus && !hasEnough ? false : true;
                    if (callback != null) {
                        if (canInvalidate) {
                            callback.onMingXiRefreshed(true);
                        } else {
                            callback.onMingXiRefreshed(false);
                        }
                    }
                    notifyDataSetChanged();
                } else if (callback != null) {
                    callback.onMingXiUpdated();
                }
            } else if (callback != null) {
                // A null result counts as a failed refresh.
                callback.onMingXiRefreshed(false);
            }
            // Cleared for every outcome, so cancelRequest skips a request that has already
            // finished.
            requestId = -1;
        }


        @Override
        public void onBigDealResult(int page, BaseStockData bsd, BigDealData data) {

        }

        // 当前的数据是不是跨天的请求
        private boolean isNewDate(TTime compareTime) {
            // A missing, empty or zero time never counts as a new day, so such results merge into
            // the current rows.
            if (compareTime == null || TextUtils.isEmpty(compareTime.toString()) || compareTime.isZero()) {
                return false;
            }
            int status = compareTime.compareTTimeByDay(lastDate);
            // Only status 1 from the day comparison against lastDate counts as a new day; any
            // other value does not.
            if (1 == status) {
                return true;
            }
            return false;
        }

    }
}
