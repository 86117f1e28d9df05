/*
 * Shows a stock's market-depth panel in portrait: a list whose adapter draws one of three modes.
 * Mode 0 is the five-level bid/ask book, mode 1 is paged tick-by-tick trade detail, and mode 2 is
 * big-deal rows with a pie chart in the list header. The status button drives mode changes through
 * onIndexChanged, which sets the adapter's mode and toggles the fenjia button, the
 * suspended-trading view and the pie info; only mode 1 turns on load-more. The adapter fetches
 * data through PankouCallCenter and reads per-stock data from PankouDataModel, keyed by the stock
 * code string. It reports back to this view through the pie and detail callback interfaces, which
 * redraw the pie and settle the list's refresh state. The adapter exists only after
 * onFinishInflate, so setStockData starts requests only once the layout is inflated.
 */
package com.tencent.portfolio.graphics.pankou;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.NestedModeCallback;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.graphics.pankou.request.PankouCallCenter;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.graphics.pankou.widget.NestedRefreshListView;
import com.tencent.portfolio.graphics.pankou.widget.RefreshListViewListener;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.FiveRecordData;
import com.tencent.portfolio.stockpage.data.TransactionDetailData;

import java.util.ArrayList;
import java.util.Properties;

import me.grantland.widget.AutofitTextView;

/**
 * Listens to the status button and serves as the adapter's callback target for pie redraws and
 * detail-list refresh state.
 */
public class PankouHSVerticalDetailView extends PankouVerticalDetailView
        implements HandicapStatusButton.OnIndexChangedListener,IUpdateMingXiDataCallback,IUpdatePieviewCallback{

    /**
     * Its index listener is registered in initViews; taps on the list or the empty view ask it to
     * show the adapter's next mode.
     */
    HandicapStatusButton mStatusButton;
    /**
     * Null when the layout has no pankou_detail_listview, so the methods that use it check for
     * null first.
     */
    PankouDetailViewAdapter adapter;
    /**
     * Set only by setStockData; mode 1 visibility rules and the fenjia click dereference it, so it
     * must be set before either runs.
     */
    BaseStockData mStockData;
    //刷新listview
    NestedRefreshListView listView;
    //listview的header，包括分笔占比图和前买-前卖的header部分
    private LinearLayout headerLayout;
    /**
     * Pie legend and summary inside the list header; visible only in mode 2.
     */
    private LinearLayout view1;
    /**
     * Pie chart fed with buy, sell and neutral big-deal volumes in updatePieView.
     */
    private BSPPieView view2;
    /**
     * Legend swatches: the first two are painted with the up and down colors in updatePieView, the
     * third keeps its layout styling.
     */
    private ImageView popo1;
    private ImageView popo2;
    private ImageView popo3;
    /**
     * Legend texts for buy, sell and neutral volume, each shrunk to fit a shared width.
     */
    private TextView popoText1;
    private TextView popoText2;
    private TextView popoText3;
    /**
     * Receives the big-deal summary string as is.
     */
    private TextView summary;
    //上下文
    private Context mContext;
    //分价button
    private TextView fenjiaButton;
    //交易暂停MView
    private LinearLayout tradeMView;
    /**
     * False makes the next successful detail load re-attach the adapter and scroll to the first
     * data row; refreshData copies autoRefresh into it.
     */
    private boolean hasAddAdapter;

    /**
     * Keeps the context, as the inflation constructor does; rows are inflated from the context
     * given to the adapter.
     */
    public PankouHSVerticalDetailView(Context context, AttributeSet attrs) {//初始化界面
        super(context, attrs);
        mContext = context;
    }
    public PankouHSVerticalDetailView(Context context){
        super(context);
        mContext = context;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }

    private void initViews() {

        // If the list is absent, the header, adapter and list listeners are skipped, but the
        // fenjia button, trade view and status button below are still looked up and used without
        // null checks.
        listView = (NestedRefreshListView) findViewById(R.id.pankou_detail_listview);
        if (listView != null) {
            //设置header
            headerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                    R.layout.hs_pankou_list_listview_header, null);
            // The header goes in before setAdapter because older ListView versions reject
            // addHeaderView after an adapter is set.
            listView.addHeaderView(headerLayout);
            //占比图及其说明
            view1 = (LinearLayout) headerLayout.findViewById(R.id.pieInfoLayout);
            view2 = (BSPPieView) headerLayout.findViewById(R.id.pieView);
            popo1 = (ImageView) view1.findViewById(R.id.leftPopo);
            popo2 = (ImageView) view1.findViewById(R.id.rightPopo);
            popo3 = (ImageView) view1.findViewById(R.id.middlePopo);
            popoText1 = (TextView) view1.findViewById(R.id.leftLabel);
            popoText2 = (TextView) view1.findViewById(R.id.rightLabel);
            popoText3 = (TextView) view1.findViewById(R.id.middleLabel);
            summary = (TextView) view1.findViewById(R.id.pie_summary);
            // The pie info stays hidden until mode 2 is chosen.
            view1.setVisibility(View.GONE);
            // 设置Adapter
            adapter = new PankouDetailViewAdapter(listView);
            adapter.setPieViewCallback(this);
            adapter.setMingXiCallback(this);
            adapter.setContext(getContext());
            listView.setAdapter(adapter);
            // Both disabled because the adapter starts in mode 0; onIndexChanged turns load-more
            // on only for mode 1.
            listView.setLoadMoreEnable(false);
            listView.setRefreshEnable(false);
            //设置在listView上的点击事件
            listView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the button to show the next mode in the cycle 0→1→2→0; the adapter
                    // itself changes mode in onIndexChanged.
                    mStatusButton.setIndex(adapter.nextDisplayMode());
                }
            });
            //设置加载更多的监听
            listView.setRefreshListViewListener(new RefreshListViewListener() {
                @Override
                public void onLoadMore() {
                    //网络状态不好
                    if (!NetworkUtil.isNetworkAvailable(getContext())) {
                        TPToast.shortTimeShow("网络错误，请检查网络设置");
                        listView.stopLoadMore();
                        return;
                    }

                    // Type 1 fetches the next page of trade detail, continuing from the last row's
                    // bookmark when rows already exist.
                    adapter.requestData(1);
                }

                @Override
                public void onRefresh() {

                }
            });
            //去掉分割线
            listView.setDivider(null);
            //没有数据的blank
            TextView blank = (TextView) findViewById(R.id.list_blank_textview);
            blank.setText("暂无数据");
            blank.setTextSize(10.0F);
            blank.setTextColor(SkinResourcesUtils.getColor(R.color.cm3));
            blank.setGravity(Gravity.CENTER);
            // The empty view cycles modes the same way, so the user can still switch when a mode
            // has nothing to show.
            blank.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStatusButton.setIndex(adapter.nextDisplayMode());
                }
            });

            listView.setEmptyView(blank);
        }

        // Hidden until onIndexChanged enters mode 1 for a stock or bond that is not NQ.
        fenjiaButton = (TextView) findViewById(R.id.fenjiaButton);
        fenjiaButton.setVisibility(View.GONE);
        fenjiaButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click with the code rendered by toString(12), then opens
                // FenJiaDetailActivity with the stock data in the bundle; the cast requires the
                // view's context to be an Activity.
                CBossReporter.reportTickProperty(
                        "sd_fenjia_click","stockid",mStockData.mStockCode.toString(12));
                Bundle bundle = new Bundle();
                bundle.putSerializable("stockData", mStockData);
                TPActivityHelper.showActivity((Activity) getContext(),
                        FenJiaDetailActivity.class, bundle, 102, 101);
            }
        });
        // Suspended-trading notice, shown only in mode 1 under the conditions in onIndexChanged.
        tradeMView = (LinearLayout) findViewById(R.id.traceSusLayout);
        tradeMView.setVisibility(View.GONE);
        mStatusButton = (HandicapStatusButton) findViewById(R.id.pankou_status_button);
        mStatusButton.setOnIndexChangedListener(this);
    }

    /**
     * 给listview设置自定义方法
     * @param nestedModeCallback
     */
    @Override
    public void setNestedModeCallback(NestedModeCallback nestedModeCallback) {

        if (listView != null) {
            listView.setNestedModeCallback(nestedModeCallback);
        }
    }

    @Override
    public void onIndexChanged(HandicapStatusButton button, int index) {

        if (adapter != null) {
            adapter.setDisplayMode(index);

            Properties properties = new Properties();
            properties.put("stockID", adapter.getStockCode());
            properties.put("page", "vertical");
            properties.put("type", index);

            CBossReporter.reportInfo("sd_pankou_click",properties);
        }

        // Each case sets the visibility of the three extra views and whether load-more is allowed
        // for the new mode; unknown indexes change nothing here.
        switch (index) {
            case 0:
                fenjiaButton.setVisibility(View.GONE);
                tradeMView.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                listView.setLoadMoreEnable(false);
                break;
            case 1:
                // HS stock or bond: non-NQ shows the fenjia button and hides the notice; NQ shows
                // the notice and leaves fenjia as it was, which modes 0 and 2 hide.
                if (mStockData.isHSGP() || mStockData.isHSZQ()) {
                    if (!mStockData.isHSGPNQ()) {
                        tradeMView.setVisibility(View.GONE);
                        fenjiaButton.setVisibility(View.VISIBLE);
                    } else {
                        tradeMView.setVisibility(View.VISIBLE);
                    }
                } else {//其他类型数据显示tradeMView
                    fenjiaButton.setVisibility(View.GONE);
                    tradeMView.setVisibility(View.VISIBLE);
                }
                view1.setVisibility(View.GONE);
                listView.setLoadMoreEnable(true);
                break;
            // Mode 2 redraws the pie at once from cached data; a fresh reply redraws it again
            // through onBigDealLoaded.
            case 2:
                fenjiaButton.setVisibility(View.GONE);
                tradeMView.setVisibility(View.GONE);
                view1.setVisibility(View.VISIBLE);
                listView.setLoadMoreEnable(false);
                updatePieView();
                break;
            default:
                break;
        }
    }


    @Override
    public void updatePieView() {

        PankouData pankouData = PankouDataModel.getData(adapter.getStockCode());
        if(pankouData ==null || pankouData.bigDeal == null) return;

        view2.setBuyVolume(pankouData.bigDeal.buyCount);
        view2.setSellVolume(pankouData.bigDeal.saleCount);
        view2.setNeutralVolume(pankouData.bigDeal.peaceCount);

        popo1.setBackgroundColor(ColorFontStyle.getUpColor());
        popo2.setBackgroundColor(ColorFontStyle.getDownColor());

        // Before layout the label width is 0, so it is estimated as screenWidth minus 36dp minus
        // the width of "中性盘:". Example: 1080px screen, 108px for 36dp, 60px label gives 912px.
        int width = popoText1.getWidth() == 0 ? (int) (screenWidth - JarEnv.dip2pix(36.0F) - popoText1.getPaint().measureText("中性盘:")) : popoText1.getWidth();
        String text;

        // Each volume is formatted with thousands grouping plus "手" and shrunk by TextViewUtil to
        // fit the shared width.
        text = TextViewUtil.getAmericanStyleStr(pankouData.bigDeal.buyCount) + "手";
        TextViewUtil.setAndShrinkTextSizePX(popoText1, width, text, 10, 0.1f);
        text = TextViewUtil.getAmericanStyleStr(pankouData.bigDeal.saleCount) + "手";
        TextViewUtil.setAndShrinkTextSizePX(popoText2, width, text, 10, 0.1f);
        text = TextViewUtil.getAmericanStyleStr(pankouData.bigDeal.peaceCount) + "手";
        TextViewUtil.setAndShrinkTextSizePX(popoText3, width, text, 10, 0.1f);

        summary.setText(pankouData.bigDeal.summary);
    }

    @Override
    public void setStockData(BaseStockData stockData) {

        mStockData = stockData;
        if (adapter != null) {
            boolean needLoadData = adapter.updateStockData(stockData);
            if (needLoadData) {
                adapter.requestData(1);
                adapter.requestData(2);
            }
        }
    }

    @Override
    public void onHidden() {

    }

    @Override
    public void refreshData(boolean autoRefresh) {

        QLog.de("lx", "pankou_refreshData_autoRefresh:" + autoRefresh);
        if (autoRefresh) {
            listView.stopRefresh();
        }

        if (adapter != null) {
            // A manual refresh (false) clears this flag, so the next successful detail load resets
            // the adapter and jumps to the top.
            hasAddAdapter = autoRefresh;
            if (adapter.displayMode == 1) {
                // With false, the adapter clears its rows before refetching the first page; with
                // true, it keeps them for merging.
                adapter.reloadMingXiData(autoRefresh);
            } else if (adapter.displayMode == 2) {
                adapter.requestData(2);
            }
        }
    }

    @Override
    public void updateMingXiData(Object data,MingXiData mingXiData,TNumber cjjType) {
        if(adapter != null){
            adapter.updateFiveRecord((FiveRecordData)data, cjjType,null);
        }
    }

    @Override
    public void setListRefreshing(boolean b) {
        /**
         * 在mingxi数据获取完成后，调用listView的该方法，刷新listView的显示状态
         * 加载时，或者加载完成后，都会调用此方法
         */
        if (b == true) {
            listView.stopRefresh();
            listView.setLoadMoreEnable(true);
            listView.stopLoadMore();
            if (!hasAddAdapter) {
                // Re-setting the adapter rebuilds the list, and setSelectionAfterHeaderView puts
                // the first data row under the header.
                listView.setAdapter(adapter);
                listView.setSelectionAfterHeaderView();
                hasAddAdapter = true;
            }
        }else{
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }
    @Override
    public void finishRefresh() {
        listView.stopLoadMore();
    }

    /**
     * 竖屏状态下listview的适配器
     *
     */
    public static class PankouDetailViewAdapter extends BaseAdapter
            implements PankouCallCenter.GetPankouCallback {
        //上下文
        private Context context;
        /**
         * Read directly by the outer view's refreshData: 0 five levels, 1 trade detail, 2 big
         * deals.
         */
        int displayMode = 0;

        //大单数据请求的requestID
        private int bigDealRequestId = -1;
        //分笔数据请求的requestID
        private int mingXiRequestId = -1;
        //分笔的数组
        private ArrayList<EachDeal> mingxiList;
        private BaseStockData stockData;
        //分笔视图
        private ListView listView;
        /**
         * Key into PankouDataModel; null until updateStockData accepts a stock.
         */
        private String stockCode;
        private IUpdatePieviewCallback pieViewCallback = null;
        private IUpdateMingXiDataCallback mingXiCallback = null;

        /**
         * The list is kept to measure its height when sizing five-level rows.
         */
        public PankouDetailViewAdapter(ListView listView) {
            this.listView = listView;
        }
        public void setContext(Context context){
            this.context = context;
        }
        public void setPieViewCallback(IUpdatePieviewCallback pieViewCallback) {
            this.pieViewCallback = pieViewCallback;
        }

        public void setMingXiCallback(IUpdateMingXiDataCallback mingXiCallback) {
            this.mingXiCallback = mingXiCallback;
        }

        /**
         * Ignores null data, data without a code, and data equal to the current stock. Otherwise
         * it records the stock, derives the model key and initializes its model entry, returning
         * true only in that case.
         */
        public boolean updateStockData(BaseStockData stockData) {
            boolean isUpdate = false;
            if (stockData != null && stockData.mStockCode != null
                    && !stockData.equals(this.stockData)) {
                this.stockData = stockData;
                this.stockCode = stockData.mStockCode.toString(12);
                PankouDataModel.initData(stockCode);
                isUpdate = true;
            }
            return isUpdate;
        }

        /**
         * 设置显示的数据类型
         * @param where：传入的值有0五档，1成交明细，2占比
         */
        public void setDisplayMode(int where) {
            int oldMode = displayMode;
            switch (where) {
                case 0:
                    displayMode = 0;
                    break;
                case 1:
                    displayMode = 1;
                    break;
                case 2:
                    displayMode = 2;
                    break;
                default:
                    break;
            }

            if (displayMode != oldMode) {
                // The mode is copied into the shared per-stock data only when a model entry
                // exists, but the redraw below happens either way.
                PankouData pankouData = PankouDataModel
                        .getData(stockCode);
                if (pankouData != null) {
                    pankouData.displayMode = displayMode;

                    if (displayMode == 1) {//切换到成交明细
                        initMingXiData();
                    } else {//切换到其他盘口数据
                        requestData(displayMode);
                    }
                }

                notifyDataSetChanged();
            }
        }

        public String getStockCode(){
            return stockCode;
        }

        /**
         * 返回新的显示切换数据类型
         * @return：0五档，1成交明细，2占比
         */
        public int nextDisplayMode() {
            int nextMode = displayMode;
            switch (displayMode) {
                case 0:
                    nextMode = 1;
                    break;
                case 1:
                    nextMode = 2;
                    break;
                case 2:
                    nextMode = 0;
                    break;
                default:
                    break;
            }
            return nextMode;
        }


        /**
         * 更新五档数据
         * @param fiveRecordData：新的五档数据
         * @param lastDealPrice：新的最新成交价
         * @param transactionData：盘口数据
         */
        public void updateFiveRecord(FiveRecordData fiveRecordData, TNumber lastDealPrice, TransactionDetailData transactionData) {

            PankouData pankouData = PankouDataModel.getData(
                    stockCode);
            if (pankouData != null && fiveRecordData != null) {
                pankouData.fiveRecordData = fiveRecordData;
                pankouData.lastDealPrice = lastDealPrice.doubleValue;
                notifyDataSetChanged();
            }
        }

        /**
         * 请求数据，根据数据类型，目前有分笔以及大单数据
         * @param type：请求的数据类型
         */
        public void requestData(int type) {
            switch (type) {
                case 1:    //分笔数据
                    //重新请求的时候，先取消上次还在请求的分笔数据
                    cancelMingXiRequest();

                    // An empty list counts as a first load, the same as null.
                    if (mingxiList == null || mingxiList.size() == 0) {//第一次拉
                        mingXiRequestId = PankouCallCenter.getInstance().requestMingXi(
                                stockData, 70,
                                null, this);
                    } else {//第二次及以后拉
                        String bookMark = mingxiList.get(mingxiList.size() - 1).bookmark;
                        mingXiRequestId = PankouCallCenter.getInstance().requestMingXi(
                                stockData, 70, bookMark, this);
                    }
                    break;
                case 2:    //占比数据
                    cancelBigDealRequest();
                    bigDealRequestId = PankouCallCenter.getInstance().requestBigDeal(
                            stockData, this);
                    break;
                default:
                    break;
            }
        }

        /**
         * 重新请求成交明细，reload为false时先清空已有数据
         * @param reload：是否保留已有数据
         */
        public void reloadMingXiData(boolean reload) {
            cancelMingXiRequest();
            if (!reload) {
                mingxiList = null;
                notifyDataSetChanged();
                mingXiRequestId = PankouCallCenter.getInstance().requestMingXi(
                        stockData, 70, null,
                        this);
            }else{
                mingXiRequestId = PankouCallCenter.getInstance().requestMingXi(
                        stockData, 70, null,
                        this);
            }
        }

        /**
         * 判断data是成交明细数据,数据行数达到70
         * @param data：所传入的数据
         * @return：该数据是否满足条件
         */
        private boolean isMingXiValid(MingXiData data) {
            return (data instanceof MingXiData && data.count >= 70);
        }

        /**
         * 清空分笔并重新请求成交明细
         */
        public void initMingXiData() {
            QLog.de("lx",
                    "PankouVerticalDetailView_initMingXiData!");

            cancelMingXiRequest();
            mingxiList = null;
            mingXiRequestId = PankouCallCenter.getInstance().requestMingXi(
                    stockData, 70, null, this);
        }

        /**
         * 取消分笔请求
         */
        private void cancelMingXiRequest() {
            // A non-negative id is a pending request; once cancelled, the id is cleared so a
            // second cancel does nothing.
            if (mingXiRequestId >= 0) {
                PankouCallCenter.getInstance().cancelRequest(mingXiRequestId);
                mingXiRequestId = -1;
            }
        }
        /**
         * 取消大单数据请求
         */
        private void cancelBigDealRequest() {
            if (bigDealRequestId >= 0) {
                PankouCallCenter.getInstance().cancelRequest(bigDealRequestId);
                bigDealRequestId = -1;
            }
        }
        @Override
        public int getCount() {
            int count = 0;
            PankouData pankouData = PankouDataModel.getData(stockCode);

            switch (displayMode) {
                case 0:
                    if (pankouData != null && pankouData.fiveRecordData != null) {
                        count = 11;
                    }
                    break;

                case 1:

                    if (mingxiList != null) {
                        count = mingxiList.size();
                    }
                    break;

                case 2:
                    if (pankouData != null && pankouData.bigDeal != null) {
                        if (pankouData.bigDeal.deals != null) {
                            count = pankouData.bigDeal.deals.size();
                        }
                    }
                    break;
                default:
                    break;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * 每行数据的样式，现有五档、成交明细、表头
         * 盘口样式：0五档样式,1表头样式,2成交明细样式
         * @param style
         * @param convertView
         * @return
         */
        private View inflateRowLayout(int style, View convertView) {
            View rtview = null;

            boolean cacheViewValid = false;
            if (convertView != null) {
                if ((Integer) convertView.getTag() == style)
                    cacheViewValid = true;
            }

            if (cacheViewValid)
                rtview = convertView;

            if (rtview == null) {
                switch (style) {
                    case 0:
                        rtview = LayoutInflater.from(context).inflate(
                                R.layout.hs_pankou_five_record_layout, null);
                        break;
                    case 1:
                        rtview = LayoutInflater.from(context).inflate(
                                R.layout.hs_pankou_title_layout, null);

                        break;
                    case 2:
                        rtview = LayoutInflater.from(context).inflate(
                                R.layout.hs_pankou_order_layout, null);
                        break;
                    default:
                        break;
                }
            }

            if (rtview != null) {
                rtview.setTag(style);
            }

            return rtview;
        }

        /**
         * 根据现价来选择颜色
         *
         * @param f1
         * @param f2
         * @return
         */
        private int pickPriceColor(double f1, double f2) {
            if (f1 > f2)
                return ColorFontStyle.getUpColor();
            else if (((f1 - f2 > -0.00001) && (f1 - f2 < 0.00001)) || Math.abs(f1) < 0.00001)
                return SkinResourcesUtils.getColor(R.color.cm32);
            else
                return ColorFontStyle.getDownColor();
        }
        /**
         * 根据性质来选择颜色，买盘和卖盘颜色
         *
         * @param side
         * @return
         */
        private int pickSideColor(char side) {
            if (side == 'B' || side == 'b')
                return ColorFontStyle.getUpColor();
            else if (side == 'S' || side == 's')
                return ColorFontStyle.getDownColor();
            else
                return SkinResourcesUtils.getColor(R.color.cm32);
        }

       /**
        * 构造五档数据,入参为五挡每行数据的position
        * @param pos
        * @param convertView
        * @return
        */
        private View buildFiveRecordRow(int pos, View convertView) {
            View rtview = null;

            if (pos == 5) { // 在表格中间画分隔行
                rtview = inflateRowLayout(
                        1, convertView);
            }

            else {
                PankouData pankouData = PankouDataModel
                        .getData(stockCode);

                LinearLayout cellview = (LinearLayout) inflateRowLayout(
                        0,
                        convertView);

                //设置每行数据的高度
                try {
                    // The list height minus a 21dp header is split over ten levels so the whole
                    // book fits without scrolling. Example: 1000px list, 63px header gives 937/10
                    // = 93px per row.
                    if (listView != null
                            && listView.getMeasuredHeight() > 0) {

                        // 列表高度扣掉头
                        int columnHeight = (listView.getMeasuredHeight() - JarEnv
                                .dip2pix(21.0F)) / 10;

                        cellview.setLayoutParams(new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT, columnHeight));
                    }
                } catch (Exception e) {
                    QLog.e("PankouHSVerticalDetailView", e.getMessage());
                }

                TextView buysellLabel = (TextView) cellview
                        .findViewById(R.id.hs_pankou_pan_label);
                TextView price = (TextView) cellview
                        .findViewById(R.id.hs_pankou_price);
                int priceColor = 0;
                TextView volume = (TextView) cellview
                        .findViewById(R.id.hs_pankou_volume);

                switch (pos) {
                    case 0:
                        buysellLabel.setText("卖5");
                        price.setText(pankouData.fiveRecordData.fSale5.toString());
                        priceColor = pickPriceColor(pankouData.fiveRecordData.fSale5.doubleValue,pankouData.lastDealPrice);
                        volume.setText(FormatCjlUtil.formatAmount(pankouData.fiveRecordData.nSale5.doubleValue));
                        break;
                    case 1:
                        buysellLabel.setText("卖4");
                        price.setText(pankouData.fiveRecordData.fSale4.toString());
                        priceColor = pickPriceColor(pankouData.fiveRecordData.fSale4.doubleValue,pankouData.lastDealPrice);
                        volume.setText(FormatCjlUtil.formatAmount(pankouData.fiveRecordData.nSale4.doubleValue));
                        break;
                    case 2:
                        buysellLabel.setText("卖3");
                        price.setText(pankouData.fiveRecordData.fSale3.toString());
                        priceColor = pickPriceColor(pankouData.fiveRecordData.fSale3.doubleValue,pankouData.lastDealPrice);
                        volume.setText(FormatCjlUtil.formatAmount(pankouData.fiveRecordData.nSale3.doubleValue));
                        break;
                    case 3:
                        buysellLabel.setText("卖2");
                        price.setText(pankouData.fiveRecordData.fSale2.toString());
                        priceColor = pickPriceColor(pankouData.fiveRecordData.fSale2.doubleValue,pankouData.lastDealPrice);
                        volume.setText(FormatCjlUtil.formatAmount(pankouData.fiveRecordData.nSale2.doubleValue));
                        break;
                    case 4:
                        buysellLabel.setText("卖1");
                        price.setText(pankouData.fiveRecordData.fSale1.toString());
                        priceColor = pickPriceColor(pankouData.fiveRecordData.fSale1.doubleValue,pankouData.lastDealPrice);
                        volume.setText(FormatCjlUtil.formatAmount(pankouData.fiveRecordData.nSale1.doubleValue));
                        break;
                    case 6:
                        buysellLabel.setText("买1");
                        price.setText(pankouData.fiveRecordData.fBuy1.toString());
                        priceColor = pickPriceColor(pankouData.fiveRecordData.fBuy1.doubleValue,pankouData.lastDealPrice);
                        volume.setText(FormatCjlUtil.formatAmount(pankouData.fiveRecordData.nBuy1.doubleValue));
                        break;
                    case 7:
                        buysellLabel.setText("买2");
                        price.setText(pankouData.fiveRecordData.fBuy2.toString());
                        priceColor = pickPriceColor(pankouData.fiveRecordData.fBuy2.doubleValue,pankouData.lastDealPrice);
                        volume.setText(FormatCjlUtil.formatAmount(pankouData.fiveRecordData.nBuy2.doubleValue));
                        break;
                    case 8:
                        buysellLabel.setText("买3");
                        price.setText(pankouData.fiveRecordData.fBuy3.toString());
                        priceColor = pickPriceColor(pankouData.fiveRecordData.fBuy3.doubleValue,pankouData.lastDealPrice);
                        volume.setText(FormatCjlUtil.formatAmount(pankouData.fiveRecordData.nBuy3.doubleValue));
                        break;
                    case 9:
                        buysellLabel.setText("买4");
                        price.setText(pankouData.fiveRecordData.fBuy4.toString());
                        priceColor = pickPriceColor(pankouData.fiveRecordData.fBuy4.doubleValue,pankouData.lastDealPrice);
                        volume.setText(FormatCjlUtil.formatAmount(pankouData.fiveRecordData.nBuy4.doubleValue));
                        break;
                    case 10:
                        buysellLabel.setText("买5");
                        price.setText(pankouData.fiveRecordData.fBuy5.toString());
                        priceColor = pickPriceColor(pankouData.fiveRecordData.fBuy5.doubleValue,pankouData.lastDealPrice);
                        volume.setText(FormatCjlUtil.formatAmount(pankouData.fiveRecordData.nBuy5.doubleValue));
                        break;
                    default:
                        break;
                }

                // priceColor stays 0 only for positions the switch does not list; getCount's 11
                // rows keep positions within 0–10.
                price.setTextColor(priceColor);
                rtview = cellview;
            }

            return rtview;
        }

        /**
         *构建分笔数据行
         * @param pos
         * @param convertView
         * @return
         */
        private View buildDealRow(int pos, View convertView) {
            View rtview = null;

            LinearLayout cellview = (LinearLayout) inflateRowLayout(
                    2, convertView);

            AutofitTextView col1 = (AutofitTextView) cellview
                    .findViewById(R.id.hs_pankou_col1);
            AutofitTextView col2 = (AutofitTextView) cellview
                    .findViewById(R.id.hs_pankou_col2);
            AutofitTextView col3 = (AutofitTextView) cellview
                    .findViewById(R.id.hs_pankou_col3);
            TextView col4 = (TextView) cellview
                    .findViewById(R.id.hs_pankou_col4);

            if (mingxiList != null) {
                EachDeal deal = mingxiList.get(pos);
                col1.setText(deal.time);
                col2.setText(deal.price);
                col3.setText(FormatCjlUtil.formatAmount(deal.volume));

                if (("B").equals(deal.side) || ("b").equals(deal.side)) {
                    col4.setText("B");
                } else if (("S").equals(deal.side) || ("s").equals(deal.side)) {
                    col4.setText("S");
                } else {
                    col4.setText("--");
                }
                col4.setTextColor(pickSideColor(deal.side.charAt(0)));
            }
            rtview = cellview;
            return rtview;
        }
        /**
         *构建大单数据行
         * @param pos
         * @param convertView
         * @return
         */
        private View buildTransactionRow(int pos, View convertView) {
            View rtview = null;

            PankouData pankouData = PankouDataModel.getData(
                    stockCode);

            LinearLayout cellview = (LinearLayout) inflateRowLayout(
                    2, convertView);

            TextView col1 = (TextView) cellview
                    .findViewById(R.id.hs_pankou_col1);
            TextView col2 = (TextView) cellview
                    .findViewById(R.id.hs_pankou_col2);
            TextView col3 = (TextView) cellview
                    .findViewById(R.id.hs_pankou_col3);
            TextView col4 = (TextView) cellview
                    .findViewById(R.id.hs_pankou_col4);

            EachDeal deal = pankouData.bigDeal.deals.get(pos);

            col1.setText(deal.time);
            col2.setText(deal.price);
            col3.setText(FormatCjlUtil.formatAmount(deal.volume));

            char side = deal.side.charAt(0);
            if (side == 'B' || side == 'b') {
                col4.setText("B");
            } else if (side == 'S' || side == 's') {
                col4.setText("S");
            } else {
                col4.setText("-");
            }
            col4.setTextColor(pickSideColor(side));

            rtview = cellview;
            return rtview;
        }
        @Override
        public boolean isEnabled(int position) {
            return false;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rtview = null;

            switch (displayMode) {
                case 0:
                    rtview = buildFiveRecordRow(position, convertView);
                    break;
                case 1:
                    rtview = buildDealRow(position, convertView);
                    break;
                case 2:
                    rtview = buildTransactionRow(position, convertView);
                    break;
                default:
                    break;
            }

            if (rtview == null) {
                throw new RuntimeException("getView return null at pos : "
                        + displayMode + "@" + position);
            }

            return rtview;
        }
        /**
         * 根据盘口模式和行位置返回行样式
         * @param position：行position
         * @return：style
         */
        @Override
        public int getItemViewType(int position) {
            int viewType = 0;

            switch (displayMode) {
                case 0:
                    if (position == 5) // 在表格中间画分隔行
                        viewType = 1;
                    break;
                case 1:
                case 2:
                    viewType = 2;
                    break;
                default:
                    break;
            }
            return viewType;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }
        /**
         * 盘口大单请求的回调
         * @param requestID：请求ID
         * @param stockData：代码参数
         * @param bigDealData：盘口大单数据
         */
        @Override
        public void onBigDealLoaded(int requestID, BaseStockData stockData,
                                    BigDealData bigDealData) {
            PankouData pankouData = PankouDataModel
                    .getData(stockCode);
            if (requestID == 0) {
                if (pankouData != null) {
                    pankouData.bigDeal = bigDealData;
                    if (displayMode == 2) {
                        if (pieViewCallback != null)
                            pieViewCallback.updatePieView();
                        notifyDataSetChanged();
                    }
                }
            }
            bigDealRequestId = -1;
        }
        /**
         * 获取分笔数据后的回调方法
         * @param requestID：请求ID
         * @param stockData：代码参数
         * @param mingXiData：获取的分笔数据
         */
        @Override
        public void onMingXiLoaded(int requestID, BaseStockData stockData,
                                   MingXiData mingXiData) {
            if (mingXiData == null) {
                if (mingXiCallback != null)
                    mingXiCallback.setListRefreshing(false);
            } else {
                if (requestID == 0) {
                    if (displayMode == 1) {


                        // The current rows are wrapped in a MingXiData so the HK model can merge
                        // the new page into them; a null merge result keeps the old list.
                        if (mingxiList == null) {
                            mingxiList = new ArrayList<EachDeal>();
                        }
                        MingXiData data = new MingXiData();
                        data.deals = mingxiList;
                        //合并新拉到的数据和老数据
                        MingXiData newData = PankouDataHKModel.getInstance().mergeMingXiData(mingXiData, data);

                        if (newData != null) {//更新数据
                            mingxiList = newData.deals;
                        }

                        //判断刚拉到的数据是否满70条
                        boolean recallFinish = isMingXiValid(mingXiData);

                        //判断最新合并数据是否比上次合并的数据有增加
                        int duration = PankouDataHKModel.getInstance().isDataIncreased(mingXiData, newData)
                                && recallFinish == false ? View.GONE : View.VISIBLE;

                        //如果下拉刷新时没有新数据返回了，就显示脚view
                        if (mingXiCallback != null) {
                            if (duration == View.VISIBLE) {
                                mingXiCallback.setListRefreshing(true);
                            } else {
                                mingXiCallback.setListRefreshing(false);
                            }
                        }
                        notifyDataSetChanged();
                    }
                } else {
                    if (mingXiCallback != null)
                        mingXiCallback.finishRefresh();
                }
            }
            // Cleared for every reply, so the next request has nothing to cancel.
            mingXiRequestId = -1;
        }
    }


}
