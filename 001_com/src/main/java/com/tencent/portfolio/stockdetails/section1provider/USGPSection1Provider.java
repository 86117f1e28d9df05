/*
 * Builds the first-section tab bar for a US stock detail page as two copies inflated from one
 * layout: an inline bar returned by getGroupView and a floating copy served by getStickyView for
 * the pinned header. The layout and the tab list depend on whether UsAnalysisSupportStockManager
 * supports the stock, and a fifth tab id 4 is added when it does. This class listens on the inline
 * bar, and selectedIndexChanged mirrors each choice onto the floating bar, forwards it to the
 * group listener and updates the promote and popup state on both bars. The restored tab comes from
 * SessionOneTabMemory. clearGroup drops the tab list, inline toolbar, context and listener that
 * the other group methods read.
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
import com.tencent.portfolio.stockdetails.analysis.UsAnalysisSupportStockManager;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.utils.CaiBaoRedDotUtils;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.ArrayList;

public class USGPSection1Provider implements ToolsBar.SelectChangedListener, IGroupComponent, IStickyHeaderProvider {

    /**
     * Tab ids in toolbar order, so a toolbar position is an index into this list. It holds 0 to 3,
     * plus 4 when analysis is supported, and clearGroup sets it to null.
     */
    private ArrayList<Integer> tabIndexes = new ArrayList<>();
    /**
     * 复用 toolBar（内联版本）。
     */
    private ToolsBar toolBar = null;
    /**
     * 复用 toolbarView（内联版本）。
     */
    private View toolbarView = null;
    /**
     * 复用 stickyView（浮版版本）。
     */
    public View stickyView;
    /**
     * 段位置。
     */
    private int stickyOffset;


    private Context context = null;
    private int sectionType = 2;
    private ToolsBar floatingToolBar = null;

    private IGroupBtnSelectedListener groupBtnListener;

    /**
     * Created at the end of the constructor with both toolbars; getGroupView uses it to refresh
     * the label before restoring the selection.
     */
    private final GPSectionProviderHelper helper;
    private final BaseStockData stockData;
    /**
     * Fixed at construction and false when stockData is null; it chooses the inflated layout and
     * decides whether tab id 4 is added.
     */
    private final boolean hasAnalysis;

    public USGPSection1Provider(Context context, int sectionType,
                                IGroupBtnSelectedListener groupBtnListener,
                                BaseStockData stockData) {
        this.context = context;
        this.sectionType = sectionType;
        this.groupBtnListener = groupBtnListener;
        this.stockData = stockData;
        hasAnalysis = stockData != null ? UsAnalysisSupportStockManager.isSupported(stockData.getStockCodeStr(7)) : false;

        {
            if (hasAnalysis) {
                // Both copies are inflated from the same layout so the same view ids resolve in
                // each; the inline one is returned by getGroupView and the other becomes the
                // pinned header.
                toolbarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_usgp_has_analysis_section1_toolbar, null, false);
                stickyView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_usgp_has_analysis_section1_toolbar, null, false);
            }
            else {
                toolbarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_usgp_section1_toolbar, null, false);
                stickyView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_usgp_section1_toolbar, null, false);
            }

            //set ad title, message, and visibility
            setupAdBanner(toolbarView);

            // the sticky copy never shows the ad banner
            View stickyAdBanner = stickyView.findViewById(R.id.usgp_ad_container);
            if (stickyAdBanner != null) {
                stickyAdBanner.setVisibility(View.GONE);
            }

            floatingToolBar = (ToolsBar) stickyView.findViewById(R.id.stock_details_us_gp_section1_tool_bar);
            this.toolBar = (ToolsBar) toolbarView.findViewById(R.id.stock_details_us_gp_section1_tool_bar);
            Resources res =  context.getResources();
            if(res!= null)
            {
                // getDimension returns pixels as a float and the cast truncates them; the same
                // margin goes on both bars so their items line up.
                int margin =  (int)(res.getDimension(R.dimen.dimen_dp_4));
                this.toolBar .setMartinLeft(margin);
                floatingToolBar.setMartinLeft(margin);
            }
            // Registered on the inline bar; selectedIndexChanged then copies each choice onto the
            // floating bar.
            if (this.toolBar !=null) this.toolBar.setOnSelectedChangedListener(this);

            ToolBarUtils.syncToolBars(toolbarView, this.toolBar, floatingToolBar);

            tabIndexes.add(0);
            tabIndexes.add(1);
            tabIndexes.add(2);
            tabIndexes.add(3);
            if (hasAnalysis) {
                tabIndexes.add(4);
            }

            // Created last, once both toolbars exist and the tab list is filled, and
            // refreshSection is called on it at once.
            helper = new GPSectionProviderHelper(context, this.sectionType, 0, this.toolBar, this.floatingToolBar, groupBtnListener, this.stockData);
            helper.refreshSection();
        }
    }

    @Override
    public int getHeaderHeight() {
        // Returns the measured height of the inline ad container, which is 0 before the first
        // layout or when the layout has no such view; the sticky copy's banner is not counted.
        View visibility = toolbarView.findViewById(R.id.usgp_ad_container);
        int height = 0;
        if (visibility != null) {
            height = visibility.getHeight();
        }
        return height;
    }

    /**
     * 是否固定头
     *
     * @return true/false
     */
    @Override
    public boolean isHeaderPinned() {
        // Pinning needs both floating views and at least two tabs. Calling this after clearGroup
        // throws, because getGroupPositions returns null by then.
        return stickyView != null && floatingToolBar != null && getGroupPositions().size() > 1;
    }

    /**
     * 获取段内数
     */
    @Override
    public int getStickyCount() {
        // Returns whatever setStickyPosition last stored, or 0 until it is called.
        return stickyOffset;
    }

    /**
     * 设置段位置
     */
    @Override
    public void setStickyPosition(int offset) {
        stickyOffset = offset;
    }

    /**
     * 获取头
     *
     * @return view
     */
    @Override
    public View getStickyView() {
        // Both branches return stickyView. When both floating views exist, it is first removed
        // from any current parent, because an Android view can have only one parent and the caller
        // attaches it elsewhere.
        View view = null;
        if (stickyView != null && floatingToolBar != null) {
            if (stickyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) stickyView.getParent()).removeView(stickyView);
            }
            view = stickyView;
        } else
            view = stickyView;


        return view;
    }

    /**
     * Fills the banner from RemoteControlAgentCenter static data. Title and subtitle fall back to
     * empty text when the data or the string is missing or empty, and the container shows only
     * when usTradeAdsSwitch is on.
     */
    private void setupAdBanner(View toolbarView){

        // set title
        TextView titleView = (TextView) toolbarView.findViewById(R.id.stockdetails_ad_title);
        if (titleView != null) {

            if (RemoteControlAgentCenter.getInstance().staticData != null &&
                    RemoteControlAgentCenter.getInstance().staticData.usTradeAdsTitle != null &&
                    !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.usTradeAdsTitle)) {

                titleView.setText(RemoteControlAgentCenter.getInstance().staticData.usTradeAdsTitle);

            } else {

                titleView.setText("");
            }
        }

        // set message
        TextView msgView = (TextView) toolbarView.findViewById(R.id.stockdetails_ad_msg);
        if (msgView != null) {

            if (RemoteControlAgentCenter.getInstance().staticData != null &&
                    RemoteControlAgentCenter.getInstance().staticData.usTradeAdsSubTitle != null &&
                    !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.usTradeAdsSubTitle)) {

                msgView.setText(RemoteControlAgentCenter.getInstance().staticData.usTradeAdsSubTitle);

            } else {

                msgView.setText("");
            }
        }


        // set visibility
        View adContainer = toolbarView.findViewById(R.id.usgp_ad_container);
        if (adContainer != null) {

            boolean isAdvertised = RemoteControlAgentCenter.getInstance().staticData != null &&
                    RemoteControlAgentCenter.getInstance().staticData.usTradeAdsSwitch;

            if (isAdvertised) {

                adContainer.setVisibility(View.VISIBLE);

                adContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // When getModel returns a login object whose user is signed out, the tap
                        // only starts login and returns, so no page opens and no click is
                        // reported. With no login object or a signed-in user, the browser opens
                        // when the URL is non-empty.
                        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                        if (login != null && !login.isLoggedIn()) {

                            login.doLoginAction(context, 1);
                            return;

                        } else {

                            // jump out
                            if (RemoteControlAgentCenter.getInstance().staticData != null &&
                                    RemoteControlAgentCenter.getInstance().staticData.usTradeAdsUrl != null &&
                                    !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.usTradeAdsUrl)) {

                                Bundle webBundle = new Bundle();
                                webBundle.putString("title", "");
                                webBundle.putBoolean("us_trade", true);
                                webBundle.putBoolean("refresh_shown", false);
                                webBundle.putString("url", RemoteControlAgentCenter.getInstance().staticData.usTradeAdsUrl);
                                // Casts context to Activity. It fails if the provider was built
                                // with a non-Activity context, or after clearGroup has set
                                // context to null.
                                TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class,
                                        webBundle, 102, 110);

                            }

                        }

                        // Reached whenever the tap did not stop at the login prompt, including
                        // when no URL was set, so a click is reported even if nothing opened.
                        if (stockData != null && stockData.mStockCode != null) {
                            CBossReporter.reportSingleProperty("sd_usstock_ad_click", "stockid", stockData.mStockCode.toString(12));
                        }
                    }
                });

            } else {

                adContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see later changes, and null after
     * clearGroup.
     */
    @Override
    public ArrayList<Integer> getGroupPositions() {
        return tabIndexes;
    }


    @Override
    public int getGroupCount() {
        // A fixed count that does not follow the size of tabIndexes.
        return 8;
    }

    @Override
    public View getGroupView(View parent) {

        // Restores the stored tab position for this stock. Values past the end fall back to 0:
        // with four tabs a stored 4 gives 4 >= 4 and becomes 0, while with analysis (five tabs) it
        // is kept. The catch also yields 0 when tabIndexes is null.
        int index = SessionOneTabMemory.getInstance().getValue(stockData);
        try {
            if (index >= tabIndexes.size()) {
                index = 0;
            }
        } catch (Exception e) {
            index = 0;
        }
        // The label is refreshed from the session's current tab before the selection is applied.
        helper.updateLabel(SessionOneTabMemory.getInstance().getCurrentTab());
        toolBar.setSelectedIndex(index,false,true);
        // update caibao red dot
        int caibaoIndex = tabIndexes.indexOf(3);
        CaiBaoRedDotUtils.updateToolsBarRedDot(toolBar, floatingToolBar, caibaoIndex, stockData);
        // The listener gets the restored position that was just selected, together with the
        // session's current tab.
        if (groupBtnListener != null) {
            groupBtnListener.onGroupBtnSelected(index, SessionOneTabMemory.getInstance().getCurrentTab());
        }
        return toolbarView;

    }


    @Override
    public void clearGroup() {
        // Releases the tab list, inline toolbar, context and listener; the floating views, helper
        // and stock data stay in place.
        if (tabIndexes != null) {
            tabIndexes.clear();
            tabIndexes = null;
        }
        if(  toolBar!=null) toolBar = null;;
        context = null;
        groupBtnListener = null;
    }

    @Override
    public void refreshGroup() {

    }

    @Override
    public boolean selectedIndexChanged(View view, int newIndex) {
        // Guarded so a floating bar that already shows this position is not set again.
        if (floatingToolBar.selectedIndex() != newIndex)
            floatingToolBar.setSelectedIndex(newIndex, true, false);
        if ((groupBtnListener != null)) {
            groupBtnListener.onGroupBtnSelectedAt(sectionType, newIndex, view);
        }


        switch (newIndex){
            // Position 3 holds tab id 3 in this list. When that position is within the inline
            // bar's item count, the promote mark on both bars is set to 4, and the state is then
            // saved for this stock.
            case 3:
                int caibaoIndex = tabIndexes.indexOf(3);
                if (caibaoIndex >= 0 && caibaoIndex < toolBar.getItemCount() ) {
                    toolBar.setItemPromote(caibaoIndex, 4);
                    floatingToolBar.setItemPromote(caibaoIndex, 4);
                }
                CaiBaoRedDotUtils.saveCaibaoState(stockData);
                break;
        }

        // Item 0's popup is hidden on both bars whenever another position is chosen, and set again
        // when position 0 is chosen.
        if (newIndex != 0) {
            toolBar.hideItemPopup(0);
            floatingToolBar.hideItemPopup(0);
        } else {
            toolBar.setItemPopup(0, false);
            floatingToolBar.setItemPopup(0, false);
        }
        return true;
    }
}
