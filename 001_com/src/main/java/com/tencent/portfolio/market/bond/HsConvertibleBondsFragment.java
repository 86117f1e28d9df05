/*
 * Shows the convertible bond ranking as a pull-to-refresh list under a sortable header, with a
 * second copy of the header pinned at the top once the list scrolls past its first row. Every load
 * goes through loadData(boolean): it tells the activity's listener, optionally shows the loading
 * view, and asks HsBondsCallCenter for the list using the current sort flag, keeping the returned
 * id for cancelRequest. onSuccess and onError switch between the list and the error or empty
 * views, and both finish by calling onRequestEnd. Tapping a row collects a stock code for every
 * row and opens the stock detail page at the tapped index.
 */
package com.tencent.portfolio.market.bond;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.bond.data.HsConvertibleBondsItem;
import com.tencent.portfolio.market.bond.data.HsConvertibleBondsListAdapterData;
import com.tencent.portfolio.market.bond.request.HsBondsCallCenter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 沪深 可转债 列表fragment
 *
 */
public class HsConvertibleBondsFragment extends HsBaseBondsFragment implements CMarketListViewHeader.OnBlockClickListener, IBondFragmentInterface, HsBondsCallCenter.HsConvertibleBondsListDelegate {

    //固定头部
    private CMarketListViewHeader header;
    /**
     * Second header, placed in the layout above the list. It is set up like the inline header and
     * gets the same sort arrows, so the two always look the same.
     */
    private CMarketListViewHeader stickyHeader;
    /**
     * Wrapper for the pinned header, shown or hidden by the scroll listener.
     */
    private View stickyHeaderContainer;

    private ListView listView;
    private PullToRefreshListView pullToRefreshListView;
    private HsBondsListAdapter listAdapter;
    ///////////error view/////////////////////
    private ErrorLayoutManager errorLayoutManager;
    /**
     * Sort flag sent with every request. It starts true and, on each sort click, becomes the
     * opposite of the header's isUPSort.
     */
    private boolean blockFilterEnabled = true;
    private ViewGroup rootView;
    /////////////request id:用于取消某个请求/////
    private int requestId = -1;
    /**
     * Rows from the last successful response. onError checks it to decide between keeping the old
     * rows and showing the network error page.
     */
    private List<HsConvertibleBondsItem> items = new ArrayList<>();
    /**
     * Buffer that is refilled from items on every row tap before being passed to the detail page.
     */
    private ArrayList<BaseStockData> stockDataList = new ArrayList<>();

    public HsConvertibleBondsFragment() {
        super();
        this.setFragmentName("HsConvertibleBondsFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.hs_convertible_bond_list_fragment, container, false);
        //列表头部
        header = new CMarketListViewHeader(getContext());
        setupHeader(header);

        stickyHeaderContainer = rootView.findViewById(R.id.hs_convertible_bond_list_viscosity_header);
        stickyHeader = (CMarketListViewHeader) stickyHeaderContainer.findViewById(R.id.listview_header);
        setupHeader(stickyHeader);


        // The adapter starts empty, and onSuccess replaces its list with the response's rows.
        listAdapter = new HsBondsListAdapter(new ArrayList<>());
        pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.hs_bonds_list_refresh_list_view);
        pullToRefreshListView.setCrashTag(pullToRefreshListView.getRefreshableView(), "HsBondRankingList");
        String label = formatLastUpdateTime();
        pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-to-refresh reload skips the loading view, because the pull animation
                // already shows progress.
                loadData(false);
            }
        });


        pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listView = pullToRefreshListView.getRefreshableView();
        listView.setAdapter(listAdapter);
        listView.setDivider(null);
        listView.setOnItemClickListener(itemClickListener);

        header.setOnBlockClickListener(this);
        stickyHeader.setOnBlockClickListener(this);

        // The header is added as not selectable. It still counts as a list position, so the click
        // handler subtracts the header count.
        listView.addHeaderView(header, null, false);
        //吸顶
        scrollListener = new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The inline header is position 0, so firstVisibleItem > 0 means it has scrolled
                // off screen and the pinned copy is shown; scrolling back to the top hides it
                // again.
                if (firstVisibleItem > 0) {
                    stickyHeaderContainer.setVisibility(View.VISIBLE);
                } else {
                    stickyHeaderContainer.setVisibility(View.GONE);
                }
            }
        };
        listView.setOnScrollListener(scrollListener);

        // The list stays hidden until the first successful response with rows makes it visible.
        pullToRefreshListView.setVisibility(View.GONE);
        TPCommonErrorView errorView = (TPCommonErrorView) rootView.findViewById(R.id.hs_bonds_fragment_common_error_view);

        //错误提示
        errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView).style(10001).onRetryListener(retryListener).build();
        return rootView;
    }

    private void setupHeader(CMarketListViewHeader header) {
        // Three equal columns: name and code, current price, and a toggle block in column 2 that
        // carries the same title twice and one key string for each toggle state.
        header.setNewLayoutMode(1);
        header.setColumnWeights(3, new int[]{1, 1, 1});

        header.setBlockTitle(0, "名称代码");
        header.setBlockTitle(1, "当前价");

        String[] headerTexts = new String[]{"涨跌幅", "涨跌幅"};
        String[] downs = new String[]{"ranka/trunrl/0", "ranka/trunrl/1"};

        header.setToggleBlock(2, headerTexts, false, downs);
        header.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_background_color));
    }

    private void loadData(boolean needLoadingView) {
        // requestListener must be set before any load, which the activity does in initFragments.
        // Each call overwrites requestId, so cancelRequest always targets the newest request.
        requestListener.onRequestStart();
        if (needLoadingView) errorLayoutManager.showLoading();

        requestId = HsBondsCallCenter.getInstance().requestConvertibleBondsList(blockFilterEnabled, this);
    }

    @Override
    public void onSuccess(Object request) {
        if (request != null) {
            HsConvertibleBondsListAdapterData data = (HsConvertibleBondsListAdapterData) request;
            if ("0".equals(data.getCode()) && (listAdapter != null)) {
                items = data.getDataList();

                listAdapter.setItems(items);

                if (items.size() > 0) {
                    errorLayoutManager.hideAllView();
                    if (pullToRefreshListView.getVisibility() == View.GONE) {
                        pullToRefreshListView.setVisibility(View.VISIBLE);
                    }
                } else {
                    errorLayoutManager.showEmptyData();
                    pullToRefreshListView.setVisibility(View.GONE);
                }
            }
        }

        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
            pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(formatLastUpdateTime());
        }

        requestListener.onRequestEnd();
    }

    @Override
    public void onError(int i, int j) {
        // A toast appears on every failure, but rows that are already loaded stay visible. The
        // network error page and the hidden list are used only when there are no rows.
        DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");

        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }

        if (errorLayoutManager != null) {
            errorLayoutManager.hideAllView();
        }
        if ((items == null) || (items.size() == 0)) {
            if (errorLayoutManager != null) {
                errorLayoutManager.showNetWorkError();
                pullToRefreshListView.setVisibility(View.GONE);
            }
        }

        requestListener.onRequestEnd();
    }

    @Override
    public void loadData() {
        // Entry point for the activity's tab selection, timer and refresh button, which all load
        // without the loading view.
        QLog.dd("BondRankingActivity", "请求可转债排行榜的list数据");
        loadData(false);
    }

    @Override
    public void cancelRequest() {
        HsBondsCallCenter.getInstance().cancelRequest(requestId);
    }

    @Override
    public void onBlockClicked(CMarketListViewHeader header, int sortType, boolean isUPSort) {
        // Both headers get the new arrow no matter which one was clicked, keeping them in sync.
        // The reload shows the loading view because the whole list order changes.
        blockFilterEnabled = !isUPSort;

        this.header.updateSortArrow(sortType, isUPSort);
        stickyHeader.updateSortArrow(sortType, isUPSort);

        loadData(true);
    }

    /////////////private methods/////////////

    private String formatLastUpdateTime() {
        // Formats the current device time into the pull-to-refresh label. The pattern is padded
        // with a space on each side.
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return dateFormat.format(date);
    }

    @Override
    public void onThemeUpdate() {
        // Rows are redrawn and both header backgrounds reset so they pick up the new theme
        // colours.
        super.onThemeUpdate();
        // 更新列表数据
        this.listAdapter.notifyDataSetChanged();
        // 更新头部
        stickyHeader.resetBackground();
        header.resetBackground();
    }

    /////////////////private methods/////////////

    private void fillStockDataList(ArrayList<BaseStockData> stockDataList) {
        // Clearing first stops repeated taps from appending duplicates. One entry is built per
        // row, in row order, so the index passed as "current" points at the tapped bond.
        stockDataList.clear();
        for (int i = 0; i < items.size(); i++) {
            BaseStockData stockData = new BaseStockData();

            StockCode stockCode = items.get(i).stockCode;
            stockData.mStockCode = new StockCode(stockCode.toString(12));

            stockDataList.add(stockData);
        }
    }

    /////////////////////adapter//////////////

    private class HsBondsListAdapter extends BaseAdapter {
        /**
         * Holds the list reference it was given; setItems swaps in a new list and redraws.
         */
        private List<HsConvertibleBondsItem> items;

        HsBondsListAdapter(List<HsConvertibleBondsItem> list) {
            items = list;
        }

        void setItems(List<HsConvertibleBondsItem> items) {
            this.items = items;

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HsConvertibleBondsItem item = (HsConvertibleBondsItem) getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.hs_bonds_list_view_item, parent, false);

                holder = new ViewHolder();

                holder.nameView = (TextView) convertView.findViewById(R.id.hs_bonds_stock_name_txt);
                holder.codeView = (TextView) convertView.findViewById(R.id.hs_bonds_stock_code_txt);
                holder.value1View = (TextView) convertView.findViewById(R.id.hs_bonds_stock_value1_text);
                holder.value2View = (TextView) convertView.findViewById(R.id.hs_bonds_stock_value2_text);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //填写这些list item数值
            holder.nameView.setText(item.shortName);
            if (holder.nameView != null) {
                TextViewUtil.setAndShrinkTextSize(holder.nameView, nameTextWidth, item.shortName, 16, 10);
            }

            // The code cell shows the stock code in its toString(10) form, while fillStockDataList
            // passes the toString(12) form to the detail page.
            holder.codeView.setText(item.stockCode.toString(10));

            holder.value1View.setText(item.bondPrice);
            // The price cell goes through setValueText, which fits the text to the width and shows
            // a dash for empty values. The change cell goes through setPercentText.
            setValueText(holder.value1View, item.bondPrice);
            setPercentText(holder.value2View, item.priceChange);


            return convertView;
        }
    }

    private AbsListView.OnScrollListener scrollListener = null;

    /**
     * Bundles the full code list under "simpledatalist" and the tapped index under "current", then
     * routes to the stock detail scheme. The list position includes header views, so with one
     * header, position 1 maps to index 0.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();

            fillStockDataList(stockDataList);

            int headerCount = listView.getHeaderViewsCount();

            bundle.putSerializable("simpledatalist", stockDataList);
            bundle.putInt("current", position - headerCount);

            RouterFactory
                    .getInstance()
                    .jumpToSchemeWithBundle(HsConvertibleBondsFragment.this.getActivity(), "qqstock://StockDetail?", bundle);

        }
    };

    OnRetryListener retryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int errorStyle) {
            // Only error styles 50001, 50002 and 50003 retry, and they reload with the loading
            // view; any other style is ignored.
            switch (errorStyle) {
                case 50001:
                case 50002:
                case 50003:
                    loadData(true);
                    break;
            }
        }
    };
}
