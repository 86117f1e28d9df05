/*
 * Drives the risk group (group 2) of a stock-details ExpandableListView: it watches the fragment's
 * list scrolling, calls the view's showLoading and hideLoading at most once each as the risk
 * layout comes into range, and scrolls to the section behind a tapped risk tag. The constructor
 * registers scrollListener with the fragment and release removes it, so the two calls must pair
 * up. bindRiskViewHolder must supply the adapter's holder first, since tag clicks and position
 * checks return early without it. onDataRefreshed and each qualifying scroll event both feed
 * checkRiskLayoutPosition, which shares two once-only flags with the scroll-distance check.
 */
package com.tencent.portfolio.stockdetails.hs.risk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.stockdetails.SessionOneTabMemory;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskGeneralInfoTagItem;
import com.tencent.portfolio.utils.ResouceUtil;
import com.tencent.portfolio.webview.CustomBrowserActivity;

class HsRiskPresenterImpl implements IRiskPresenter {
    private Context context;

    private LayoutInflater inflater;
    private ExpandableListView listView;
    private boolean isOneTabMode;

    private int pageType;

    /**
     * Once-only guards: hasReportedOnScroll blocks further showLoading calls and
     * hasReportedOnVisible blocks further hideLoading calls; once both are true,
     * checkRiskLayoutPosition stops measuring.
     */
    private boolean hasReportedOnScroll = false;
    private boolean hasReportedOnVisible = false;

    /**
     * -100 marks that saveScrollOffset has not been called yet, and while it holds, the
     * scroll-distance trigger in onScroll is skipped. currentOffset is the estimated pixel
     * distance scrolled, rebuilt on each qualifying scroll event.
     */
    private  int savedOffset = -100;
    private int currentOffset;
    /**
     * Last value given to setScrollState; onScroll does nothing unless it equals 3.
     */
    private int scrollState;

    /**
     * Bar height plus common gap height, taken off tag-click offsets so the target section lands
     * below that band rather than under it.
     */
    private int offsetHeight;

    private View goTopView;
    private StockDetailsFragment fragment;
    private IRiskView riskView;
    private HSRiskAdapter.HSRiskViewHolder viewHolder;

    /**
     * Flat list position of group 2, read 500 ms after a tag click; 0 means not known yet and
     * turns off the go-top hiding in onScroll.
     */
    private int groupFlatPosition;

    HsRiskPresenterImpl(Context context, int pageType, ExpandableListView listView, IRiskView riskView, StockDetailsFragment fragment,
                        LayoutInflater inflater) {
        this.context = context;
        this.pageType = pageType;

        this.riskView = riskView;
        this.listView = listView;

        this.fragment = fragment;
        if (this.fragment != null) {
            fragment.addScrollListener(this.scrollListener);
        }

        this.inflater = inflater;

        // Read once here, so a later tab change does not update it.
        this.isOneTabMode = (SessionOneTabMemory.getInstance().getCurrentTab() == 3);

        // getDimension returns float pixels; the sum is truncated to an int.
        this.offsetHeight = (int) (this.context.getResources().getDimension(R.dimen.stockdetails_bar_height) + this.context.getResources().getDimension(R.dimen.common_gap_height));
    }

    @Override
    public void onFeedbackClick() {
        CBossReporter.reportEventName("sd_saolei_feedback_click");

        // If the login service is missing, nothing happens; a logged-in user gets the feedback
        // page and anyone else is sent to login.
        PortfolioLogin loginSevice = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginSevice != null && loginSevice.isLogin()) {
            //软件有登录账号，请求投诉页面
            String URL = DomainManager.INSTANCE.getAssistantServer() + "/aics-cloud/xiaomi/page.do?channel=74&id=22187";
            Bundle bundle = new Bundle();
            bundle.putString("url", URL);
            bundle.putBoolean("refresh_shown", false);
            // context must be an Activity here, or the cast throws ClassCastException.
            TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, bundle, 102, 110);
        } else if (loginSevice != null) {
            loginSevice.doLoginAction(context, 1);
        }
    }

    @Override
    public void onDataRefreshed() {
        checkRiskExposure();
    }

    @Override
    public void onGeneralInfoTagClick(HsRiskGeneralInfoTagItem item) {
        // Without a bound holder there are no layouts to measure, so the click is ignored before
        // anything is reported.
        if (item == null || this.viewHolder == null) {
            return;
        }

        CBossReporter.reportSingleProperty("sd_saolei_risktag_click", "tag_name_eng", item.tag_name_eng);

        int offset = 0;
        // module picks the top-level container (1 to 4) and module_name the sub-section inside it.
        // getTop is relative to the parent view, so the container's and the sub-section's tops are
        // added, and the matched sub-section is expanded. An unknown name leaves only the
        // container's top, and an unknown module leaves offset at 0, which still scrolls to group
        // 2's top.
        if (item.module == 1) {
            offset += this.viewHolder.operationLayout.getTop();

            if ("股权风险".equals(item.module_name)) {
                offset += this.viewHolder.stockRightLayout.getTop();
                this.viewHolder.stockRightLayout.setExpanded(true);
            } else if ("诉讼仲裁".equals(item.module_name)) {
                offset += this.viewHolder.lawSuitLayout.getTop();
                this.viewHolder.lawSuitLayout.setExpanded(true);
            } else if ("高管增减持".equals(item.module_name)) {
                offset += this.viewHolder.reduceItemView.getTop();
                this.viewHolder.reduceItemView.setExpanded(true);
            } else if ("高管变动".equals(item.module_name)) {
                offset += this.viewHolder.changeItemView.getTop();
                this.viewHolder.changeItemView.setExpanded(true);
            }
        } else if (item.module == 2) {
            offset += this.viewHolder.financeLayout.getTop();
            if ("业绩".equals(item.module_name)) {
                offset += this.viewHolder.operationResultLayout.getTop();
                this.viewHolder.operationResultLayout.setExpanded(true);
            } else if ("商誉".equals(item.module_name)) {
                offset += this.viewHolder.goodwillLayout.getTop();
                this.viewHolder.goodwillLayout.setExpanded(true);
            } else if ("Z值".equalsIgnoreCase(item.module_name)) {
                offset += this.viewHolder.zValueLayout.getTop();
                this.viewHolder.zValueLayout.setExpanded(true);
            } else if ("审计意见".equals(item.module_name)) {
                offset += this.viewHolder.auditLayout.getTop();
                this.viewHolder.auditLayout.setExpanded(true);
            } else if ("不良贷款".equals(item.module_name)) {
                offset += this.viewHolder.badLoanLayout.getTop();
                this.viewHolder.badLoanLayout.setExpanded(true);
            } else if ("经营现金流占比".equals(item.module_name)) {
                offset += this.viewHolder.operationCashLayout.getTop();
                this.viewHolder.operationCashLayout.setExpanded(true);
            } else if ("应收账款占比".equals(item.module_name)) {
                offset += this.viewHolder.receivableAccountLayout.getTop();
                this.viewHolder.receivableAccountLayout.setExpanded(true);
            } else if ("财务杠杆".equals(item.module_name)) {
                offset += this.viewHolder.financialLeverageLayout.getTop();
                this.viewHolder.financialLeverageLayout.setExpanded(true);
            }
        } else if (item.module == 3) {
            offset += this.viewHolder.opinionLayout.getTop();
            offset += this.viewHolder.opinionItemLayout.getTop();
            this.viewHolder.opinionItemLayout.setExpanded(true);
        } else if (item.module == 4) {
            offset += this.viewHolder.quoteLayout.getTop();
            if ("限售解禁".equals(item.module_name)) {
                offset += this.viewHolder.quoteLiftSaleLayout.getTop();
                this.viewHolder.quoteLiftSaleLayout.setExpanded(true);
            } else if ("北向资金".equals(item.module_name)) {
                offset += this.viewHolder.lgtFlowLayout.getTop();
                this.viewHolder.lgtFlowLayout.setExpanded(true);
            } else if ("主力资金".equalsIgnoreCase(item.module_name)) {
                offset += this.viewHolder.mainFlowLayout.getTop();
                this.viewHolder.mainFlowLayout.setExpanded(true);
            } else if ("估值".equals(item.module_name)) {
                offset += this.viewHolder.quoteEstimateLayout.getTop();
                this.viewHolder.quoteEstimateLayout.setExpanded(true);
            } else if ("历史波动".equals(item.module_name)) {
                offset += this.viewHolder.historyVolatilityLayout.getTop();
                this.viewHolder.historyVolatilityLayout.setExpanded(true);
            } else if ("最大回撤".equals(item.module_name)) {
                offset += this.viewHolder.maxDrawLayout.getTop();
                this.viewHolder.maxDrawLayout.setExpanded(true);
            } else if ("20日日均成交".equals(item.module_name)) {
                offset += this.viewHolder.avgVolume20DaysLayout.getTop();
                this.viewHolder.avgVolume20DaysLayout.setExpanded(true);
            }
        }

        //被折叠之后，其后面item的具体位置，会滞后的
        updateGroupFlatPosition();

        //仅折叠可能导致误差, offsetHeight 是外在的误差
        scrollToRiskGroup(offset - this.offsetHeight);

        // The go-top bar appears on every tag click; onScroll hides it again once the list scrolls
        // back above group 2.
        showGoTopView(this.viewHolder);
    }

    /**
     * Lazily inflates the go-top bar into the fragment's content view, once only, then shows it
     * and rebinds its click handler. Content views that are not a ViewGroup get nothing.
     */
    private void showGoTopView(HSRiskAdapter.HSRiskViewHolder viewHolder) {
        View foregroudView = this.fragment.getContentView();

        if (foregroudView instanceof ViewGroup) {
            if (this.goTopView == null) {
                this.goTopView = this.inflater.inflate(R.layout.stockdetails_hs_risk_gotop_floating_layout, (ViewGroup) foregroudView, false);

                // Bar height of 28 dp converted to pixels.
                int className = JarEnv.dip2pix(28);
                if (foregroudView instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, className);

                    // Sits directly above the bottom bar when the layout has one; otherwise it is
                    // pinned to the parent bottom with a margin equal to the bottom bar's height,
                    // so it still clears that bar.
                    if (foregroudView.findViewById(R.id.stock_details_bottom_bar) != null) {
                        lp.addRule(RelativeLayout.ABOVE, R.id.stock_details_bottom_bar);
                    } else {
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        lp.bottomMargin = ResouceUtil.getDimensionPixelSize2(R.dimen.stockdetails_bottombar_height);
                    }

                    ((RelativeLayout) foregroudView).addView(this.goTopView, lp);
                } else if (foregroudView instanceof FrameLayout) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, className);
                    // Same placement for a FrameLayout: bottom gravity plus a bottom-bar-height
                    // margin.
                    params.gravity = Gravity.BOTTOM;
                    params.bottomMargin = ResouceUtil.getDimensionPixelSize2(R.dimen.stockdetails_bottombar_height);

                    ((FrameLayout) foregroudView).addView(this.goTopView, params);
                }
            }

            // Visibility and listener are set again on each call, so a bar hidden by a click or by
            // scrolling comes back.
            this.goTopView.setVisibility(View.VISIBLE);
            this.goTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HsRiskPresenterImpl.this.goTopView.setVisibility(View.GONE);
                    // A negative offset puts group 2's first child that many pixels below the list
                    // top, which is one bar height down.
                    HsRiskPresenterImpl.this.scrollToRiskGroup(-ResouceUtil.getDimensionPixelSize2(R.dimen.stockdetails_bar_height));

                    CBossReporter.reportEventName("sd_saolei_gotop_click");
                }
            });
        }
    }

    /**
     * Resets the cached position to 0 at once and refreshes it only after 500 ms, so onScroll's
     * hide rule stays off while a just-expanded section shifts the rows below it.
     */
    private void updateGroupFlatPosition() {
        this.groupFlatPosition = 0;
        if (this.listView != null) {
            this.listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Group 2 is the risk group everywhere in this class.
                    long groupPackedPosition = ExpandableListView.getPackedPositionForGroup(2);
                    HsRiskPresenterImpl.this.groupFlatPosition = HsRiskPresenterImpl.this.listView.getFlatListPosition(groupPackedPosition);
                }
            }, 500);
        }
    }

    /**
     * Scrolls so that group 2's first child row has its top at -offset, making a positive offset
     * scroll that many pixels into the row.
     */
    private void scrollToRiskGroup(final int offset) {
        if (this.listView != null) {
            // Expanding first makes sure the group has a child at position + 1, and posting the
            // scroll lets it run after the list lays out that expansion.
            this.listView.expandGroup(2);

            this.listView.post(new Runnable() {
                @Override
                public void run() {
                    long groupPackedPosition = ExpandableListView.getPackedPositionForGroup(2);
                    int position = HsRiskPresenterImpl.this.listView.getFlatListPosition(groupPackedPosition);
                    // Example: container top 600, section top 200 and offsetHeight 150 give an
                    // offset of 650. The row top goes to -650, so the section, 800 pixels into the
                    // row, shows at 150, just under the bar band.
                    HsRiskPresenterImpl.this.listView.smoothScrollToPositionFromTop(position + 1, -offset);
                }
            });
        }
    }

    @Override
    public void saveScrollOffset() {
        // Baseline for the scroll-distance check in onScroll.
        this.savedOffset = currentOffset;
    }

    @Override
    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void release() {
        // Undoes the registration made in the constructor.
        if (this.fragment != null && this.scrollListener != null) {
            this.fragment.removeScrollListener(this.scrollListener);
        }
    }

    @Override
    public void bindRiskViewHolder(HSRiskAdapter.HSRiskViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    private void checkRiskExposure() {
        // Outside one-tab mode, the first refresh calls showLoading and sets both flags. Later
        // position checks then stop at once, so hideLoading is never reached from them.
        if (!this.isOneTabMode && this.riskView != null && !this.hasReportedOnScroll) {
            this.riskView.showLoading();
            this.hasReportedOnScroll = true;
            this.hasReportedOnVisible = true;
        }

        // A pending mark in the shared session memory is used up here and cleared so the next
        // refresh does not repeat it. Only the scroll flag is set, which leaves the visibility
        // check live.
        if (SessionOneTabMemory.getInstance().isPending()) {
            SessionOneTabMemory.getInstance().setPending(false);
            this.riskView.showLoading();
            this.hasReportedOnScroll = true;
        }

        //刷新进入 cuz 一屏就可以展示完全
        checkRiskLayoutPosition();
    }

    //隐式刷新进入
    private void checkRiskLayoutPosition() {
        if (this.viewHolder == null) {
            return;
        }

        if (this.hasReportedOnScroll && this.hasReportedOnVisible) {
            return;
        }

        // Only the last visible row is examined; when it holds the risk layout, its top shows how
        // far that layout has come onto the screen.
        int lastChildIndex = this.listView.getChildCount() - 1;
        if (lastChildIndex >= 0) {
            View child = this.listView.getChildAt(lastChildIndex);

            if (child.findViewById(R.id.main_hs_risk_layout) != null) {
                int childTop = child.getTop();
                int listBottom = this.listView.getHeight();
                // Height is 0 before the first layout pass, so the screen height minus 92 dp
                // stands in as the visible bottom.
                if (listBottom == 0) {
                    listBottom = (int) (JarEnv.sScreenHeight - JarEnv.dip2pix(92.0F));
                }

                // Example: with a bottom of 1800, a row top of 1300 is below 1400, so showLoading
                // fires once.
                if (childTop < listBottom - 400 && !this.hasReportedOnScroll) {
                    this.riskView.showLoading();
                    this.hasReportedOnScroll = true;
                }

                // This needs the row to rise further, until the risk tag list clears the bottom by
                // 90 dp. Example: tag list top 200 and 90 dp of 270 px give a threshold of 1800 -
                // 200 - 270 = 1330, and a top of 1300 passes it.
                if (childTop < (listBottom - this.viewHolder.overviewPanel.getRiskTagListTop() - JarEnv.dip2pix(90.0F)) && !this.hasReportedOnVisible) {
                    this.riskView.hideLoading();
                    this.hasReportedOnVisible = true;
                }
            }
        }
    }

    /**
     * AbsListView reports only positions, so for each first-visible position this records that
     * row's height and top. From these it rebuilds the total scroll distance in pixels.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        private class ItemRecord {
            int height = 0;
            int top = 0;
        }

        private SparseArray records = new SparseArray(0);
        private int lastFirstVisible = 0;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Scroll events are ignored unless the last state passed to setScrollState is 3.
            if (3 != HsRiskPresenterImpl.this.scrollState) {
                return;
            }

            // Scrolling back above group 2 hides the go-top bar, but only once its flat position
            // is known.
            if (HsRiskPresenterImpl.this.groupFlatPosition > 0 && firstVisibleItem < HsRiskPresenterImpl.this.groupFlatPosition) {
                if (HsRiskPresenterImpl.this.goTopView != null && HsRiskPresenterImpl.this.goTopView.getVisibility() == View.VISIBLE) {
                    HsRiskPresenterImpl.this.goTopView.setVisibility(View.GONE);
                }
            }

            this.lastFirstVisible = firstVisibleItem;

            View child = view.getChildAt(0);
            if (child != null) {
                // One record per position is reused and overwritten with the latest height and
                // top; append inserts or replaces the key.
                ItemRecord itemRecord = (ItemRecord) records.get(firstVisibleItem);
                if (itemRecord == null) {
                    itemRecord = new ItemRecord();
                }

                itemRecord.height = child.getHeight();
                itemRecord.top = child.getTop();

                records.append(firstVisibleItem, itemRecord);

                HsRiskPresenterImpl.this.currentOffset = computeScrollOffset();
                if (HsRiskPresenterImpl.this.savedOffset != -100) {
                    int delta = HsRiskPresenterImpl.this.currentOffset - HsRiskPresenterImpl.this.savedOffset;
                    // showLoading fires once, when the list has moved more than 400 pixels down
                    // from the saved offset.
                    if (!HsRiskPresenterImpl.this.hasReportedOnScroll && (delta > 400) && HsRiskPresenterImpl.this.riskView != null) {
                        HsRiskPresenterImpl.this.riskView.showLoading();
                        HsRiskPresenterImpl.this.hasReportedOnScroll = true;
                    }
                }
            }

            checkRiskLayoutPosition();
        }

        // Sums recorded heights of all rows above the first visible one, minus that row's top.
        // Example: rows 0 and 1 of 300 and 500, and row 2 first visible at top -120, give 920.
        private int computeScrollOffset() {
            int top = 0;
            ItemRecord itemRecord = null;

            // Positions never recorded, such as rows skipped in a fast fling, add 0, so the result
            // can run low.
            for (int i = 0; i < this.lastFirstVisible; ++i) {
                itemRecord = (ItemRecord) records.get(i);
                if (itemRecord != null) {
                    top += itemRecord.height;
                }
            }

            itemRecord = (ItemRecord) records.get(this.lastFirstVisible);
            // With no record yet, the first visible row counts as top 0.
            if (itemRecord == null) {
                itemRecord = new ItemRecord();
            }

            top -= itemRecord.top;
            return top;
        }
    };
}
