/*
 * Builds a section header that holds a tab ToolsBar and an optional banner, plus a second copy of
 * the same layout used as the pinned sticky header. The constructor inflates both copies, fills
 * the banner in the header copy and hides it in the sticky copy. A tab pick on the header toolbar
 * is mirrored to the sticky toolbar and passed on to the group listener with groupId. getGroupView
 * restores the tab remembered for the stock, while setStickyPosition and getStickyCount store and
 * return a single index.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.SessionOneTabMemory;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.ArrayList;

public class USIndexSection1Provider implements ToolsBar.SelectChangedListener, IGroupComponent, IStickyHeaderProvider {
    /**
     * Holds the last value given to setStickyPosition, which getStickyCount returns unchanged; it
     * starts at 0.
     */
    private int currentIndex;
    /**
     * Holds the three group positions 0, 1 and 2 added in the constructor. clearGroup empties it
     * and sets it to null.
     */
    private ArrayList<Integer> tabIndexes = new ArrayList<>();
    private ToolsBar topToolBar = null;
    private View headerView = null;
    private Context context = null;
    /**
     * Passed to the group listener with every tab change. The constructor always overwrites the
     * default of 2.
     */
    private int groupId = 2;
    private ToolsBar bottomToolBar = null;
    private IGroupBtnSelectedListener groupListener;
    private final BaseStockData stockData;

    public View stickyView; // 悬停

    public USIndexSection1Provider(Context ctx, int gid, IGroupBtnSelectedListener listener, BaseStockData data) {
        context = ctx;

        groupId = gid;
        groupListener = listener;
        stockData = data;

        // header部分
        headerView = LayoutInflater.from(context).inflate(R.layout.stockdetails_usindex_section1_toolbar, null, false);

        // 悬停部分
        stickyView = LayoutInflater.from(context).inflate(R.layout.stockdetails_usindex_section1_toolbar, null, false);

        // Only the header copy gets banner text and a click handler; the sticky copy's banner is
        // hidden below.
        setupAdView(headerView);

        // sticky顶部的广告不显示
        View stickyAdContainer = stickyView.findViewById(R.id.usgp_ad_container);
        if (stickyAdContainer != null) {
            stickyAdContainer.setVisibility(View.GONE);
        }

        // 底部ToolsBar
        bottomToolBar = (ToolsBar) stickyView.findViewById(R.id.stock_detail_us_index_graph_bar);

        topToolBar = (ToolsBar) headerView.findViewById(R.id.stock_detail_us_index_graph_bar);
        if (topToolBar != null) {
            topToolBar.setOnSelectedChangedListener(this);
            Resources resource1 = context.getResources();
            if (resource1 != null) {
                int nLeftMargin = (int) resource1.getDimension(R.dimen.dimen_dp_4);
                topToolBar.setMartinLeft(nLeftMargin);
                // The margin reaches bottomToolBar only when topToolBar was found, so both copies
                // share the same left inset.
                bottomToolBar.setMartinLeft(nLeftMargin);
            }
        }

        // 跟随
        ToolBarUtils.syncToolBars(headerView, this.topToolBar, bottomToolBar);

        tabIndexes.add(0);
        tabIndexes.add(1);
        tabIndexes.add(2);
    }

    /* 实现IGroupComponent的接口部分. */

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return tabIndexes;
    }

    @Override
    public View getGroupView(View prelayoutView) {
        // The remembered tab is clamped to the position list: with 3 positions, a stored 5 becomes
        // 0. If the list is null after clearGroup, the caught exception also gives 0.
        int defaultIndex = SessionOneTabMemory.getInstance().getValue(stockData);
        try {
            if (defaultIndex >= tabIndexes.size()) {
                defaultIndex = 0;
            }
        } catch (Exception e) {
            defaultIndex = 0;
        }

        topToolBar.setSelectedIndex(defaultIndex, false, true);
        return headerView;
    }

    @Override
    public void clearGroup() {
        // Only the header toolbar, the context and the listener are dropped. headerView,
        // stickyView and bottomToolBar stay referenced.
        if (tabIndexes != null) {
            tabIndexes.clear();
            tabIndexes = null;
        }

        topToolBar = null;
        context = null;
        groupListener = null;
    }

    @Override
    public void refreshGroup() {

    }

    // 实现ToolBar的代理
    @Override
    public boolean selectedIndexChanged(View v, int selectedIndex) {
        // The sticky toolbar is set only when its index differs, so mirroring a pick never
        // re-applies the same index.
        if (bottomToolBar.selectedIndex() != selectedIndex) {
            bottomToolBar.setSelectedIndex(selectedIndex, true, false);
        }

        if (groupListener != null) {
            groupListener.onGroupBtnSelectedAt(groupId, selectedIndex, v);
        }

        // Always returns true, accepting every selection.
        return true;
    }

    @Override
    public int getGroupCount() {
        // The count is fixed at 8, whatever the size of the position list.
        return 8; // US INDEX的section1固定为8
    }

    @Override
    public int getStickyCount() {
        return currentIndex;
    }

    @Override
    public void setStickyPosition(int localIndex) {
        currentIndex = localIndex;
    }

    @Override
    public View getStickyView() {
        // With no view or toolbar the view is returned as is, possibly null. Otherwise it is first
        // removed from its current parent, since Android will not add a view that already has a
        // parent.
        if (stickyView == null || bottomToolBar == null) {
            return stickyView;
        }
        //stickyView需要从当前父容器移除
        if (stickyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) stickyView.getParent()).removeView(stickyView);
        }

        return stickyView;
    }

    @Override
    public int getHeaderHeight() {
        // The header's height is the banner's height, which stays 0 until the banner has been laid
        // out.
        View ad = headerView.findViewById(R.id.usgp_ad_container);
        if (ad != null) {
            return ad.getHeight();
        }

        return 0;
    }

    @Override
    public boolean isHeaderPinned() {
        // Sticky behaviour needs at least 2 tabs; this always holds here because there are 3,
        // unless clearGroup has run.
        return stickyView != null && bottomToolBar != null && getGroupPositions().size() > 1;
    }


    /**
     * Sets the banner title and subtitle from the remote static data, or empty text when a value
     * is absent, then decides whether the banner is visible.
     */
    private void setupAdView(View headerView) {
        //文案
        TextView ad_title = (TextView) headerView.findViewById(R.id.stockdetails_ad_title);
        if (ad_title != null) {
            if (RemoteControlAgentCenter.getInstance().staticData != null &&
                    RemoteControlAgentCenter.getInstance().staticData.usTradeAdsTitle != null
                    && !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.usTradeAdsTitle)) {
                ad_title.setText(RemoteControlAgentCenter.getInstance().staticData.usTradeAdsTitle);
            } else {
                ad_title.setText("");
            }
        }

        TextView ad_msg = (TextView) headerView.findViewById(R.id.stockdetails_ad_msg);
        if (ad_msg != null) {
            if (RemoteControlAgentCenter.getInstance().staticData != null &&
                    RemoteControlAgentCenter.getInstance().staticData.usTradeAdsSubTitle != null
                    && !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.usTradeAdsSubTitle)) {
                ad_msg.setText(RemoteControlAgentCenter.getInstance().staticData.usTradeAdsSubTitle);
            } else {
                ad_msg.setText("");
            }
        }

        //显示or隐藏
        View adContainerView = headerView.findViewById(R.id.usgp_ad_container);

        if (adContainerView != null) {
            // The ad is shown only when remote config exists and its switch is on. Otherwise the
            // container is GONE, which also makes getHeaderHeight 0.
            boolean needShowAd = RemoteControlAgentCenter.getInstance().staticData != null && RemoteControlAgentCenter.getInstance().staticData.usTradeAdsSwitch;
            if (needShowAd) {
                adContainerView.setVisibility(View.VISIBLE);
                // The click handler is attached only when the banner is shown.
                adContainerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                        // A logged-out user is only sent to login, so no browser opens and no
                        // click is reported. When no login model is found, the click goes on as if
                        // logged in.
                        if (loginModel != null && !(loginModel.isLogin())) {
                            loginModel.doLoginAction(context, 1);
                            return;
                        }

                        if (RemoteControlAgentCenter.getInstance().staticData != null &&
                                RemoteControlAgentCenter.getInstance().staticData.usTradeAdsUrl != null
                                && !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.usTradeAdsUrl)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "");// 标题
                            bundle.putBoolean("us_trade", true);
                            bundle.putBoolean("refresh_shown", false);
                            bundle.putString("url", RemoteControlAgentCenter.getInstance().staticData.usTradeAdsUrl);

                            // context must be an Activity here, because it is cast in order to
                            // open the browser screen with the configured URL.
                            TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, bundle, 102, 110);
                        }

                        // The click is reported whenever the login check passes, even when no URL
                        // is configured.
                        if (stockData != null && stockData.mStockCode != null) {
                            CBossReporter.reportSingleProperty("sd_usstock_ad_click", "stockid", stockData.mStockCode.toString(12));
                        }
                    }

                });
            } else {
                adContainerView.setVisibility(View.GONE);
            }

        }
    }
}
