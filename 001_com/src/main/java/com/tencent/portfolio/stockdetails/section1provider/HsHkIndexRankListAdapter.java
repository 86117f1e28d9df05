/*
 * Shows a sortable, paged ranking list of stocks that a server endpoint returns for the current
 * stock code, laid out as one header row, item rows and an optional load-more row. reload() and
 * loadNextPage() go through requestRankData, which builds a market-specific URL and starts a
 * StockZDBResultRequest with this adapter as callback. onRequestComplete then replaces or appends
 * listItems and tells requestNotify which rankType finished, and getView renders from that list.
 * Header clicks change sortKey and sortOrder and reload from page one. Tapping a row looks up
 * stock types through SmartDBDataManager, which calls back result_SearchStocksType to open the
 * detail page.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.thread.TPBackgroundTask;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.zdb.StockZDBListItem;
import com.tencent.portfolio.stockdetails.zdb.StockZDBResultRequest;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class HsHkIndexRankListAdapter extends BaseAdapter implements TPAsyncRequest.TPAsyncRequestCallback,
        ISmartDB.SmartDBStockTypeQueryDelegate {
    /**
     * Set to 0 once a request has started, to 1 in onRequestComplete and to 2 in onReqeustFailed;
     * read through getRequestState.
     */
    public int      requestState = 0; // 0：初始状态，没有发起请求或请求中 1：请求完成， 2：请求失败
    /**
     * True when the latest response held exactly getPageSize() rows.
     */
    private boolean hasFullPage; // 加载更多后，是否当前页有完整的服务器返回数据（PAGE_SIZE）

    private IRequestNotify requestNotify = null;
    private Context        context = null;
    private String         stockCode;
    private BaseStockData  stockData;
    private int            market;
    /**
     * Passed back to requestNotify so the listener can tell which list finished loading.
     */
    private int            rankType = 0;
    /**
     * Starts as the market-0 change-rate key; the constructor swaps in the market-1 one, so both
     * markets first sort by change rate in order 0.
     */
    private String sortKey = "chr"; // 排序字段
    private int    sortOrder = 0; // 排序方式. 0：升序，1：降序 ;
    private LayoutInflater inflater = null;
    /**
     * Reset to 1 by reload and incremented by loadNextPage.
     */
    private int            pageNumber = 1; // 加载更多 分页 页码

    /**
     * Null until the first successful response; while null, only the header row is counted.
     */
    private ArrayList<StockZDBListItem> listItems = null;
    /**
     * At most one request is kept; cancelRequests stops it and clears this field.
     */
    private StockZDBResultRequest       resultRequest;

    /**
     * Only market 0 and 1 get sort keys and URLs; for any other market requestRankData returns
     * without sending anything.
     */
    public HsHkIndexRankListAdapter(Context context, IRequestNotify notify, int rankType, int market) {
        this.context = context;
        this.requestNotify = notify;
        this.rankType = rankType;
        this.market = market;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (this.market == 1) {
            this.sortKey = "change_rate";
        }
    }

    /**
     * Clearing listItems drops the list back to the header alone until the next reload; no request
     * is started here, and s1 must be non-null because its code is read at once.
     */
    public void setStockData(BaseStockData s1) {
        this.stockData = s1;
        this.stockCode = stockData.getStockCodeStr();
        this.listItems = null;
    }

    /**
     * determinate header based on child item count
     */
    @Override
    public int getCount() {
        // Row 0 is the header, so 20 loaded items give 21 rows; hasFooter would add one more row
        // at the end.
        if (listItems != null) { // 数据加载到了才显示 header 以及 footer
            return hasFooter() ? listItems.size() + 2 : listItems.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Item rows are shifted by one for the header, so position 1 reads listItems index 0;
        // header and footer positions return 0.
        if (getItemViewType(position) == 1) { // don't care header. pass footer if determinate by `hasFooter`
            return listItems.get(position - 1);
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * determinate header and footer
     * the num of item view types
     */
    @Override
    public int getViewTypeCount() {
        // One type per value returned by getItemViewType, so the ListView recycles each row only
        // into a row of the same kind.
        return 3;
    }

    /**
     * determinate header and footer
     * 0: header，1: item, 2: footer
     */
    @Override
    public int getItemViewType(int position) {
        // With 3 items: position 0 is the header, 1 to 3 are items, and 4 or higher counts as the
        // footer.
        int type;
        if (position == 0) {
            type = 0; // header
        } else if (null != listItems && listItems.size() > 0 && position <= listItems.size()) {
            type = 1; // itemView
        } else {
            type = 2; // footer loadMoreView
        }
        return type;
    }

    /**
     * determinate special view type
     */
    @Override
    public View getView(int position, View view, final ViewGroup parent) {
        int itemType = getItemViewType(position);
        if (itemType == 0) {
            view = getHeaderView(itemType, view, parent);
        } else if (itemType == 1) {
            view = getItemView(position, itemType, view, parent);
        } else {
            // 加载更多
            loadNextPage();
            view = getLoadMoreView(itemType, view, parent);
        }
        return view;
    }


    private View getHeaderView(int itemType, View view, ViewGroup parent) {
        // A new holder is built and listeners rebound on every call, because the view's tag stores
        // the view type, not a holder.
        view = inflateReusableView(R.layout.stockdetails_hs_index_rank_list_header, itemType, view, parent);
        if (view != null) {
            HsHkIndexRankListAdapter.ViewHolderHeader header = new HsHkIndexRankListAdapter.ViewHolderHeader();
            header.priceLabelLayout = view.findViewById(R.id.stock_price_label_ll);
            header.priceOrderIcon = view.findViewById(R.id.stock_price_order_icon);
            header.zdfLabelLayout = view.findViewById(R.id.stock_zdf_ll);
            header.zdfOrderIcon = view.findViewById(R.id.stock_zdf_order_icon);
            header.hslLabelLayout = view.findViewById(R.id.stock_hsl_label_ll);
            header.hslLabelText = view.findViewById(R.id.stock_hsl_label_tv);
            header.hslOrderIcon = view.findViewById(R.id.stock_hsl_order_icon);
            bindHeader(header);
        }
        return view;
    }

    private View getItemView(int position, int itemType, View view, ViewGroup parent) {
        view = inflateReusableView(R.layout.stockdetails_hs_index_rank_list_item, itemType, view, parent);
        if (view != null) {
            ViewHolderItem item = new ViewHolderItem();
            item.itemView = view;
            item.marketIcon = view.findViewById(R.id.image_listitem_icon);
            item.nameText = view.findViewById(R.id.hs_index_rank_list_name);
            item.codeText = view.findViewById(R.id.hs_index_rank_list_code);
            item.priceText = view.findViewById(R.id.hs_index_rank_list_price);
            item.zdfText = view.findViewById(R.id.hs_index_rank_list_zdf);
            item.hslText = view.findViewById(R.id.hs_index_rank_list_hsl);
            bindItemView(item, position);
        }
        return view;
    }

    private View getLoadMoreView(int itemType, View view, ViewGroup parent) {
        return inflateReusableView(R.layout.financial_secondary_loadmore_view, itemType, view, parent);
    }

    // convertView 的复用
    private View inflateReusableView(int layoutId, int itemType, View view, ViewGroup parent) {
        try {
            if (view != null) {
                if (view.getTag() == null || !(view.getTag() instanceof Integer)
                        || ((Integer) view.getTag()) != itemType) {
                    view = null;
                }
            }
            if (view == null) {
                view = inflater.inflate(layoutId, parent, false);
                view.setTag(itemType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void result_SearchStocksType(ArrayList<BaseStockData> stocksList, int index) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("simpledatalist", stocksList);
        bundle.putInt("current", index);
        CBossReporter.reportSingleProperty("stock_detail_from_index", "stockid", stocksList.get(index).mStockCode.toString(12));
        TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle, 102, 110);
    }

    /**
     * Row views for one item; the holder is not cached in the tag, so it is rebuilt on each bind.
     */
    public final class ViewHolderItem {
        public View itemView;
        public ImageView marketIcon;
        public AutofitTextView nameText; // 名称
        public AutofitTextView codeText; // 代码
        public AutofitTextView priceText; // 价格
        public AutofitTextView zdfText; // 涨跌幅
        public AutofitTextView hslText; // 换手率 or 成交额
    }

    private void bindItemView(final ViewHolderItem item, int position) {
        StockZDBListItem itemData = (StockZDBListItem) getItem(position);
        if (itemData != null) {
            // 标准赋值
            if (itemData.isHSMarket()) {
                loadMarketIcon(itemData, item);
            } else {
                item.marketIcon.setImageDrawable(itemData.getMarketDrawable());
            }
            item.codeText.setText(itemData.getStockCode());
            item.nameText.setText(itemData.getStockName());
            item.priceText.setText(itemData.getStockPrice());

            // 涨跌幅字段处理 + 着色
            String zdf = itemData.getStockZDF();
            // Statuses U, S, D and Z replace the change percentage with a text label, and the
            // color below is taken from whichever string is shown.
            String statusText = getStatusText(itemData.mStockStatus);
            if (statusText != null) {
                zdf = statusText;
            }
            item.zdfText.setText(zdf); // 涨跌幅
            TNumber number = TNumber.stringToNumber(zdf);
            TextViewUtil.updateColorByValue(item.zdfText, number.doubleValue);

            // 换手率 or 成交额
            if (market == 0) {
                item.hslText.setText(itemData.getStockHLS());
            } else {
                item.hslText.setText(itemData.getStockCJE());
            }
        }
    }


    /**
     * The icon view's tag holds the pending task, so the task started for a recycled row's
     * previous stock is cancelled before a new one starts.
     */
    private void loadMarketIcon(final BaseStockData stock, final ViewHolderItem holderItem) {
        if (holderItem.marketIcon.getTag() instanceof TPBackgroundTask) {
            ((TPBackgroundTask) holderItem.marketIcon.getTag()).cancel(true);
        }

        TPBackgroundTask task = new TPBackgroundTask(stock.getStockCodeStr()) {
            @Override
            protected Object doWork() throws Exception {
                // Runs off the UI thread because the DB query blocks; onCompletion then reads
                // stock.getMarketDrawable.
                SmartDBDataModel.shared().queryStockTypeInDB(stock); // blocking
                return null;
            }

            @Override
            protected void onCompletion(Object o, Throwable throwable, boolean b) {
                if (holderItem.marketIcon.getTag() instanceof TPBackgroundTask) {
                    TPBackgroundTask current = (TPBackgroundTask) holderItem.marketIcon.getTag();
                    // Task ids are stock code strings, so if the row was rebound to another stock
                    // the stale result is dropped.
                    if (TextUtils.equals(current.getTaskId(), getTaskId())) { // to prevent view holder reused
                        holderItem.marketIcon.setImageDrawable(stock.getMarketDrawable());
                    }
                }
            }
        };

        // The tag must be set before the task runs so onCompletion can compare its id.
        holderItem.marketIcon.setTag(task);
        TPThreadService.getInst().runBackgroundTask(task);
    }


    public final class ViewHolderHeader {
        LinearLayout priceLabelLayout; // 按照 最新价 排序
        ImageView priceOrderIcon; // 按照 最新价 排序
        LinearLayout zdfLabelLayout; // 按照 涨跌幅 排序
        ImageView zdfOrderIcon; // 按照 涨跌幅 排序
        LinearLayout hslLabelLayout; // 按照 换手率 or 成交额 排序
        TextView hslLabelText; // 换手率 or 成交额
        ImageView hslOrderIcon; // 换手率 or 成交额
    }

    /**
     * Each column works the same way: an empty key, from a market other than 0 or 1, ignores the
     * click; tapping the current key flips sortOrder between 0 and 1; tapping another key selects
     * it with order 0; the list then reloads from page 1. Example: while sorted by "chr" with
     * order 0, tapping the change-rate column gives order 1, and tapping price gives "last" with
     * order 0.
     */
    private void bindHeader(final ViewHolderHeader header) {
        // 最新价
        final String priceSortKey = getPriceSortKey(market);
        header.priceLabelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(priceSortKey)) {
                    return;
                }

                if (priceSortKey.equals(sortKey)) {
                    sortOrder = (1 - sortOrder);
                } else {
                    sortKey = priceSortKey;
                    sortOrder = 0;
                }
                reload();
                updateHeaderArrows(header);
            }
        });
        // 跌涨幅
        final String changeRateSortKey = getChangeRateSortKey(market);
        header.zdfLabelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(changeRateSortKey)) {
                    return;
                }

                if (changeRateSortKey.equals(sortKey)) {
                    sortOrder = (1 - sortOrder);
                } else {
                    sortKey = changeRateSortKey;
                    sortOrder = 0;
                }
                reload();
                updateHeaderArrows(header);
            }
        });
        // 换手率 or 成交额
        String hsl = getTurnoverRateLabel(market);
        header.hslLabelText.setText(hsl);
        final String amountSortKey = getAmountSortKey(market);
        header.hslLabelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(amountSortKey)) {
                    return;
                }

                if (amountSortKey.equals(sortKey)) {
                    sortOrder = (1 - sortOrder);
                } else {
                    sortKey = amountSortKey;
                    sortOrder = 0;
                }
                reload();
                updateHeaderArrows(header);
            }
        });

        // Draws the arrows for the sort already in effect when the header is bound.
        updateHeaderArrows(header);
    }

    /**
     * The active column shows the up icon for order 1 and the down icon for order 0, while the
     * other two get the neutral icon; if sortKey matches no column, no icon changes.
     */
    private void updateHeaderArrows(ViewHolderHeader header) {
        final String priceSortKey = getPriceSortKey(market);
        final String changeRateSortKey = getChangeRateSortKey(market);
        final String amountSortKey = getAmountSortKey(market);
        if (!TextUtils.isEmpty(priceSortKey) && priceSortKey.equals(sortKey)) {
            if (sortOrder == 1) {
                header.priceOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
            } else {
                if (sortOrder == 0) {
                    header.priceOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
                }
            }
            header.zdfOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
            header.hslOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
        } else if (!TextUtils.isEmpty(changeRateSortKey) && changeRateSortKey.equals(sortKey)) {
            if (sortOrder == 1) {
                header.zdfOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
            } else {
                if (sortOrder == 0) {
                    header.zdfOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
                }
            }
            header.priceOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
            header.hslOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));

        } else if (!TextUtils.isEmpty(amountSortKey) && amountSortKey.equals(sortKey)) {
            if (sortOrder == 1) {
                header.hslOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
            } else {
                if (sortOrder == 0) {
                    header.hslOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
                }
            }
            header.priceOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
            header.zdfOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
        }
    }


    /* 以下重写了需要的回调方法 */

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct s) {
        // The state becomes 1 even when s is null; reqTag is the Boolean set in requestRankData,
        // true only for page 1.
        requestState = 1;
        if (s != null) {
            if (s.reqResultObj instanceof ArrayList) {
                ArrayList<StockZDBListItem> list = (ArrayList<StockZDBListItem>) s.reqResultObj;
                boolean isStartPage = (boolean) s.reqTag; // 是否是初次加载数据
                // Example: in market 0 the page size is 20, so a 20-row reply sets true and a
                // 13-row reply sets false.
                hasFullPage = (list != null && list.size() == getPageSize()); // 有分页数据
                // Page 1 replaces the list, so a new sort or reload discards earlier pages; later
                // pages are appended.
                if (isStartPage) { // 显示出来
                    listItems = list;
                } else { // 加载更多
                    if (listItems == null) {
                        listItems = new ArrayList<StockZDBListItem>();
                    }
                    listItems.addAll(list);
                }
            } else {
                // A result that is not a list empties the adapter back to the header-only state.
                listItems = null;
            }

            if (requestNotify != null) {
                requestNotify.onRequestCode(rankType);
            }
        }
        // The request and its worker thread are torn down after each reply, so the next
        // requestRankData starts fresh.
        cancelRequests();
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct s) {
        // listItems is left as it was; the listener gets rankType plus the connection and request
        // codes.
        cancelRequests();
        requestState = 2;
        if (requestNotify != null) {
            requestNotify.onRequestResult(rankType, s.connectionCode, s.requestCode);
        }
    }

    /**
     * 请求行情数据
     */
    public void reload() {
        pageNumber = 1;
        requestRankData(stockCode, pageNumber, sortKey, sortOrder);
    }

    /**
     * 请求行情数据 加载更多
     */
    private void loadNextPage() {
        // The page number advances before sending, so the next call asks for the page after this
        // one.
        pageNumber++;
        requestRankData(stockCode, pageNumber, sortKey, sortOrder);
    }

    private int getPageSize() {
        // Page size per market: 20 for market 0 and 50 for the others.
        return market == 0 ? 20 : 50; // 沪深 20 ; 港股 50
    }

    /**
     * 开始请求指数行情列表数据
     */
    private void requestRankData(String stockCode, int pageIndex, String sortKey, int sortOrder) {
        // Any request still running is cancelled first, so only the newest one can reach the
        // callbacks.
        cancelRequests();
        try {
            TPAsyncRequest.AsyncRequestStruct s = new TPAsyncRequest.AsyncRequestStruct();
            final String rankUrlTemplate;
            // Market 0 sends sortOrder as the digit 0 or 1; market 1 sends 0 as "asc" and 1 as
            // "desc". Example: market 1, page 2, key "amount", order 1 gives
            // reqPage=2&metric=amount&order=desc.
            if (market == 0) {
                rankUrlTemplate = DomainManager.INSTANCE.getHangqingServer()+ "/appstock/app/StockRank/hs?&p=%s&t=%s&e=%s&o=%s&l=50";
                s.url = PMIGReport.combineUrl(String.format(rankUrlTemplate, pageIndex, stockCode, sortKey, String.valueOf(sortOrder)));
            } else if (market == 1) {
                rankUrlTemplate = DomainManager.INSTANCE.getHangqingServer()+ "/appstock/app/StockRank/hk?reqPage=%s&board=%s&metric=%s&order=%s&pageSize=20";
                s.url = PMIGReport.combineUrl(String.format(rankUrlTemplate, pageIndex, stockCode, sortKey, (sortOrder == 0) ? "asc" : "desc"));
            } else {
                // Unsupported markets send nothing and leave requestState unchanged.
                return;
            }

            // onRequestComplete uses this flag to choose between replacing and appending.
            s.reqTag = (pageIndex == 1); //加上这个tag，标记这个是否是第一页的请求
            resultRequest = new StockZDBResultRequest(this);
            resultRequest.startHttpThread("requestStockData");
            resultRequest.doRequest(s);

            requestState = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放请求
     */
    public void cancelRequests() {
        // Clearing the field makes repeated calls harmless.
        if (resultRequest != null) {
            resultRequest.cancelRequest();
            resultRequest.stop_working_thread();
            resultRequest = null;
        }
    }

    /**
     * 释放请求
     */
    public void release() {
        cancelRequests();
    }

    /**
     * 列表的实际item size
     * 不包括header和footer
     */
    public int getListSize() {
        // Count of loaded stocks without the header or footer rows.
        if (listItems != null) {
            return listItems.size();
        }
        return 0;
    }

    /**
     * 返回查询请求状态
     */
    public int getRequestState() {
        return requestState;
    }


    /**
     * Item点击选中处理
     */
    public void onItemSelected(int itemViewType, int position, View gsrPriceListContainer) {
        // The loaded items are copied into a list of BaseStockData, so the detail page gets a list
        // separate from listItems.
        ArrayList<BaseStockData> simpleDataList = new ArrayList<>();
        if (null != listItems && listItems.size() > 0) { // 数据加载到了
            simpleDataList.addAll(listItems);
        }
        if (gsrPriceListContainer != null) {
            gsrPriceListContainer.setSelected(true); // 选取标志位
        }
        if (simpleDataList.size() > 0) {
            // Row positions include the header, so the header's position gives -1 and is ignored.
            int current = position - 1;
            if (current >= 0) {
                // The type lookup calls back result_SearchStocksType with this list and index.
                SmartDBDataManager.shared().queryStockType(simpleDataList, current, this);
            }
        }
    }

    /**
     * 股票时间列表上显示的状态翻译成中文，
     * 以方便显示
     */
    private String getStatusText(char status) {
        // Any other status character returns null, so the real change value stays visible.
        String statusStr = null;
        if (status == 'U') {
            statusStr = "未上市";
        } else if (status == 'S') {
            statusStr = "停牌";
        } else if (status == 'D') {
            statusStr = "退市";
        } else if (status == 'Z') {
            statusStr = "暂停上市";
        }
        return statusStr;
    }

    /**
     * Each key getter returns the market's server field name, or null for other markets, which
     * makes that header column ignore clicks.
     */
    private String getPriceSortKey(int market) {
        String sortKey;
        switch (market) {
            case 0: // 沪深
                sortKey = "last";
                break;
            case 1: // 港股
                sortKey = "price";
                break;
            default:
                sortKey = null;
                break;
        }
        return sortKey;
    }

    private String getChangeRateSortKey(int market) {
        String sortKey;
        switch (market) {
            case 0: // 沪深
                sortKey = "chr";
                break;
            case 1: // 港股
                sortKey = "change_rate";
                break;
            default:
                sortKey = null;
                break;
        }
        return sortKey;
    }

    private String getAmountSortKey(int market) {
        String sortKey;
        switch (market) {
            case 0: // 沪深
                sortKey = "trunr";
                break;
            case 1: // 港股
                sortKey = "amount";
                break;
            default:
                sortKey = null;
                break;
        }
        return sortKey;
    }

    /**
     * Returns null for markets other than 0 and 1, leaving the header label empty.
     */
    private String getTurnoverRateLabel(int market) {
        String label;
        switch (market) {
            case 0: // 沪深
                label = "换手率";
                break;
            case 1: // 港股
                label = "成交额";
                break;
            default:
                label = null;
                break;
        }
        return label;
    }

    /**
     * Always false, so getCount never adds a row for the footer.
     */
    public boolean hasFooter() {
        return false;
    }
}
