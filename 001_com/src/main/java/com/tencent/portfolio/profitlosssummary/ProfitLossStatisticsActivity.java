/*
 * Shows a group's profit and loss: a header pager with a summary page and per-market pages sits
 * above a pull-to-refresh list of per-stock rows read from ProfitLossDatabase. A refresh, started
 * by onStart, a pull, the refresh button or a page change, requests the position list through
 * CProfitLossCallCenter. onListLoaded stores the CompositeData and requests quotes for its stock
 * codes. Either quote callback then starts a CalculationTask, which writes the results and redraws
 * tabs and list. An empty position list instead clears two tables and closes the screen, and
 * tapping a row opens a detail screen with one DetailsSet per group that holds the stock.
 */
package com.tencent.portfolio.profitlosssummary;

import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.mygroups.MyGroupsDataModel;
import com.tencent.portfolio.mygroups.MyGroupsDataModel$SimpleGroupInfo;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.mygroups.request.OperationSeqRequestManager;
import com.tencent.portfolio.profitloss.DayProfitLossData;
import com.tencent.portfolio.profitloss.DetailsSet;
import com.tencent.portfolio.profitloss.StockMartketData;
import com.tencent.portfolio.profitloss.ui.ProfitLossMainActivity1;
import com.tencent.portfolio.profitlosssummary.datamodel.CompositeData;
import com.tencent.portfolio.profitlosssummary.datamodel.ProfitLossData;
import com.tencent.portfolio.profitlosssummary.datamodel.ProfitLossDatabase;
import com.tencent.portfolio.profitlosssummary.request.CProfitLossCallCenter;
import com.tencent.portfolio.profitlosssummary.request.CProfitLossCallCenter$CListProxyDelegate;
import com.tencent.portfolio.profitlosssummary.request.CProfitLossCallCenter$CStockProxyDelegate;
import com.tencent.portfolio.widget.PagerSlidingTabStrip;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProfitLossStatisticsActivity extends TPBaseFragmentActivity
        implements PullToRefreshBase.OnRefreshListener, RefreshButton.CRefreshButtonOnClickListener,
        CProfitLossCallCenter$CListProxyDelegate, CProfitLossCallCenter$CStockProxyDelegate {

    private static final String TAG = "ProfitLossStatisticsActivity2";
    /**
     * -1 means no list request is outstanding; each new request cancels the one stored here before
     * replacing it.
     */
    private int requestId = -1; //请求回执
    private RelativeLayout rootLayout;
    private ImageView backButton;//返回
    private RefreshButton refreshButton;//刷新按钮
    /**
     * Package-private so CalculationTask can end the pull refresh from onPostExecute.
     */
    PullToRefreshListView pullToRefreshListView;
    private ListView listView; // 数据列表

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    private View headerView;
    private View footerView;

    private ProfitLossStatisticsActivity$HeadAdapter headAdapter;
    /**
     * Package-private so CalculationTask can load the recomputed rows into it.
     */
    ProfitLossStatisticsAdapter listAdapter;

    /**
     * Kept from the last onListLoaded and handed to each CalculationTask, including the one
     * started when quotes fail.
     */
    private CompositeData compositeData; //盈亏数据聚合
    /**
     * Read by HeadAdapter for pages and count; only refreshTabs clears and refills it.
     */
    List headerFragments; //顶部header的页面

    private ProfitLossStatisticsActivity$CalculationTask calculationTask; //计算任务

    /**
     * Market flags seen by the last refreshTabs; a change in any of them rebuilds the tabs,
     * otherwise the existing pages are only asked to reload.
     */
    private boolean hasCn, hasHk, hasUs; //有沪深，港股，美股的标志
    /**
     * Read from the intent extras; they key every database lookup, the list request and the stock
     * entry lookups.
     */
    String groupId,groupUin;

    List tabTitles = null;

    /**
     * Set at the end of onCreate; onItemClick drops any click less than 500 ms after it.
     */
    long createTime; //用于判断创建时间，从而撇去初始化时候onItemClickListener的信号
    long clickTime; //一次点击的时间

    /**
     * 显示刷新成功或失败的Toast
     *
     * @param isSuccessed false刷新失败 true刷新成功
     */
    final void showRefreshToast(final boolean isSuccessed) {
        String tostText = "";
        SimpleDateFormat tempFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        Date curDate = new Date();
        String currentDate = tempFormat.format(curDate);
        // A successful refresh appends the local time as HH:mm:ss to its message, while a failure
        // shows only the error text.
        tostText = isSuccessed ? PConfiguration.sApplicationContext.getString(R.string.profitloss_refresh_success_tost)
                + currentDate : PConfiguration.sApplicationContext.getString(R.string.profitloss_refresh_error_tost);
        TPToast.clearToast(rootLayout);
        TPToast.showToast(rootLayout, tostText, 2.0f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any database access, because groupUin and groupId come from here; the
        // extras are read without a null check, so the launching intent has to carry them.
        readIntentExtras();
        this.setContentView(R.layout.profitloss_statistics_activity);

        rootLayout = (RelativeLayout) findViewById(R.id.root_view);

        refreshButton = (RefreshButton) findViewById(R.id.refresh_btn);
        if (refreshButton != null) {
            refreshButton.setRefreshButtonOnClickListener(this);
        }

        backButton = (ImageView) findViewById(R.id.profitloss_statistics_back);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(ProfitLossStatisticsActivity.this);
                }
            });
        }

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.profitloss_statistics_pull_list_view);
        pullToRefreshListView.setCrashTag(((ListView)pullToRefreshListView.getRefreshableView()), "ProfitLossStatisticsActivity");

        // The header and footer are inflated here and attached as list headers once the list view
        // is fetched below.
        setupPullToRefresh();
        initHeaderView();
        initFooterView();

        //更新列表
        if (pullToRefreshListView != null) {
            listView = pullToRefreshListView.getRefreshableView();
            // Both views are added as non-selectable headers, so a row's click position includes
            // them.
            listView.addHeaderView(headerView, null, false);
            listView.addHeaderView(footerView, null, false);
            listAdapter = new ProfitLossStatisticsAdapter(this);
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    clickTime = System.currentTimeMillis();
                    if(clickTime - createTime < 500){
                        return;
                    }

                    // The click position is shifted by three before looking up the row; a null row
                    // ends the click.
                    ProfitLossData profitLossData = listAdapter.getDataAt(position - 3);
                    if (profitLossData == null) {
                        return;
                    }

                    // Every group that contains this stock gets an entry in the detail list passed
                    // to the next screen.
                    List<MyGroupsDataModel$SimpleGroupInfo> simpleGroupInfos = MyGroupsDataModel.INSTANCE
                            .getContainsStockSimpleGroupInfos(profitLossData.getStockCode());
                    List<DetailsSet> detailsSets = new ArrayList<>();
                    Bundle bundle = new Bundle();
                    BaseStockData stockData = new BaseStockData();
                    stockData.mStockName = profitLossData.getStockName();
                    stockData.mStockCode = new StockCode(profitLossData.getStockCode());

                    //获取最新的股票数据
                    SmartDBDataModel.shared().queryStockInfoInDB(stockData);
                    bundle.putSerializable("BaseStockData", stockData);

                    bundle.putInt("source", 0);
                    // The currently selected group is passed here, not the groupId extra used for
                    // this screen.
                    bundle.putString("GroupID", MyGroupsDataModel.INSTANCE.getSelectGroupId());
                    // For each group, a set already in the list for the same group ID gets a
                    // converted copy appended; otherwise a new set is created from the group and
                    // converted.
                    for (MyGroupsDataModel$SimpleGroupInfo groupInfo : simpleGroupInfos) {
                        boolean findFlag = false;
                        for (DetailsSet tmpSet : detailsSets) {
                            if (groupInfo.mGroupId.equals(tmpSet.mGroupID)) {
                                detailsSets.add(buildDetailsSet(profitLossData, tmpSet, stockData));
                                findFlag = true;
                                break;
                            }
                        }
                        if (!findFlag) {
                            DetailsSet detailsSet = new DetailsSet();
                            detailsSet.mGroupID = groupInfo.mGroupId;
                            detailsSet.mGroupName = groupInfo.mGroupName;
                            detailsSet.mBaseStockData = stockData;
                            // The comparison matches because mGroupID was just copied from
                            // groupInfo, so the converted set is the one added.
                            if (groupInfo.mGroupId.equals(detailsSet.mGroupID)) {
                                detailsSets.add(buildDetailsSet(profitLossData, detailsSet, stockData));
                                continue;
                            }
                            detailsSets.add(detailsSet);
                        }
                    }

                    bundle.putSerializable("profitlossData", (Serializable) detailsSets);
                    TPActivityHelper.showActivity(ProfitLossStatisticsActivity.this, ProfitLossMainActivity1.class, bundle, 102, 110);
                }
            });

        }

        // Stamped after the list listener is set, so the 500 ms window starts from the end of
        // setup.
        createTime = System.currentTimeMillis();
        // The tabs and list are first drawn from rows already stored in the database, before any
        // network response arrives.
        refreshTabs();
        ArrayList data = ProfitLossDatabase.getInstance(getApplicationContext(), groupUin, groupId)
                .queryProfitLossDataList(65536);
        listAdapter.setItems(data);
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        groupId = extras.getString("profitloss_group_id");
        groupUin = extras.getString("profitloss_group_uin");
    }

    /*
     * 保存最后更新时间
     */
    final void saveLastUpdateTime() {
        //设置页头的最后刷新时间
        Date curDate = new Date();
        // Saved as text under the key that updateLastUpdateLabel reads; commit writes it
        // synchronously.
        SimpleDateFormat tempFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDate = tempFormat.format(curDate);
        SharedPreferences.Editor editor = PConfiguration.sSharedPreferences.edit();
        editor.putString("profit_losss_statistics_last_update_time", currentDate);
        editor.commit();
    }

    /**
     * 设置下拉刷新
     */
    private void setupPullToRefresh() {
        if (pullToRefreshListView != null) {
            //更新下拉刷新label
            updateLastUpdateLabel();
            pullToRefreshListView.setOnRefreshListener(this);
            pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
            //设置下拉来源,Start为ListView向下滚动的时候，End为ListView向上滚动的时候
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * 更新最后更新时间
     */
    final void updateLastUpdateLabel() {
        SharedPreferences sp = PConfiguration.sSharedPreferences;
        String normalLastRefreshTime = sp.getString("profit_losss_statistics_last_update_time", "");
        String label = getResources().getString(R.string.profitloss_pull_down_refresh_UpdateTime);
        // With no saved time the label is left empty; otherwise the time is appended to the
        // localized prefix.
        if ("".equals(normalLastRefreshTime)) {
            label = "";
        } else {
            label += normalLastRefreshTime;
        }

        pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    /**
     * 开启刷新动画
     */
    private void startRefreshAnimation() {
        // The refresh and back buttons stay disabled until stopRefreshAnimation, which runs on
        // list failure or after a calculation finishes.
        if (refreshButton != null) {
            QLog.d(TAG, "Refresh startRefreshAnimation");
            refreshButton.startAnimation();
        }
        if (refreshButton != null) {
            refreshButton.setEnabled(false);
        }
        if (backButton != null) {
            backButton.setEnabled(false);
        }
    }

    /**
     * 停止刷新动画
     */
    public void stopRefreshAnimation(final boolean timeUpdate) {
        if (refreshButton != null) {
            QLog.d(TAG, "Refresh stopRefreshAnimation");
            refreshButton.stopRefreshAnimation();
        }
        if (refreshButton != null) {
            refreshButton.setEnabled(true);
        }
        if (backButton != null) {
            backButton.setEnabled(true);
        }
    }

    /*
     * 将盈亏列表返回的数据集转换为明细数据集
     */
    private DetailsSet buildDetailsSet(ProfitLossData profitLossData, DetailsSet tmpDetailsSet, BaseStockData stockData) {
        // Returns null for a missing row or template; all other fields are copied as value and
        // rLength pairs, and the getters used without a check must return non-null.
        if (profitLossData == null || tmpDetailsSet == null) {
            return null;
        }
        DetailsSet detailsSet = new DetailsSet();
        detailsSet.mGroupID = tmpDetailsSet.mGroupID;
        detailsSet.mGroupName = tmpDetailsSet.mGroupName;
        detailsSet.mCostsPrice.doubleValue = profitLossData.getCost().doubleValue;
        detailsSet.mCostsPrice.rLength = profitLossData.getCost().rLength;
        if (profitLossData.getCurrentProfitLoss() != null) {
            detailsSet.mDayStockProfitLoss.doubleValue = profitLossData.getCurrentProfitLoss().doubleValue;
            detailsSet.mDayStockProfitLoss.rLength = profitLossData.getCurrentProfitLoss().rLength;
        } else {
            // With no current-day figure the value becomes 0.0 and its rLength keeps its default.
            detailsSet.mDayStockProfitLoss.doubleValue = 0.0;
        }
        detailsSet.mHoldStockMarketPrice.doubleValue = profitLossData.getMarketValue().doubleValue;
        detailsSet.mHoldStockMarketPrice.rLength = profitLossData.getMarketValue().rLength;
        detailsSet.mHoldStockProfitLoss.doubleValue = profitLossData.getTotalProfitLoss().doubleValue;
        detailsSet.mHoldStockProfitLoss.rLength = profitLossData.getTotalProfitLoss().rLength;
        detailsSet.mPerStockProfitLoss.doubleValue = profitLossData.getEachProfitLoss().doubleValue;
        detailsSet.mPerStockProfitLoss.rLength = profitLossData.getEachProfitLoss().rLength;
        detailsSet.mChiCangProfitLoss.doubleValue = profitLossData.getChicangProfitLoss().doubleValue;
        detailsSet.mChiCangProfitLoss.rLength = profitLossData.getChicangProfitLoss().rLength;
        // The rate is eachCost times 100; for example, 0.125 becomes 12.5 while keeping eachCost's
        // rLength.
        detailsSet.mChiCangProfitLossRate.doubleValue = profitLossData.getEachCost().doubleValue * 100;
        detailsSet.mChiCangProfitLossRate.rLength = profitLossData.getEachCost().rLength;
        detailsSet.mChiCangCost.doubleValue = profitLossData.getPositionCost().doubleValue;
        detailsSet.mChiCangCost.rLength = profitLossData.getPositionCost().rLength;
        // This rate is always set to 0.0 with rLength 2, whatever the row holds.
        detailsSet.mProfitLossRate.doubleValue = 0.0;
        detailsSet.mProfitLossRate.rLength = 2;
        detailsSet.mHoldStockQuantity = profitLossData.getNumbers();
        detailsSet.mBaseStockData = stockData;
        // Live quote fields come from this screen's group; if the stock is not in it, an empty
        // market-data object is attached instead.
        PortfolioStockData portfolioStockData = MyGroupsDataModel.INSTANCE.getGroupStockData(groupId, profitLossData.getStockCode());
        if (portfolioStockData != null) {//当股票还未收录在组合中，而进入盈亏详情的时候无法得到实时股票数据
            StockMartketData stockMartketData = new StockMartketData();
            stockMartketData.mStockPrice.copy(portfolioStockData.mStockPrice);
            stockMartketData.mStockZsj.copy(portfolioStockData.mStockZsj);
            stockMartketData.mStockWaveValue.copy(portfolioStockData.mStockWaveValue);
            stockMartketData.mStockWavePercent.copy(portfolioStockData.mStockWavePercent);
            detailsSet.mStockMartketData = stockMartketData;
        } else {
            detailsSet.mStockMartketData = new StockMartketData();
        }

        DayProfitLossData dayProfitLossData = new DayProfitLossData();
        if (profitLossData.getCurrentProfitLoss() != null) {
            dayProfitLossData.mIsDayProfitLossDataShow = true;
            // When a current-day figure exists, the copy made earlier is replaced by a number
            // parsed from its string form, and the day row is marked as shown.
            detailsSet.mDayStockProfitLoss = TPNumber.stringToNumber(profitLossData.getCurrentProfitLoss().toString());
        } else {
            dayProfitLossData.mIsDayProfitLossDataShow = false;
        }

        detailsSet.mDayProfitLossData = dayProfitLossData;

        return detailsSet;
    }

    /**
     * 初始化头，包括ViewPager
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(PConfiguration.sApplicationContext).inflate(R.layout.profitloss_statistics_list_head, listView, false);
        if (headerView != null) {
            tabStrip = (PagerSlidingTabStrip) headerView.findViewById(R.id.profitloss_statistics_tabs);
            viewPager = (ViewPager) headerView.findViewById(R.id.profitloss_statistics_viewpager);
            headAdapter = new ProfitLossStatisticsActivity$HeadAdapter(this, getSupportFragmentManager());
            viewPager.setAdapter(headAdapter);
            // The tab strip is bound to the pager, and selecting any page through it starts a full
            // data refresh.
            tabStrip.setViewPager(viewPager);
            tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                    onRefresh(null);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });

        }
    }

    /**
     * 初始化尾部
     */
    private void initFooterView() {
        footerView = LayoutInflater.from(PConfiguration.sApplicationContext).inflate(R.layout.profitloss_statistics_list_footer, listView, false);
    }

    /*
     * 刷新顶部tab及ViewPager的adapter
     */
    final void refreshTabs() {
        ProfitLossDatabase db = ProfitLossDatabase.getInstance(this, groupUin, groupId);
        // Market presence is read from the stored rows, so the tabs follow the last saved
        // calculation.
        boolean hasCn = db.isMarketTypeExist(65536, 1);
        boolean hasHk = db.isMarketTypeExist(65536, 2);
        boolean hasUs = db.isMarketTypeExist(65536, 3);

        QLog.d(TAG, "hasCn:" + hasCn + "-" + this.hasCn
                + " | hasHk:" + hasHk + "-" + this.hasHk
                + " | hasUs:" + hasUs + "-" + this.hasUs);
        // All three flags start false, so a first call with no market data lands here with
        // headerFragments still null and leaves the pager empty.
        if (this.hasCn == hasCn && this.hasHk == hasHk && this.hasUs == hasUs) {
            // When the set of markets is unchanged, the existing pages are kept and each one is
            // asked to reload its history.
            if (headerFragments != null) {
                for (int i = 0; i < headerFragments.size(); i++) {
                    if (headerFragments.get(i) != null) {
                        ((ProfitLossStatisticsHeaderFragment) headerFragments.get(i)).requestHistory(true);
                    }
                }
            }
        } else {
            this.hasCn = hasCn;
            this.hasHk = hasHk;
            this.hasUs = hasUs;
            if (this.headerFragments != null) {
                this.headerFragments.clear();
            } else {
                this.headerFragments = new ArrayList<ProfitLossStatisticsHeaderFragment>();
            }
            if (this.tabTitles != null) {
                this.tabTitles.clear();
            } else {
                this.tabTitles = new ArrayList<String>();
            }
            // A summary tab comes first, and per-market tabs are added only when two or more
            // markets exist; for example, HK alone gives one tab, while CN and US give three.
            if (this.hasCn || this.hasHk || this.hasUs) {//有数据时
                ProfitLossStatisticsHeaderFragment summaryFragment = new ProfitLossStatisticsHeaderFragment();
                summaryFragment.initParams("summaryFragment", 0, groupUin, groupId);
                headerFragments.add(summaryFragment);
                tabTitles.add("总盈亏");

                int tabNumber = 0;
                if (this.hasCn) {
                    tabNumber++;
                }
                if (this.hasHk) {
                    tabNumber++;
                }
                if (this.hasUs) {
                    tabNumber++;
                }
                //当有一种以上货币时
                if (tabNumber > 1) {
                    if (this.hasCn) {
                        ProfitLossStatisticsHeaderFragment csFragment = new ProfitLossStatisticsHeaderFragment();
                        csFragment.initParams("hsFragment", 1, groupUin, groupId);
                        headerFragments.add(csFragment);
                        tabTitles.add("沪深");
                    }
                    if (this.hasHk) {
                        ProfitLossStatisticsHeaderFragment ggFragment = new ProfitLossStatisticsHeaderFragment();
                        ggFragment.initParams("hkFragment", 2, groupUin, groupId);
                        headerFragments.add(ggFragment);
                        tabTitles.add("港股");
                    }
                    if (this.hasUs) {
                        ProfitLossStatisticsHeaderFragment mgFragment = new ProfitLossStatisticsHeaderFragment();
                        mgFragment.initParams("usFragment", 3, groupUin, groupId);
                        headerFragments.add(mgFragment);
                        tabTitles.add("美股");
                    }
                }

            }
            // A fresh adapter is installed so the pager drops pages built for the previous set of
            // markets.
            headAdapter = new ProfitLossStatisticsActivity$HeadAdapter(this, getSupportFragmentManager());
            viewPager.setAdapter(headAdapter);
            if (tabStrip != null) {
                tabStrip.notifyDataSetChanged();
            }
        }
    }

    /**
     * 开始请求业务数据
     */
    private void requestProfitLossData() {
        startRefreshAnimation();
        // Cancelling the previous request before replacing requestId keeps only one list response
        // in flight.
        if (requestId >= 0) {
            CProfitLossCallCenter.getInstance().cancelListRequest(requestId);
        }
        requestId = CProfitLossCallCenter.getInstance().requestList(this, OperationSeqRequestManager.Shared.getGroupID(groupId));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The tabs are redrawn from stored data first; onRefresh itself calls
        // requestProfitLossData, and the direct call after it cancels that request and issues
        // another.
        refreshTabs();

        onRefresh(null);

        requestProfitLossData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list and stock requests are cancelled, and the running task is cancelled so that
        // AsyncTask skips its onPostExecute on the destroyed activity.
        if (requestId >= 0) {
            CProfitLossCallCenter.getInstance().cancelListRequest(requestId);
            requestId = -1;
        }
        CProfitLossCallCenter.getInstance().cancelStockRequest(this);
        if (calculationTask != null) {
            calculationTask.cancel(true);
            calculationTask = null;
        }
    }

    //------------------------监听，回调

    @Override
    public boolean onRefreshButtonClick(View view) {
        // 刷新按钮被点击
        onRefresh(null);
        return false;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        //下拉刷新
        requestProfitLossData();
    }

    @Override
    public void onListLoaded(CompositeData compositeData, boolean isNotify, long transId) {
        QLog.d(TAG, "onProfitLossListComplete -- " + isNotify + " | " + transId);
        //清空持仓是空列表,走出口
        this.compositeData = compositeData;
        // The compositeData argument is used without a null check; stock codes are collected in
        // list order for the quote request.
        if (compositeData.profitLossList != null && compositeData.profitLossList.size() > 0) {
            ArrayList<String> stockCodeList = new ArrayList<String>();
            for (int i = 0; i < compositeData.profitLossList.size(); i++) {
                ProfitLossData t = (ProfitLossData) compositeData.profitLossList.get(i);
                stockCodeList.add(t.getStockCode());
            }
            // Any earlier quote request is dropped so that only the latest list triggers a
            // calculation.
            CProfitLossCallCenter.getInstance().cancelStockRequest(this);
            CProfitLossCallCenter.getInstance().requestStocks(stockCodeList, this);

        } else {
            // With no positions, any running task is stopped, both tables are cleared and the
            // screen closes.
            if (calculationTask != null) {
                calculationTask.cancel(true);
            }
            ProfitLossDatabase db = ProfitLossDatabase.getInstance(getApplicationContext(), groupUin, groupId);
            db.clearTableData(65536);
            db.clearTableData(458752);
            finish();
        }
    }

    @Override
    public void onListFailed(int errCode, int errType) {
        QLog.d(TAG, "onProfitLossListFailed -- " + errCode + " | " + errType);
        // No task starts on failure, so the list keeps its previous rows and only the refresh
        // controls and a failure toast are updated.
        stopRefreshAnimation(true);
        pullToRefreshListView.onRefreshComplete();
        showRefreshToast(false);
    }

    @Override
    public void onStocksLoaded(ArrayList stocks, boolean isNotify, long transId) {
        QLog.d(TAG, "onProfitLossStockComplete -- " + isNotify + " | " + transId + " | " + stocks.size());
        // Each quote response replaces the running task, and the new task works on the
        // compositeData stored by the last onListLoaded.
        if (calculationTask != null) {
            calculationTask.cancel(true);
        }
        calculationTask = new ProfitLossStatisticsActivity$CalculationTask(this);
        calculationTask.setData(compositeData, stocks);
        calculationTask.execute();
    }

    @Override
    public void onStocksFailed(int errCode, int errType) {
        if (calculationTask != null) {
            calculationTask.cancel(true);
        }
        calculationTask = new ProfitLossStatisticsActivity$CalculationTask(this);
        // Without quotes the task skips the price update and recalculates from the position data
        // alone.
        calculationTask.setData(compositeData, null);
        calculationTask.execute();
    }
}
