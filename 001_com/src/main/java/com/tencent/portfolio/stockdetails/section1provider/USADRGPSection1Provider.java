/*
 * Builds the first section of a US stock detail page from two inflations of the same toolbar
 * layout. One is the primary view placed in the page, and the other is a sticky copy that is
 * returned when the header is pinned. The constructor fills the primary view's ad from
 * remote-controlled static data and hides the ad on the sticky copy. Tab selections on the primary
 * toolbar are mirrored to the sticky toolbar and forwarded to the listener, and they also clear
 * popups and red dots. After clearGroup, tabIndexes, toolBar, context and listener are null, so
 * the provider cannot be used again.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.app.Activity;
import android.content.Context;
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
import com.tencent.portfolio.stockdetails.utils.CaiBaoRedDotUtils;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.ArrayList;

/**
 * 美股 板块一
 *
 */

public class USADRGPSection1Provider implements ToolsBar.SelectChangedListener, IGroupComponent, IStickyHeaderProvider {
    /**
     * Sticky count, stored by setStickyPosition and returned unchanged by getStickyCount.
     */
    private int position;
    /**
     * Holds the tab positions 0, 1 and 2, added in the constructor. getGroupPositions returns this
     * same list rather than a copy, so callers share it.
     */
    private ArrayList<Integer> tabIndexes = new ArrayList<>();
    private ToolsBar toolBar = null;
    private View primaryView = null;
    private Context context = null;
    /**
     * The default of 2 is always overwritten by the constructor; the value is passed to the helper
     * and to onGroupBtnSelectedAt.
     */
    private int groupType = 2;
    private IGroupBtnSelectedListener listener;
    /**
     * The sticky copy of the section; its ad container is hidden, so a pinned header shows only
     * the toolbar.
     */
    public View adView;
    private BaseStockData stockData;
    private final GPSectionProviderHelper helper;
    /**
     * The toolbar inside adView; every selection, popup and promote change is applied to it as
     * well as to toolBar, so both copies look alike.
     */
    private ToolsBar adToolBar = null;

    public USADRGPSection1Provider(Context _context, int type, IGroupBtnSelectedListener _listener, BaseStockData _stockData) {
        context = _context;
        groupType = type;
        listener = _listener;
        stockData = _stockData;

        // Both views come from the same layout, so the same ids resolve in each; only primaryView
        // gets ad text and a click handler from bindAdView.
        primaryView = LayoutInflater.from(context).inflate(R.layout.stockdetails_usadrgp_section1_toolbar, null, false);
        adView = LayoutInflater.from(context).inflate(R.layout.stockdetails_usadrgp_section1_toolbar, null, false);
        bindAdView(primaryView);
        View adContainer = adView.findViewById(R.id.usgp_ad_container);
        if (null != adContainer) {
            adContainer.setVisibility(View.GONE);
        }
        toolBar = primaryView.findViewById(R.id.stock_details_us_gp_section1_tool_bar);
        adToolBar = adView.findViewById(R.id.stock_details_us_gp_section1_tool_bar);
        if (toolBar != null) {
            toolBar.setOnSelectedChangedListener(this);
        }
        ToolBarUtils.syncToolBars(primaryView, toolBar, adToolBar);

        tabIndexes.add(0);
        tabIndexes.add(1);
        tabIndexes.add(2);

        helper = new GPSectionProviderHelper(_context, groupType, 0,
                toolBar, adToolBar, _listener, stockData);
        helper.refreshSection();
        // The dot on tab 1 stays visible until tab 1 has been selected once, which stores the
        // clicked flag.
        if (shouldShowDot()) {
            showTabPromote();
        } else {
            hideTabPromote();
        }
    }

    @Override
    public int getHeaderHeight() {
        // The header height is the measured height of the primary view's ad container, or 0 when
        // the layout has no such container.
        return primaryView.findViewById(R.id.usgp_ad_container) != null ? primaryView.findViewById(R.id.usgp_ad_container).getHeight() : 0;
    }

    @Override
    public boolean isHeaderPinned() {
        // With the three tab positions from the constructor, this is true whenever both the sticky
        // view and its toolbar were found.
        return null != adView && null != adToolBar && getGroupPositions().size() > 1;
    }

    @Override
    public int getStickyCount() {
        return position;
    }

    @Override
    public void setStickyPosition(int position) {
        this.position = position;
    }

    @Override
    public View getStickyView() {
        if (adView != null && adToolBar != null) {
            // The sticky view is detached from its previous parent first; Android throws
            // IllegalStateException when a view that already has a parent is added to another
            // container.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            return adView;
        }
        return adView;
    }

    // 美股-广告
    private void bindAdView(View adView) {
        TextView adTitleTv = adView.findViewById(R.id.stockdetails_ad_title);
        if (null != adTitleTv) {
            // Title and subtitle come from remote static data, and missing or empty values set an
            // empty string, so old text never stays.
            if (null != RemoteControlAgentCenter.getInstance().staticData && null != RemoteControlAgentCenter.getInstance().staticData.usTradeAdsTitle &&
                    !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.usTradeAdsTitle)) {
                adTitleTv.setText(RemoteControlAgentCenter.getInstance().staticData.usTradeAdsTitle);
            } else {
                adTitleTv.setText("");
            }
        }
        TextView adMsgTv = adView.findViewById(R.id.stockdetails_ad_msg);
        if (null != adMsgTv) {
            if (null != RemoteControlAgentCenter.getInstance().staticData && null != RemoteControlAgentCenter.getInstance().staticData.usTradeAdsSubTitle &&
                    !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.usTradeAdsSubTitle)) {
                adMsgTv.setText(RemoteControlAgentCenter.getInstance().staticData.usTradeAdsSubTitle);
            } else {
                adMsgTv.setText("");
            }
        }
        View adContainer = adView.findViewById(R.id.usgp_ad_container);
        if (null != adContainer) {
            // The ad is visible only when static data exists and its switch is on; otherwise the
            // container is GONE and gets no click handler.
            boolean isAdShow = null != RemoteControlAgentCenter.getInstance().staticData && RemoteControlAgentCenter.getInstance().staticData.usTradeAdsSwitch;
            if (isAdShow) {
                adContainer.setVisibility(View.VISIBLE);
                adContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 无登陆权登陆，有为用户H5
                        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                        // A user who is not logged in only gets the login action, with no browser
                        // and no report. If the login model is missing, the click goes on as if
                        // logged in.
                        if (null != login && !login.isLogin()) {
                            login.doLoginAction(context, 1);
                            return;
                        }

                        if (null != RemoteControlAgentCenter.getInstance().staticData && null != RemoteControlAgentCenter.getInstance().staticData.usTradeAdsUrl &&
                                !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.usTradeAdsUrl)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "");
                            bundle.putBoolean("us_trade", true);
                            bundle.putBoolean("refresh_shown", false);
                            bundle.putString("url", RemoteControlAgentCenter.getInstance().staticData.usTradeAdsUrl);
                            // The context is cast to Activity, so this click requires the provider
                            // to have been built with an Activity context.
                            TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, bundle, 102, 110);
                        }

                        if (null != stockData && null != stockData.mStockCode) {
                            // The click is reported only when the stock code is known.
                            CBossReporter.reportSingleProperty("sd_usstock_ad_click", "stockid", stockData.mStockCode.toString(12));
                        }
                    }
                });
            } else {
                adContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return tabIndexes;
    }

    @Override
    public View getGroupView(View bottomBarView) {
        // The remembered tab may come from a provider with more tabs; out-of-range values fall
        // back to the first tab. The catch also covers tabIndexes being null after clearGroup.
        int currentSelectIndex = SessionOneTabMemory.getInstance().getValue(stockData);
        try {
            if (currentSelectIndex >= tabIndexes.size()) {
                currentSelectIndex = 0;
            }
        } catch (Exception e) {
            currentSelectIndex = 0;
        }

        // The helper label and the listener both use the remembered current tab, so the restored
        // state matches the page content.
        helper.updateLabel(SessionOneTabMemory.getInstance().getCurrentTab());
        toolBar.setSelectedIndex(currentSelectIndex, false, true);

        // This is the position of the value 2 in tabIndexes; with the list 0, 1, 2 it is 2, and
        // that position gets the financial-report red dot.
        int forumIndex = tabIndexes.indexOf(2);

        CaiBaoRedDotUtils.updateToolsBarRedDot(toolBar, adToolBar, forumIndex, stockData);

        if (null != listener) {
            // The listener is told about the restored index, because setting the toolbar index
            // here does not go through selectedIndexChanged.
            listener.onGroupBtnSelected(currentSelectIndex, SessionOneTabMemory.getInstance().getCurrentTab());
        }
        return primaryView;
    }

    @Override
    public void clearGroup() {
        // After clearGroup, tabIndexes and toolBar are null, so this object must not be used again.
        if (tabIndexes != null) {
            tabIndexes.clear();
            tabIndexes = null;
        }

        if (toolBar != null) {
            toolBar = null;
        }
        if (context != null) {
            context = null;
        }
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public int getGroupCount() {
        return 8;
    }

    @Override
    public void refreshGroup() {

    }

// ToolsBar.SelectChangedListener 接口实现

    @Override
    public boolean selectedIndexChanged(View sender, int index) {

        // 双TabBar引起的问题， 跳过重复调用
        if (adToolBar.selectedIndex() != index) {
            adToolBar.setSelectedIndex(index, true, false);
        }

        if (null != listener) {
            listener.onGroupBtnSelectedAt(groupType, index, sender);
        }

        // Leaving tab 0 hides its item popup on both toolbars; returning to tab 0 sets the popup
        // again with false.
        if (index != 0) {
            toolBar.hideItemPopup(0);
            adToolBar.hideItemPopup(0);
        } else {
            toolBar.setItemPopup(0, false);
            adToolBar.setItemPopup(0, false);
        }

        // Selecting the value-2 tab clears its promote mark on both toolbars when the position is
        // inside the toolbar and saves the report state for this stock. Selecting tab 1 hides its
        // dot and stores the clicked flag.
        if (index == 2) {
            int forumIndex = tabIndexes.indexOf(2);
            if (forumIndex >= 0 && forumIndex < toolBar.getItemCount()) {
                toolBar.setItemPromote(forumIndex, View.INVISIBLE);
                adToolBar.setItemPromote(forumIndex, View.INVISIBLE);
            }

            CaiBaoRedDotUtils.saveCaibaoState(stockData);
        } else if (index == 1) {
            hideTabPromote();
            isDotClicked();
        }
        return true;
    }

    private boolean shouldShowDot() {
        // The flag defaults to false, so the dot shows until isDotClicked has committed true.
        boolean isClick = TPPreferenceUtil.getBoolean("STOCK_DETAIL_JIANKUANG_TAB_DOT_CLICKED", false);
        return !isClick;
    }

    private boolean isDotClicked() {
        // The committed result is returned, but selectedIndexChanged ignores it.
        return TPPreferenceUtil.commitBoolean("STOCK_DETAIL_JIANKUANG_TAB_DOT_CLICKED", Boolean.valueOf(true));
    }

    private void showTabPromote() {
        // Position 1 is fixed here rather than looked up in tabIndexes, and both toolbars are
        // updated so the pinned copy shows the same dot.
        toolBar.setItemPromote(1, View.VISIBLE);
        adToolBar.setItemPromote(1, View.VISIBLE);
    }

    private void hideTabPromote() {
        toolBar.setItemPromote(1, View.INVISIBLE);
        adToolBar.setItemPromote(1, View.INVISIBLE);
    }

}
