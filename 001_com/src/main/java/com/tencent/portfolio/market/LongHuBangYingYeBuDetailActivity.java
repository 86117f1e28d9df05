/*
 * Shows details for the institution name passed in the launching intent. That name becomes the
 * title and the key of a request to the CMarketCallCenter instance, and the reply fills a header
 * of four totals plus a list whose groups are always expanded. onCreate fixes the order: bind
 * views, read the extras, build the views and listeners, then request. A cached reply and a
 * network reply can both arrive, and hasLoadedData records whether a cached one did, so a later
 * failure keeps the list instead of switching to the retry view. Tapping a row opens
 * LHBDetailsActivity for that row's stock and date.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.market.data.CLongHuBangYingYeBuDetailData;
import com.tencent.portfolio.market.data.CLongHuBangYingYeBuDetailData.CLongHuBangYingYeItemData;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.market.request.CMarketCallCenter.CLongHuBangYingYeBuDetailCallback;

public class LongHuBangYingYeBuDetailActivity extends TPBaseActivity {
    /**
     * Holds the value of the "tzjg" extra. initViews may shorten it to exactly "机构专用", and
     * loadData then sends that shortened value as the request key.
     */
    private String institutionType;
    /**
     * Becomes true only when a cached reply arrives. onRequestFailed shows the retry view only
     * while it is false. Nothing resets it, so a retry after an earlier cached load still keeps
     * the list on failure.
     */
    boolean hasLoadedData = false;
    @BindView(R.id.yingyebudetail_listview)
    ExpandableListView mExpandableListView;
    @BindView(R.id.yingyebudetailview_nodata)
    LinearLayout mNoDataView;
    @BindView(R.id.yingyebudetailview)
    RelativeLayout mMainView;
    @BindView(R.id.yingyebudetail_title)
    TextView mTitleView;
    TPTips loadingTips;
    /**
     * These four views sit in the list header that initViews inflates, not in the activity layout,
     * so they are looked up by hand rather than bound by annotation.
     */
    TextView netBuyView;
    TextView buyTotalView;
    TextView sellTotalView;
    TextView turnoverRatioView;

    @OnClick(R.id.yingyebudetail_backbtn)
    public void onBack() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_longhu_yingyebudetail);
        // 添加注解支持
        ButterKnife.bind(this);

        // Binding must come first because initViews uses mTitleView and mExpandableListView. The
        // extras must be read before initViews sets the title and before loadData sends the
        // request.
        readIntentExtras();

        initViews();

        // loadData shows loadingTips, which initViews creates, so it has to run last.
        loadData();
    }

    // 解析Intent
    private void readIntentExtras() {
        // getExtras() is used without a null check, so the activity must be started with an extras
        // bundle. A missing "tzjg" key leaves institutionType null, which skips both the title and
        // the request.
        Bundle bundle = this.getIntent().getExtras();
        institutionType = bundle.getString("tzjg");
    }

    private void initViews() {
        // The contains test replaces the whole value: any name with "机构专用" inside it becomes just
        // "机构专用". The field keeps that value, so the request in loadData uses it too.
        if (!TextUtils.isEmpty(institutionType)) {
            // 包含机构专用时标题只显示机构专用
            if (institutionType.contains("机构专用")) {
                institutionType = "机构专用";
            }
            mTitleView.setText(institutionType);
        }
        // Loading提示
        loadingTips = new TPTips(this, R.layout.casecade_loading_tips);

        // 一定要设置这个属性，否则Group会有指示图标
        mExpandableListView.setGroupIndicator(null);

        // 设置Group的点击事件，这儿要返回true
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so groups never collapse and stay as loadData
                // expanded them.
                return true;
            }
        });

        // Inflated without a parent and added below as a list header, so it scrolls with the rows.
        // It is added here, before loadData sets any adapter, which older platform versions
        // require for addHeaderView.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_longhu_yingyebudetailheader, null, false);
        // 头部数值
        netBuyView = (TextView)headerView.findViewById(R.id.yingyebudetailheader_netbuy_value);
        buyTotalView = (TextView)headerView.findViewById(R.id.yingyebudetailheader_buytotal_value);
        sellTotalView = (TextView)headerView.findViewById(R.id.yingyebudetailheader_selltotal_value);
        turnoverRatioView = (TextView)headerView.findViewById(R.id.yingyebudetailheader_turnoverratio_value);
        // 防止事件穿透
        headerView.setOnClickListener(null);
        // 添加到ExpandableListView中
        mExpandableListView.addHeaderView(headerView);

        // 设置Child的点击事件
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // 获取数据
                CLongHuBangYingYeBuDetailData.CLongHuBangYingYeItemData itemData =
                        (CLongHuBangYingYeBuDetailData.CLongHuBangYingYeItemData)parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
                // 参数
                Bundle bundle = new Bundle();
                // getChild on the adapter returns the tapped row item, so these three keys carry
                // that row's stock name, code and trade date to the next screen.
                bundle.putString("zqjc", itemData.stockName);
                bundle.putString("zqdm", itemData.stockCode);
                bundle.putString("jyrq", itemData.tradeDate);

                // 点击量上报
                CBossReporter.reportTickInfo("yyblhb_click_stocklhb");

                // 跳转
                TPActivityHelper.showActivity(LongHuBangYingYeBuDetailActivity.this, LHBDetailsActivity.class, bundle, 102, 101);

                return false;
            }
        });
    }

    /**
     * Shows the loading tips over mMainView, then requests data keyed by institutionType. Nothing
     * is requested when that value is empty. Called from onCreate and again from the retry view.
     */
    final void loadData()
    {
        // 显示加载图
        loadingTips.show(mMainView);
        // 发送请求
        if (!TextUtils.isEmpty(institutionType)) {
            CMarketCallCenter.getInstance().requestLongHuBangYingYeBuDetail(
                    institutionType,
                    new CMarketCallCenter.CLongHuBangYingYeBuDetailCallback() {
                        @Override
                        public void onDataReceived(Object data, boolean isCache) {
                            // Only a cached reply sets the flag; a network reply leaves it
                            // unchanged.
                            if (isCache) {
                                hasLoadedData = isCache;
                            }
                            // 界面显示 展示listview
                            showListView();
                            // 数据
                            CLongHuBangYingYeBuDetailData tradeData = (CLongHuBangYingYeBuDetailData)data;
                            // Any non-null reply fills the four header totals, even when it has no
                            // rows. Each label is colored by TextViewUtil from its doubleValue.
                            if (tradeData != null)
                            {
                                // 头部显示
                                buyTotalView.setText(tradeData.buyTotal.toStringP());
                                netBuyView.setText(tradeData.netBuy.toStringP());
                                sellTotalView.setText(tradeData.sellTotal.toPStringP());
                                turnoverRatioView.setText(tradeData.turnoverRatio.toPStringP());
                                // 颜色
                                TextViewUtil.updateColorByValue(buyTotalView, tradeData.buyTotal.doubleValue);
                                TextViewUtil.updateColorByValue(netBuyView, tradeData.netBuy.doubleValue);
                                TextViewUtil.updateColorByValue(sellTotalView, tradeData.sellTotal.doubleValue);
                                TextViewUtil.updateColorByValue(turnoverRatioView, tradeData.turnoverRatio.doubleValue);

                                // With no rows, the list keeps whatever adapter it had, which is
                                // none on a first load. Otherwise a new adapter is built on every
                                // reply, so a network reply replaces the one built from the cache.
                                if (tradeData.lists == null || tradeData.lists.size() == 0) {
                                } else {
                                    // 关联数据源,创建Adapter
                                    LongHuBangYingYeBuDetailAdapter mDetailAdapter = new LongHuBangYingYeBuDetailAdapter(LongHuBangYingYeBuDetailActivity.this, tradeData);
                                    // 关联Adapter
                                    mExpandableListView.setAdapter(mDetailAdapter);

                                    // 全部展开
                                    for (int i = 0; i < tradeData.lists.size(); ++i) {
                                        // Every group is opened; for example, two groups give
                                        // expandGroup(0) and expandGroup(1). Because the group
                                        // click is consumed in initViews, they stay open.
                                        mExpandableListView.expandGroup(i);
                                    }
                                }
                            } else {
                                // A null reply shows the error toast with argument 2 but leaves
                                // the list visible.
                                TPToast.showErrorToast(mMainView, 2);
                            }
                            //提示框退出
                            if (loadingTips != null && loadingTips.isShowing()) {
                                // The loading tips are dismissed after every delivered reply,
                                // including a null one.
                                loadingTips.dismiss();
                            }
                        }

                        @Override
                        public void onRequestFailed(int errorCode, int markedAsType, int retriedTimes, String errDescription) {
                            // 提示框退出
                            if (loadingTips != null && loadingTips.isShowing()) {
                                loadingTips.dismiss();
                            }
                            // 错误提示
                            if (errorCode != 0) {
                                TPToast.showErrorToast(mMainView, 1);
                            }
                            // This check is independent of the errorCode check above, so one
                            // failure can show both toasts.
                            if (markedAsType == -12) {
                                TPToast.showErrorToast(mMainView, 2);
                            }
                            // 网络失败+没缓存
                            if (!hasLoadedData) {
                                // 界面展示nodata
                                showNoDataView();
                            }
                        }
                    });
        }
    }

    // 显示无数据页面
    final void showNoDataView(){
        // Needs both bound views. The retry listener is set anew on each call, replacing the
        // previous one.
        if (mNoDataView != null && mExpandableListView != null) {
            mExpandableListView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
            // 点击再次请求
            mNoDataView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hides the retry view first. loadData then shows the loading tips, and
                    // another failure can bring the retry view back.
                    mNoDataView.setVisibility(View.GONE);
                    loadData();
                }

            });
        }
    }

    // 显示ListView
    final void showListView() {
        if (mNoDataView != null && mExpandableListView != null) {
            mExpandableListView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back closes the screen only when the base class's isValidKeyUp accepts this key-up. In
        // every other case the method returns false, reporting the event as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
                TPActivityHelper.closeActivity(this);
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests through the call center before releasing the loading tips. The
        // tips are null-checked because they exist only once initViews has run.
        CMarketCallCenter.getInstance().cancelRequest();
        if (loadingTips != null){
            loadingTips.dismiss();
            loadingTips.recycle();
        }
    }
}
