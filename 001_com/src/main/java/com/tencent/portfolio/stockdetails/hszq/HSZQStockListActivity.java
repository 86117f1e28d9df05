/*
 * Shows a pull-to-refresh list of stocks handed in through the intent extras "stocks" and "owner".
 * The user can re-sort the list by tapping header columns and open a stock's detail page by
 * tapping a row. onCreate reads the extras, measures the column width and wires up the list,
 * header and adapter. A pull asks HSZQCallCenter for similar stocks of owner, and the callbacks
 * replace stockList, re-apply the current sortType and refresh the adapter. stockList, sortType
 * and requestId are the shared state: the adapter and click handler read stockList by position,
 * every change of data or order goes through sortStockList, and requestId marks a request still
 * pending.
 */
package com.tencent.portfolio.stockdetails.hszq;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HSZQStockListActivity extends TPBaseActivity implements CMarketListViewHeader.OnBlockClickListener, HSZQCallCenter.HSZQListCallBack {

    /**
     * SimpleDateFormat pattern for the pull header's last-updated label; the Chinese text holds no
     * pattern letters, so it passes through unchanged while MM/dd HH:mm:ss become the current date
     * and time.
     */
    private final String lastUpdateFormat = " 最后更新 MM/dd HH:mm:ss ";

     @BindView(R.id.hszq_list_navi_bar_btn_Cancel)
    ImageView mCancelBtn;
    @BindView(R.id.hszq_RefreshListView)
    PullToRefreshListView mRefreshListView;

    private ListView listView;
    private CMarketListViewHeader listHeader;
    private HSZQStockAdapter adapter;

    private BaseStockData owner;
    private ArrayList<HSZQStock> stockList;
    /**
     * Id of the pending list request, or -1 when none is pending; both callbacks reset it, so
     * onDestroy only cancels a request that has not answered yet.
     */
    private int requestId = -1;

    // 0 保持原顺序；1/2 成交额降序/升序；3/4 最新价降序/升序；5/6 涨跌幅降序/升序
    private int sortType = 0;

    /**
     * Width in pixels given to each numeric cell when its text is set; it is computed once in
     * onCreate.
     */
    private int columnWidth = 0;
    /**
     * Upper and lower text sizes passed with columnWidth to TextViewUtil for every numeric cell.
     */
    private int maxTextSize = 17;
    private int minTextSize = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stockdetails_hszq_list_activity);
        ButterKnife.bind(this);

        // Extras are read before setupListView, so the adapter already has the handed-in list when
        // it is attached.
        readIntentExtras();
        computeColumnWidth();
        setupListView();
    }

    private void computeColumnWidth(){
        Resources resource = PConfiguration.sApplicationContext.getResources();
        int paddingLeft = resource.getDimensionPixelOffset(R.dimen.hkturbo_item_layout_paddingLeft);
        int paddingRight = resource.getDimensionPixelOffset(R.dimen.hkturbo_item_martinRight);
        // The screen width minus the row's left and right padding is split into four equal
        // columns, matching the header's four blocks; e.g. a 1080px screen with 30px paddings
        // gives (1080 - 60) / 4.0 = 255px.
        columnWidth = (int)((JarEnv.sScreenWidth - paddingLeft - paddingRight)/4.0);
    }

    @Override
    protected void onDestroy() {
        // Only a pending request is cancelled, and the id is reset afterwards so it is never
        // cancelled twice.
        if (requestId >= 0) {
            HSZQCallCenter.getInstance().cancelRequest(requestId);
            requestId = -1;
        }
        super.onDestroy();
    }

    @OnClick({R.id.hszq_list_navi_bar_btn_Cancel})
    void returnBack() {
        finish();
    }

    private void requestStockList() {
        // The returned id is kept until onReqListCompleted or onReqListFailed resets it to -1.
        requestId = HSZQCallCenter.getInstance().requestSimilarStocks(owner, this);
    }

    /**
     * index is a position in stockList with the header row already subtracted; an index outside
     * the list throws from get.
     */
    private void openStockDetail(int index) {
        HSZQStock stock = stockList.get(index);
        BaseStockData data = new BaseStockData(stock.mStockName, stock.mStockCode.toString(12), stock.mStockType);

        // The detail page gets a one-element list with current 0, so it opens on this stock alone.
        ArrayList<BaseStockData> stocks = new ArrayList<BaseStockData>();
        stocks.add(data);

        Bundle bundle = new Bundle();
        bundle.putSerializable("simpledatalist", stocks);
        bundle.putInt("current", 0);
        TPActivityHelper.showActivity(this, StockDetailsActivity.class, bundle, 102, 101);
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // Without extras stockList stays null, which the adapter treats as an empty list.
        if (bundle != null) {
            stockList = (ArrayList<HSZQStock>)bundle.getSerializable("stocks");
            owner = (BaseStockData)bundle.getSerializable("owner");
            // sortType is still 0 here, so the caller's order is kept.
            sortStockList(sortType);
        }
    }

    /**
     * For codes 1 to 6 this rebuilds stockList by insertion into a fresh list; code 0 or any other
     * value leaves the list as it is, and a null list is ignored. Each branch compares one field
     * and inserts the stock before the first entry it beats, or appends it when it beats none, so
     * equal values keep their arrival order. A descending sort of 5, 9, 7 adds 5, puts 9 at index
     * 0, then 7 fails against 9 and beats 5, giving 9, 7, 5. The cost grows with the square of the
     * list size.
     */
    private void sortStockList(int sortBy) {
        if (stockList == null)
            return;

        if (sortBy == 1) {
            ArrayList<HSZQStock> sortedList = new ArrayList<HSZQStock>();

            for (HSZQStock stock : stockList) {
                int size = sortedList.size();
                for (int i = 0; i < size; i++) {
                    if (stock.mExchangeValue.doubleValue > sortedList.get(i).mExchangeValue.doubleValue) {
                        sortedList.add(i, stock);
                        break;
                    }
                    // The loop bound size was captured before the loop, so a stock appended here
                    // at the last index is not compared again.
                    if (i == size - 1)
                        sortedList.add(stock);
                }
                // While sortedList is empty the inner loop does not run, so the first stock is
                // added here.
                if (size == 0)
                    sortedList.add(stock);
            }
            stockList = sortedList;
        }
        else if (sortBy == 2) {
            ArrayList<HSZQStock> sortedList = new ArrayList<HSZQStock>();

            for (HSZQStock stock : stockList) {
                int size = sortedList.size();
                for (int i = 0; i < size; i++) {
                    // Same insertion with the comparison flipped, which gives ascending order.
                    if (stock.mExchangeValue.doubleValue < sortedList.get(i).mExchangeValue.doubleValue) {
                        sortedList.add(i, stock);
                        break;
                    }
                    if (i == size - 1)
                        sortedList.add(stock);
                }
                if (size == 0)
                    sortedList.add(stock);
            }
            stockList = sortedList;

        } else if (sortBy == 3) {
            ArrayList<HSZQStock> sortedList = new ArrayList<HSZQStock>();

            for (HSZQStock stock : stockList) {
                int size = sortedList.size();
                for (int i = 0; i < size; i++) {
                    // Codes 3 and 4 compare mLastPrice; 5 and 6 below compare mLastPercent.
                    if (stock.mLastPrice.doubleValue > sortedList.get(i).mLastPrice.doubleValue) {
                        sortedList.add(i, stock);
                        break;
                    }
                    if (i == size - 1)
                        sortedList.add(stock);
                }
                if (size == 0)
                    sortedList.add(stock);
            }
            stockList = sortedList;
        }
        else if (sortBy == 4) {
            ArrayList<HSZQStock> sortedList = new ArrayList<HSZQStock>();

            for (HSZQStock stock : stockList) {
                int size = sortedList.size();
                for (int i = 0; i < size; i++) {
                    if (stock.mLastPrice.doubleValue < sortedList.get(i).mLastPrice.doubleValue) {
                        sortedList.add(i, stock);
                        break;
                    }
                    if (i == size - 1)
                        sortedList.add(stock);
                }
                if (size == 0)
                    sortedList.add(stock);
            }
            stockList = sortedList;
        } else if (sortBy == 5) {
            ArrayList<HSZQStock> sortedList = new ArrayList<HSZQStock>();

            for (HSZQStock stock : stockList) {
                int size = sortedList.size();
                for (int i = 0; i < size; i++) {
                    if (stock.mLastPercent.doubleValue > sortedList.get(i).mLastPercent.doubleValue) {
                        sortedList.add(i, stock);
                        break;
                    }
                    if (i == size - 1)
                        sortedList.add(stock);
                }
                if (size == 0)
                    sortedList.add(stock);
            }
            stockList = sortedList;
        }
        else if (sortBy == 6) {
            ArrayList<HSZQStock> sortedList = new ArrayList<HSZQStock>();

            for (HSZQStock stock : stockList) {
                int size = sortedList.size();
                for (int i = 0; i < size; i++) {
                    if (stock.mLastPercent.doubleValue < sortedList.get(i).mLastPercent.doubleValue) {
                        sortedList.add(i, stock);
                        break;
                    }
                    if (i == size - 1)
                        sortedList.add(stock);
                }
                if (size == 0)
                    sortedList.add(stock);
            }
            stockList = sortedList;
        }
    }

    private void setupListView() {
        if (mRefreshListView == null)
            return;

        mRefreshListView.setCrashTag(mRefreshListView.getRefreshableView(), HSZQStockListActivity.class.getSimpleName());
        // Each pull sends a fresh similar-stocks request for owner; the answer arrives through
        // onReqListCompleted or onReqListFailed.
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // 下拉刷新，请求数据
                requestStockList();
            }
        });

        listHeader = new CMarketListViewHeader(this);
        // Four header blocks line up with the four row columns: a fixed name title at 0 and
        // toggles at 1 to 3, which onBlockClicked maps to sortType.
        listHeader.setAlignMode(1);
        listHeader.setIndexNum(4);
        listHeader.setBlockTitle(0, "股票名称");
        listHeader.setToggleBlock(1, new String[]{"最新价", "最新价"}, false, new String[]{"hszq/price/desc", "hszq/price/asc"});
        listHeader.setToggleBlock(2, new String[]{"涨跌幅", "涨跌幅"}, false, new String[]{"hszq/percent/desc", "hszq/percent/asc"});
        listHeader.setToggleBlock(3, new String[]{"成交额", "成交额"}, false, new String[]{"hszq/deals/desc", "hszq/deals/asc"});
        listHeader.clearSelection();
        listHeader.setOnBlockClickListener(this);

        mRefreshListView.setPullToRefreshOverScrollEnabled(false);
        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = mRefreshListView.getRefreshableView();
        listView.setDivider(null);
        // The header is added as a non-selectable header view, so list positions are offset by
        // getHeaderViewsCount.
        listView.addHeaderView(listHeader, null, false);

        adapter = new HSZQStockAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions count the header row; e.g. with one header, a tap at position 3 opens
                // stockList index 2.
                int index = i - listView.getHeaderViewsCount();
                openStockDetail(index);
            }
        });
    }

    @Override
    public void onReqListCompleted(BaseStockData owner, ArrayList<HSZQStock> stocks) {
        requestId = -1;
        stockList = stocks;
        sortStockList(sortType);

        // mRefreshListView is null once the view binding is unbound; the new data is still kept in
        // that case.
        if (mRefreshListView == null)
            return;

        mRefreshListView.onRefreshComplete();
        adapter.notifyDataSetChanged();

        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(lastUpdateFormat, Locale.CHINA);
        String dateStr = sdf.format(d);
        mRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(dateStr);
        TPToast.showToast((ViewGroup) mRefreshListView.getRootView(), "更新成功");
    }

    @Override
    public void onReqListFailed(int reason, int code, BaseStockData owner) {
        requestId = -1;
        if (mRefreshListView == null)
            return;

        mRefreshListView.onRefreshComplete();

        // A non-zero reason shows the network message; otherwise a non-zero code shows the
        // fetch-failure message, and reason 0 with code 0 shows nothing. The previous list stays
        // on screen in every case.
        if (reason != 0)
            DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        else {
            if (code != 0)
                DesignSpecificationToast.INSTANCE.showToast(this, "获取数据失败");
        }
    }

    /**
     * Rows are read from stockList by position; getItem and getItemId return placeholders, and the
     * click handler indexes stockList itself.
     */
    private class HSZQStockAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return (stockList == null ? 0 : stockList.size());
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // getCount returns 0 for a null list, so this only fires if getView is called anyway.
            if (stockList == null) {
                throw new RuntimeException("mStockList == null");
            }

            ViewHolder holder;
            // A recycled view is reused only when its tag is a ViewHolder; otherwise a new row is
            // inflated and its five cells are looked up.
            if (view!=null && view.getTag() instanceof HSZQStockAdapter.ViewHolder) {
                holder = (HSZQStockAdapter.ViewHolder) view.getTag();
            } else {
                // 普通数据
                LinearLayout normalLayout = (LinearLayout) LayoutInflater.from(HSZQStockListActivity.this)
                        .inflate(R.layout.stockdetails_hszq_sametype_record_item, null);
                holder = new HSZQStockAdapter.ViewHolder();
                holder.nameView = (TextView) normalLayout.findViewById(R.id.hszq_name);
                holder.codeView = (TextView) normalLayout.findViewById(R.id.hszq_code);
                holder.lastPriceView = (TextView) normalLayout.findViewById(R.id.hszq_last_price);
                holder.lastPercentView = (TextView) normalLayout.findViewById(R.id.hszq_last_percent);
                holder.dealValueView = (TextView) normalLayout.findViewById(R.id.hszq_deal_value);
                view = normalLayout;
            }

            HSZQStock stock = stockList.get(i);
            holder.nameView.setText(stock.mStockName);
            holder.codeView.setText(stock.mStockCode.toString(10));
            TextViewUtil.setAndShrinkTextSize(holder.lastPriceView, columnWidth, stock.mLastPrice.toString(),maxTextSize,minTextSize);
            TextViewUtil.setAndShrinkTextSize(holder.lastPercentView, columnWidth, stock.mLastPercent.toPStringP(),maxTextSize,minTextSize);

            // Price and percent share one color chosen by the sign of mLastPercent: changes within
            // ±0.00001 count as flat and stay gray, and any showMode other than 0 swaps the colors
            // for rising and falling.
            int showMode = BaseUtilsRunningStatus.getInstance().getShowMode();

            int colorValue = Color.GRAY;
            if (showMode == 0) {
                if (stock.mLastPercent.doubleValue > 0.00001)
                    colorValue = 0xffa63401;
                else if (stock.mLastPercent.doubleValue < -0.00001)
                    colorValue = 0xff2a7312;
            } else {
                if (stock.mLastPercent.doubleValue > 0.00001)
                    colorValue = 0xff2a7312;
                else if (stock.mLastPercent.doubleValue < -0.00001)
                    colorValue = 0xffa63401;
            }

            holder.lastPriceView.setTextColor(colorValue);
            holder.lastPercentView.setTextColor(colorValue);

            String dealValue = "";
            // Values above 10000 are divided by 10000 and shown with 亿, others are shown with 万,
            // each with one decimal; e.g. 25000 gives "2.5亿", 850 gives "850.0万" and exactly 10000
            // gives "10000.0万".
            if (stock.mExchangeValue.doubleValue > 10000)
                dealValue = String.format(Locale.US, "%.1f亿", stock.mExchangeValue.doubleValue / 10000);
            else
                dealValue = String.format(Locale.US, "%.1f万", stock.mExchangeValue.doubleValue);
            TextViewUtil.setAndShrinkTextSize(holder.dealValueView, columnWidth, dealValue,maxTextSize,minTextSize);

            return view;
        }

        public class ViewHolder {
            public TextView nameView;  //股票名称
            public TextView codeView;  //股票代码
            public TextView lastPriceView;  //最新价
            public TextView lastPercentView;  //涨跌幅
            public TextView dealValueView;  //成交额
        }
    }

    @Override
    public void onBlockClicked(CMarketListViewHeader header, int index, boolean isUp) {
        if(header==null){
            return;
        }
        header.selectBlockText(index, !isUp);

        // Index 0 or any other block leaves sortType unchanged, but the list is still re-sorted
        // and redrawn.
        switch (index) {
            case 1:
                sortType = isUp ? 3 : 4;
                break;
            case 2:
                sortType = isUp ? 5 : 6;
                break;
            case 3:
                sortType = isUp ? 1 : 2;
                break;
        }

        sortStockList(sortType);

        adapter.notifyDataSetChanged();
    }
}
