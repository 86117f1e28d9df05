/*
 * Shows a pull-to-refresh list of reverse-buyback bonds, with a Shenzhen section followed by a
 * Shanghai section, each with its own title, sort header and rows. A request goes out through
 * HsBondsCallCenter with the sort flag of each market. The result comes back through onSuccess or
 * onError, which store the two item lists, feed them to the inner adapter and switch between the
 * list and the error layout. The scroll listener shows one of two floating headers, chosen by the
 * adapter's row positions, and pushes the Shenzhen header up as the heavy divider reaches it.
 * Tapping a sort header flips that market's flag and requests again.
 */
package com.tencent.portfolio.market.bond;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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
import com.tencent.portfolio.market.bond.data.HsReverseBuybackItem;
import com.tencent.portfolio.market.bond.data.HsReverseBuybackListAdapterData;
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
 * Acts as the sort-header click listener, the data-loading interface and the request callback.
 * Every request therefore comes back into this same instance.
 */
public class HsReverseBuybackFragment extends HsBaseBondsFragment implements
        CMarketListViewHeader.OnBlockClickListener,
        IBondFragmentInterface, HsBondsCallCenter.HsReverseBuybackListDelegate {
    /**
     * Floating copies of each market's title and sort header. They sit outside the list, so they
     * stay pinned while rows scroll under them.
     */
    private View shHeader;
    private View szHeader;
    private CMarketListViewHeader shListHeader;
    private CMarketListViewHeader szListHeader;
    private TextView shTitleText;
    private TextView szTitleText;
    private ViewGroup rootView;
    private PullToRefreshListView refreshListView;
    private HsBondsListAdapter listAdapter;
    private ListView listView;

    /**
     * Starts true and is sent as-is in each request, while the headers are built with the inverse
     * value. A header "checked" state of false therefore matches a flag of true.
     */
    private boolean shChecked = true;               // 沪市排序状态
    private boolean szChecked = true;               // 深市排序状态
    /**
     * Stays -1 until the first request. After that it holds the id of the most recent request,
     * which cancelRequest uses.
     */
    private int requestId = -1;
    /**
     * Replaced by the lists from each successful response. The scroll listener, item clicks,
     * fillStockList and onError read the current lists to find row positions and to check whether
     * data is empty.
     */
    private List<HsReverseBuybackItem> shItems = new ArrayList<>();
    private List<HsReverseBuybackItem> szItems = new ArrayList<>();
    /**
     * Reused on every row click and rebuilt by fillStockList before it is passed to the detail
     * page.
     */
    private ArrayList<BaseStockData> stockList = new ArrayList<>();
    private AbsListView.OnScrollListener scrollListener;

    private ErrorLayoutManager errorLayoutManager;

    public HsReverseBuybackFragment() {
        this.setFragmentName("HsReverseBuybackFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.hs_reverse_buyback_bond_list_fragment, container, false);
        szHeader = rootView.findViewById(R.id.hs_bond_list_viscosity_sz_header);
        shHeader = rootView.findViewById(R.id.hs_bond_list_viscosity_sh_header);

        szTitleText = (TextView) szHeader.findViewById(R.id.reverseBuyback_title);
        szListHeader = (CMarketListViewHeader) szHeader.findViewById(R.id.listview_header);
        shTitleText = (TextView) shHeader.findViewById(R.id.reverseBuyback_title);
        shListHeader = (CMarketListViewHeader) shHeader.findViewById(R.id.listview_header);

        // Default titles that stay only until a successful response sets the server-supplied
        // titles.
        szTitleText.setText("深市（1千起）");
        shTitleText.setText("沪市（10万起）");

        szTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        shTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Each floating header gets the tag of its market, so onBlockClicked can tell which flag
        // to flip. The in-list headers created by the adapter get the same tags.
        setupHeader(szListHeader, !szChecked);
        szListHeader.setTag("sz");
        szListHeader.setOnBlockClickListener(this);

        setupHeader(shListHeader, !shChecked);
        shListHeader.setTag("sh");
        shListHeader.setOnBlockClickListener(this);

        // Starts with empty lists, so until data arrives the adapter has only its 7 fixed rows.
        listAdapter = new HsBondsListAdapter(new ArrayList<>(), new ArrayList<>());

        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.hs_bonds_list_refresh_list_view);


        refreshListView.setCrashTag(refreshListView.getRefreshableView(), "HsReverseBuybackRankingList");
        // Until the first response, the refresh label shows the time the view was created.
        String formattedTime = formatUpdateTime();
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(formattedTime);

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull refresh skips the loading overlay, because the pull-to-refresh header
                // already shows progress.
                requestData(false);
            }
        });

        refreshListView.setPullToRefreshOverScrollEnabled(false);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = refreshListView.getRefreshableView();
        listView.setAdapter(listAdapter);
        listView.setDivider(null);
        listView.setOnItemClickListener(itemClickListener);

        scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Positions are compared with the adapter layout. With 5 Shenzhen items, a first
                // visible item from 1 to 8 shows the Shenzhen header, and 9 or more shows the
                // Shanghai header.
                if (firstVisibleItem > 0 && firstVisibleItem <= szItems.size() + 3) {   // 深市
                    szHeader.setVisibility(View.VISIBLE);
                    shHeader.setVisibility(View.GONE);
                    Point curPoint = new Point();

                    View splitView = listAdapter.getHeavyDivider();   // 两个市场之间的粗分隔线

                    if (splitView != null) {
                        // The Point receives the divider's offset inside the list, so curPoint.y
                        // is its distance from the list top.
                        view.getChildVisibleRect(splitView, new Rect(), curPoint);
                        int headerViewHeight = szHeader.getHeight();
                        // 分隔线滚入header区域时把header顶上去
                        if (curPoint.y > 0 && curPoint.y <= headerViewHeight) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) szHeader.getLayoutParams();
                            // Negative margin slides the header up as the divider approaches. For
                            // example, with header height 40 and divider at y=10, topMargin is
                            // -30. The margin is only changed while the divider is inside the
                            // header band, and is reset in the top branch or once the divider
                            // moves below the header band.
                            layoutParams.topMargin = curPoint.y - headerViewHeight;
                            szHeader.setLayoutParams(layoutParams);
                        } else if (curPoint.y > headerViewHeight) {
                            hideTopMargin(szHeader);
                        }
                    }
                } else if (firstVisibleItem >= szItems.size() + 4) { // 沪市
                    szHeader.setVisibility(View.GONE);
                    shHeader.setVisibility(View.VISIBLE);
                } else {                                                                      // 列表顶部，复位
                    // At the very top the in-list headers are visible themselves, so both floating
                    // headers are hidden and the offset is cleared.
                    szHeader.setVisibility(View.GONE);
                    shHeader.setVisibility(View.GONE);
                    hideTopMargin(szHeader);
                }
            }
        };
        listView.setOnScrollListener(scrollListener);

        // The list stays hidden until a response brings items for both markets. Until then the
        // error view handles loading and empty states.
        refreshListView.setVisibility(View.GONE);

        TPCommonErrorView errorView = (TPCommonErrorView) rootView.findViewById(R.id.hs_bonds_fragment_common_error_view);
        // Retries from this error view go through retryListener. The loading overlay used by
        // requestData belongs to this same manager.
        errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView)
                .style(10001)
                .onRetryListener(retryListener)
                .build();

        return rootView;
    }

    /**
     * 用于复位header的topMargin
     *
     * @param view 第一个header
     */
    private void hideTopMargin(View view) {
        // Skips setLayoutParams when the margin is already 0. Without this check, every scroll
        // event would request a new layout.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams.topMargin != 0) {
            layoutParams.topMargin = 0;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds three equal-width columns. Only the third, the change-percentage column, is a toggle
     * block with two icons, and isCntUp picks its starting state.
     */
    private void setupHeader(CMarketListViewHeader header, boolean isCntUp) {
        header.setNewLayoutMode(1);

        int[] weights = {1, 1, 1};
        header.setColumnWeights(3, weights);
        header.setBlockTitle(0, "名称代码");
        header.setBlockTitle(1, "当前价");

        String[] titles = {"涨跌幅", "涨跌幅"};
        String[] icons = {"ranka/trunrl/0", "ranka/trunrl/1"};
        header.setToggleBlock(2, titles, isCntUp, icons);
        header.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_background_color));
    }

    /**
     * Tells the host that a request has started before sending it. This pairs with the
     * onRequestEnd call in onSuccess and onError.
     */
    private void requestData(boolean needLoading) {
        requestListener.onRequestStart();

        if (needLoading) {
            errorLayoutManager.showLoading();
        }

        // Both flags are sent, so either market's sort can change the response for both lists.
        requestId = HsBondsCallCenter.getInstance().requestReverseBuybackList(this.shChecked, this.szChecked, this);
    }


    /**
     * A new formatter is created on each call, and the time always comes from the device clock at
     * the moment of the call.
     */
    private String formatUpdateTime() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return format.format(date);
    }

    /**
     * Rows are rebuilt so they pick up new skin colours. The floating headers are not rows, so
     * they reset their own backgrounds.
     */
    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();
        listAdapter.notifyDataSetChanged();
        szListHeader.resetBackground();
        shListHeader.resetBackground();
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only bond rows navigate: type 6 is a Shenzhen row and type 5 a Shanghai row. Titles,
            // dividers and headers ignore clicks.
            int type = listView.getAdapter().getItemViewType(position);
            if (type == 6 || type == 5) {
                Bundle args = new Bundle();
                // Rebuilt on each click, so the detail page gets the lists from the latest
                // response, Shenzhen first.
                fillStockList(stockList);
                args.putSerializable("simpledatalist", stockList);
                if (type == 6) { // sz
                    args.putInt("current", position - 4);
                } else { // sh
                    args.putInt("current", position - 8);
                }
                RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://StockDetail?", args);
            }
        }
    };

    @Override
    public void onSuccess(Object data) {
        if (null != data) {
            HsReverseBuybackListAdapterData reverseBuybackListAdapterData = (HsReverseBuybackListAdapterData)data;
            if ("0".equals(reverseBuybackListAdapterData.getCode()) && listAdapter != null) {
                shItems = reverseBuybackListAdapterData.getShDataList();
                szItems = reverseBuybackListAdapterData.getSzDataList();
                listAdapter.updateData(shItems, szItems, reverseBuybackListAdapterData.getShTitle(), reverseBuybackListAdapterData.getSzTitle());
                szTitleText.setText(reverseBuybackListAdapterData.getSzTitle());
                shTitleText.setText(reverseBuybackListAdapterData.getShTitle());

                // Both markets must have items. If either list is empty, the whole list is hidden
                // and the empty-data view is shown.
                if (szItems.size() > 0 && shItems.size() > 0) {
                    errorLayoutManager.hideAllView();
                    if (refreshListView.getVisibility() == View.GONE) {
                        refreshListView.setVisibility(View.VISIBLE);
                    }
                } else {
                    errorLayoutManager.showEmptyData();
                    refreshListView.setVisibility(View.GONE);
                }
            }
        }

        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
            // The label is updated on every callback to this method, including ones whose data was
            // rejected.
            refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(formatUpdateTime());
        }

        requestListener.onRequestEnd();
    }

    @Override
    public void onError(int code, int errorNo) {
        DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");

        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
        }

        if (errorLayoutManager != null) {
            errorLayoutManager.hideAllView();
        }

        // Checks the lists from the last successful response. With no earlier data they are still
        // the initial empty lists, so the network-error view appears.
        if (shItems.size() == 0 || szItems.size() == 0) {
            if (errorLayoutManager != null) {
                errorLayoutManager.showNetWorkError();
                refreshListView.setVisibility(View.GONE);
            }
        }

        requestListener.onRequestEnd();
    }

    @Override
    public void loadData() {
        QLog.dd("BondRankingActivity", "请求逆回购排行榜的list数据");
        requestData(false);
    }

    @Override
    public void cancelRequest() {
        HsBondsCallCenter.getInstance().cancelRequest(requestId);
    }

    @Override
    public void onBlockClicked(CMarketListViewHeader header, int blockIndex, boolean checked) {
        Object tag = header.getTag();
        if ((tag instanceof String)) {
            if ("sz".equals(tag)) {
                szChecked = !checked;
                szListHeader.updateSortArrow(blockIndex, checked);
            } else if ("sh".equals(tag)) {
                shChecked = !checked;
                shListHeader.updateSortArrow(blockIndex, checked);
            }
        }
        requestData(true);
    }

    /**
     * Flattens both markets into one list: 7 fixed rows (a title, thin divider and header per
     * market, plus the heavy divider) and the bond rows. getItem and getItemViewType must keep the
     * same position layout.
     */
    class HsBondsListAdapter extends BaseAdapter {
        private List<HsReverseBuybackItem> shItems;
        private List<HsReverseBuybackItem> szItems;
        private String shLabel;
        private String szLabel;
        /**
         * Holds the most recently inflated heavy-divider row, or null until that row has been
         * drawn. The scroll listener measures its position.
         */
        private View heavyDivider = null;

        HsBondsListAdapter(List<HsReverseBuybackItem> shItems, List<HsReverseBuybackItem> szItems) {
            this.shItems = shItems;
            this.szItems = szItems;
            this.shLabel = "沪市（10万起）";
            this.szLabel = "深市（1千起）";
        }

        /**
         * Keeps the given list references rather than copying them, so the adapter and the
         * fragment share the same lists.
         */
        void updateData(List<HsReverseBuybackItem> shItems, List<HsReverseBuybackItem> szItems, String shLabel, String szLabel) {
            this.shItems = shItems;
            this.szItems = szItems;
            this.shLabel = shLabel;
            this.szLabel = szLabel;
            this.notifyDataSetChanged();
        }

        public View getHeavyDivider() {
            return heavyDivider;
        }

        @Override
        public int getCount() {
            // For example, 5 Shenzhen items and 3 Shanghai items give 5 + 3 + 7 = 15 rows.
            return this.shItems.size() + this.szItems.size() + 7;
        }

        @Override
        public Object getItem(int position) {
            // 0                        深市标题
            // 1                        细分隔线
            // 2                        深市表头
            // 3 ~ szItems.size() + 2   深市条目
            // szItems.size() + 3       粗分隔线
            // szItems.size() + 4       沪市标题
            // szItems.size() + 5       细分隔线
            // szItems.size() + 6       沪市表头
            // 其后                      沪市条目
            if (position == 0 || position == this.szItems.size() + 4) {
                // A null label from the response falls back to the default title of that market.
                return position == 0 ? (this.szLabel == null ? "深市（1千起）" : this.szLabel) : (this.shLabel == null ? "沪市（10万起）" : this.shLabel);
            }
            if (position == 1 || position == this.szItems.size() + 5) {
                return null;
            }
            else if (position == 2 || position == this.szItems.size() + 6) {
                return null;
            }
            else if (position == this.szItems.size() + 3){
                return null;
            }
            if (position >= 3 && position <= this.szItems.size() + 2) {
                return this.szItems.get(position - 3);
            }

            // Everything after the Shanghai header is a Shanghai row. With 5 Shenzhen items,
            // position 12 maps to index 12 - 5 - 7 = 0.
            return this.shItems.get(position - this.szItems.size() - 7);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Title, divider and header rows are inflated again on every call and ignore
            // convertView. Only bond rows reuse views.
            View view = null;
            switch (getItemViewType(position)) {
                case 0:
                    view = LayoutInflater.from(HsReverseBuybackFragment.this.getContext()).inflate(R.layout.hs_bonds_list_view_title, parent, false);
                    TextView titleView = (TextView) view.findViewById(R.id.reverseBuyback_title);
                    titleView.setText((String) getItem(position));
                    break;

                case 1:
                    view = LayoutInflater.from(HsReverseBuybackFragment.this.getContext()).inflate(R.layout.hs_bonds_list_view_thin_divider, parent, false);
                    break;

                case 2:
                    view = LayoutInflater.from(HsReverseBuybackFragment.this.getContext()).inflate(R.layout.hs_bonds_list_view_heavy_divider, parent, false);
                    // Keeps this view so the scroll listener can track where the divider is on
                    // screen.
                    this.heavyDivider = view;
                    break;

                // Type 3 is the Shanghai header at szItems.size() + 6, and type 4 is the Shenzhen
                // header at position 2.
                case 3:
                    view = LayoutInflater.from(HsReverseBuybackFragment.this.getContext()).inflate(R.layout.hs_bonds_list_view_header, parent, false);
                    CMarketListViewHeader listViewHeader = (CMarketListViewHeader) view.findViewById(R.id.listview_header);
                    setupHeader(listViewHeader, !shChecked);
                    listViewHeader.setTag("sh");
                    listViewHeader.setOnBlockClickListener(HsReverseBuybackFragment.this);
                    break;

                case 4:
                    view = LayoutInflater.from(HsReverseBuybackFragment.this.getContext()).inflate(R.layout.hs_bonds_list_view_header, parent, false);
                    listViewHeader = (CMarketListViewHeader) view.findViewById(R.id.listview_header);
                    setupHeader(listViewHeader, !szChecked);
                    listViewHeader.setTag("sz");
                    listViewHeader.setOnBlockClickListener(HsReverseBuybackFragment.this);
                    break;

                case 5:
                case 6:
                    HsReverseBuybackItem item = (HsReverseBuybackItem) getItem(position);
                    ViewHolder holder;
                    // ListView hands back only views of the same type, so a non-null convertView
                    // here is a bond row that already has its holder as its tag.
                    if (null == convertView) {
                        view = LayoutInflater.from(HsReverseBuybackFragment.this.getContext()).inflate(R.layout.hs_bonds_list_view_item, parent, false);
                        holder = new HsBaseBondsFragment.ViewHolder();

                        holder.nameView = (TextView) view.findViewById(R.id.hs_bonds_stock_name_txt);
                        holder.codeView = (TextView) view.findViewById(R.id.hs_bonds_stock_code_txt);
                        holder.value1View = (TextView) view.findViewById(R.id.hs_bonds_stock_value1_text);
                        holder.value2View = (TextView) view.findViewById(R.id.hs_bonds_stock_value2_text);
                        view.setTag(holder);
                    } else {
                        view = convertView;
                        holder = (HsBaseBondsFragment.ViewHolder) view.getTag();
                    }
                    holder.nameView.setText(item.bondName);

                    if (holder.nameView != null) {
                        // Shrinks the name from size 16 down to no smaller than 10 so it fits the
                        // shared name column width.
                        TextViewUtil.setAndShrinkTextSize(holder.nameView, HsBaseBondsFragment.nameTextWidth, item.bondName, 16, 10);
                    }
                    holder.codeView.setText(item.bondCode);
                    holder.value1View.setText(item.bondPrice);
                    setValueText(holder.value1View, item.bondPrice);

                    setPercentText(holder.value2View, item.bondQuoteChange);
                    break;

                default:
                    break;
            }

            return view;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every value getItemViewType returns, from 0 to 6.
            return 7;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0 || position == this.szItems.size() + 4) return 0;
            if (position == 1 || position == this.szItems.size() + 5) return 1;
            if (position == 2) return 4;
            if (position == this.szItems.size() + 6) return 3;
            if (position == this.szItems.size() + 3) return 2;
            if (position >= 3 && position <= this.szItems.size() + 2) return 6;
            return 5;
        }
    }

    OnRetryListener retryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int layoutStyle) {
            // Only these three layout styles trigger a new request with the loading overlay.
            // Retries from other styles are ignored.
            switch (layoutStyle) {
                case 50001:
                case 50002:
                case 50003:
                    requestData(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Puts Shenzhen bonds before Shanghai bonds, the same order the adapter shows them in.
     */
    private void fillStockList(ArrayList<BaseStockData> stockList) {
        stockList.clear();

        for (int i = 0; i < szItems.size(); i++) {
            BaseStockData data = new BaseStockData();
            // The stock code is built by joining each item's market prefix and its bond code.
            data.mStockCode = new StockCode(szItems.get(i).bondMarket + szItems.get(i).bondCode);
            stockList.add(data);
        }

        for (int i = 0; i < shItems.size(); i++) {
            BaseStockData data = new BaseStockData();
            data.mStockCode = new StockCode(shItems.get(i).bondMarket + shItems.get(i).bondCode);
            stockList.add(data);
        }
    }
}
