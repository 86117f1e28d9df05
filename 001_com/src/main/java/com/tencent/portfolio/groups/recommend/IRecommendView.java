/*
 * Builds and drives the empty-group recommendation card. The constructor inflates a layout with a
 * six-slot stock grid and picks which of three panels shows from two persisted flags. It also
 * subscribes to a local broadcast and to experiment-config changes, and release undoes both
 * subscriptions. The close and show buttons rewrite a flag and broadcast the change so listening
 * cards re-run updateVisibility. onShow reports an impression, asks the subclass to load stocks
 * when it holds none and, after a two-second delay, may play a single shimmer sweep over the add
 * button. The click and check callbacks that this class registers on its views come from a
 * subclass, as do loading and refreshing.
 */
package com.tencent.portfolio.groups.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.foundation.utility.CommonBroadCastReceiver;
import com.tencent.portfolio.awardtask.OperationTaskManager;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.module.launchtask.DelayInitDispatcher;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.sd.core.model.WebPageBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 默认推荐View
 */

public abstract class IRecommendView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AbtInfoCallCenter.TabAbtListener {
    /**
     * Created by initViews, which the constructor calls, so it is non-null once construction
     * finishes.
     */
    protected RelativeLayout rootView;

    protected View noDataView;
    protected View gridStocksView;
    /**
     * One entry per grid slot in creation order. Even indices are left-column slots and odd
     * indices are right-column slots, top to bottom, so index 3 is the second slot of the right
     * column.
     */
    protected ArrayList<View> itemViews = new ArrayList<>();
    /**
     * Parallel to itemViews. Each inner list holds seven views at fixed positions: 0 stock
     * container, 1 empty placeholder, 2 checkbox, 3 name, 4 percent, 5 tips, 6 percent date.
     * Reordering the add calls in initViews shifts these positions.
     */
    protected ArrayList<ArrayList<View>> itemSubViewLists = new ArrayList<>();
    protected TextView titleView;
    protected TextView addStocksView;
    protected View addStocksShimmer;
    protected TextView refreshStocksView;
    protected TPAsyncCommonRequest asyncRequest;
    protected ViewGroup parentContainer;
    protected String groupCode = "";
    protected String groupType;
    /**
     * Set by onShow and cleared by onHide; canShowShimmer refuses to play while it is false.
     */
    protected boolean isShown = false;
    /**
     * Sent as the stocklist parameter of the show report; this class itself never reassigns it.
     */
    protected String stockList = "";
    protected GroupEmptyRecommendManager manager;
    protected View onlyScanView;
    protected View recommendView;
    protected View noRecommendView;

    protected LayoutInflater inflater;

    /**
     * Static, so it counts shimmer plays across every instance. Once playShimmer raises it to 1,
     * canShowShimmer blocks every card until something resets this public field.
     */
    public static int shimmerPlayCount = 0;
    protected boolean loadingFlag;

    protected View bubbleTarget;

    /**
     * Order matters here: initViews must run first, because updateVisibility dereferences the
     * panels it looks up. The receiver registration and the listener added here are removed again
     * by release.
     */
    public IRecommendView(GroupEmptyRecommendManager groupEmptyRecommendManager, String groupType,
                          String group, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        inflater = layoutInflater;
        manager = groupEmptyRecommendManager;
        groupCode = group;
        this.groupType = groupType;
        parentContainer = viewGroup;
        initViews();
        updateVisibility();
        registerReceiver();
        AbtInfoCallCenter.getInstance().addTabAbtListener(this);
    }

    public void reportSlip() {
        // Tags the event with the group's market label, for example "美股" for "us".
        MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.recommend_slip", "groupname", RecommendUtils.getMarketLabel(groupCode));
    }

    /**
     * Re-inflates only if rootView is null, which the constructor normally prevents.
     */
    public View getRootView() {
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }

    /**
     * Scan-only mode takes priority over the close flag. Otherwise the close flag chooses between
     * the recommendation panel and the closed-state panel. The recommendation panel is set
     * INVISIBLE rather than GONE, so it keeps its layout space.
     */
    private void updateVisibility() {
        if (TPMmkvUtil.getBoolean("user_only_scan_mode", false)) {
            onlyScanView.setVisibility(View.VISIBLE);
            recommendView.setVisibility(View.INVISIBLE);
            noRecommendView.setVisibility(View.GONE);
        } else {
            onlyScanView.setVisibility(View.GONE);
            if (TPMmkvUtil.getBoolean("user_close_recommend", false)) {
                recommendView.setVisibility(View.INVISIBLE);
                noRecommendView.setVisibility(View.VISIBLE);
            } else {
                recommendView.setVisibility(View.VISIBLE);
                noRecommendView.setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {
        // Inflated with no parent, so rootView is not attached to any container here.
        rootView = (RelativeLayout) inflater.inflate(R.layout.group_empty_recommend_layout_v2, null, false);
        recommendView = rootView.findViewById(R.id.recommend_view);
        noRecommendView = rootView.findViewById(R.id.no_recommend_view);
        onlyScanView = rootView.findViewById(R.id.only_scan_view);
        addStocksView = rootView.findViewById(R.id.tv_add_stocks);
        addStocksShimmer = rootView.findViewById(R.id.tv_add_stocks_shimmer);
        refreshStocksView = rootView.findViewById(R.id.refresh_stocks);
        bubbleTarget = rootView.findViewById(R.id.bubble_target);
        // The refresh label, the change tip and its icon all route their clicks to this object's
        // onClick.
        refreshStocksView.setOnClickListener(this);
        ((DesignSpecificationTextView) rootView.findViewById(R.id.change_stocks_tips)).setOnClickListener(this);
        ((IconfontTextView) rootView.findViewById(R.id.change_stocks_icon)).setOnClickListener(this);
        addStocksView.setOnClickListener(this);
        gridStocksView = rootView.findViewById(R.id.gl_stocks);
        noDataView = rootView.findViewById(R.id.nodata_ll);
        titleView = rootView.findViewById(R.id.title);

        recommendView.findViewById(R.id.recommend_close_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persists the choice first and then broadcasts, so receivers listening for this
                // action, such as broadcastReceiver below, read the new value when they re-run
                // updateVisibility.
                TPMmkvUtil.putBoolean("user_close_recommend", true);
                LocalBroadcastManager.getInstance(getRootView().getContext()).sendBroadcast(new Intent("RECOMMEND_CARD_STATUS_CHANGED"));
            }
        });
        noRecommendView.findViewById(R.id.show_recommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPMmkvUtil.putBoolean("user_close_recommend", false);
                LocalBroadcastManager.getInstance(getRootView().getContext()).sendBroadcast(new Intent("RECOMMEND_CARD_STATUS_CHANGED"));
            }
        });
        noRecommendView.findViewById(R.id.search_stocks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored flag chooses between two search pages. Both paths pass intent_from_path
                // 102 and report a search_page_created event whose page_type records which page
                // opened.
                boolean isKuiklyEnable = TPMmkvUtil.getBoolean("kuikly_search_enabled", false);
                if (isKuiklyEnable) {
                    WebPageBean webPageBean = new WebPageBean();
                    webPageBean.p_key = "CSearchPage";
                    webPageBean.p_showNav = true;
                    webPageBean.p_param = new HashMap<>();
                    webPageBean.p_param.put("intent_from_path", 102);
                    // The page description is serialized to JSON and encoded into the scheme's
                    // info parameter.
                    RouterFactory.getInstance().jumpToSchemeWithCodes(getRootView().getContext(),
                            "qqstock://Kuikly?info=" + RouterUtil.encode(webPageBean.toJson()) + "&launchMode=67108864", null,
                            102, 101);
                    //上报一下埋点
                    BeaconEvent event = BeaconEvent.builder()
                            .withAppKey("YOUR_BEACON_APP_KEY")
                            .withCode("search_page_created")
                            .withParams("page_type", "kuikly")
                            .build();
                    BeaconReport.getInstance().report(event);
                } else {
                    Bundle nativeParams = new Bundle();
                    nativeParams.putInt("intent_from_path", 102);
                    RouterFactory.getInstance().jumpToSchemeWithBundle(getRootView().getContext(), "qqstock://GotoStockSearch", nativeParams);
                    BeaconEvent event = BeaconEvent.builder()
                            .withAppKey("YOUR_BEACON_APP_KEY")
                            .withCode("search_page_created")
                            .withParams("page_type", "native")
                            .build();
                    BeaconReport.getInstance().report(event);
                }
            }
        });
        TextView searchView = rootView.findViewById(R.id.search);
        // The fund group has no search box. Every other code gets a click listener and the hint
        // from getSearchHint.
        if ("jj".equals(groupCode)) {
            searchView.setVisibility(View.GONE);
        } else {
            searchView.setOnClickListener(this);
            searchView.setText(RecommendUtils.getSearchHint(groupCode));
        }

        titleView.setText(RecommendUtils.getDefaultAddTip(groupCode));
        refreshStocksView.setText(RecommendUtils.getAddLimitTip(groupCode));
        noDataView.setOnClickListener(this);
        LinearLayout leftColumnLL = (LinearLayout) ((ViewGroup) gridStocksView).getChildAt(0);
        LinearLayout rightColumnLL = (LinearLayout) ((ViewGroup) gridStocksView).getChildAt(1);
        // The six slots alternate columns, even i going left and odd i going right, so each column
        // ends with three items. In every slot the checkbox gets both change and click listeners
        // and the stock container gets a click listener, all handled by this object.
        for (int i = 0; i < 6; i++) {
            if ((i % 2) == 0) {
                View groupItemView = inflater.inflate(R.layout.group_empty_recommend_item_layout_v2, leftColumnLL, false);
                CheckBox stockItem = groupItemView.findViewById(R.id.checkbox);
                stockItem.setOnCheckedChangeListener(this);
                stockItem.setOnClickListener(this);
                groupItemView.findViewById(R.id.stock_ll_1).setOnClickListener(this);
                itemViews.add(groupItemView);
                leftColumnLL.addView(groupItemView);
                // The seven sub-views are added in the fixed order that itemSubViewLists relies
                // on; the odd branch below must keep the same order.
                ArrayList<View> groupItemSubViewLists = new ArrayList<View>();
                View tv = groupItemView.findViewById(R.id.stock_ll_1);
                groupItemSubViewLists.add(tv);
                groupItemSubViewLists.add(groupItemView.findViewById(R.id.stock_empty_ll));
                groupItemSubViewLists.add(groupItemView.findViewById(R.id.checkbox));
                groupItemSubViewLists.add(tv.findViewById(R.id.stock_name_tv));
                groupItemSubViewLists.add(tv.findViewById(R.id.stock_percent));
                groupItemSubViewLists.add(tv.findViewById(R.id.stock_tips));
                groupItemSubViewLists.add(tv.findViewById(R.id.stock_percent_date));
                itemSubViewLists.add(groupItemSubViewLists);
            } else {
                View groupItemView = inflater.inflate(R.layout.group_empty_recommend_item_layout_v2, rightColumnLL, false);
                CheckBox stockItem = groupItemView.findViewById(R.id.checkbox);
                stockItem.setOnCheckedChangeListener(this);
                stockItem.setOnClickListener(this);
                groupItemView.findViewById(R.id.stock_ll_1).setOnClickListener(this);
                itemViews.add(groupItemView);
                rightColumnLL.addView(groupItemView);
                ArrayList<View> groupItemSubViewLists = new ArrayList<View>();
                View tv = groupItemView.findViewById(R.id.stock_ll_1);
                groupItemSubViewLists.add(tv);
                groupItemSubViewLists.add(groupItemView.findViewById(R.id.stock_empty_ll));
                groupItemSubViewLists.add(groupItemView.findViewById(R.id.checkbox));
                groupItemSubViewLists.add(tv.findViewById(R.id.stock_name_tv));
                groupItemSubViewLists.add(tv.findViewById(R.id.stock_percent));
                groupItemSubViewLists.add(tv.findViewById(R.id.stock_tips));
                groupItemSubViewLists.add(tv.findViewById(R.id.stock_percent_date));
                itemSubViewLists.add(groupItemSubViewLists);
            }
        }
    }

    /**
     * Only re-applies the persisted panel flags; it does not reload stocks.
     */
    public void onRefresh() {
        updateVisibility();
    }


    /**
     * Handles only the card-status action sent by the close and show buttons.
     */
    private CommonBroadCastReceiver broadcastReceiver = new CommonBroadCastReceiver() {

        @Override
        protected List<String> getActions() {
            ArrayList<String> actions = new ArrayList<>();
            actions.add("RECOMMEND_CARD_STATUS_CHANGED");
            return actions;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // This guard is needed because a switch on a null String would throw.
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            final String action = intent.getAction();
            switch (action) {
                case "RECOMMEND_CARD_STATUS_CHANGED":
                    updateVisibility();
                    break;
            }
        }
    };

    public void registerReceiver() {
        broadcastReceiver.registerBroadcast();
    }

    public void unregisterReceiver() {
        broadcastReceiver.unRegisterBroadcast();
    }

    /**
     * Cancels any request still in flight, then undoes the constructor's receiver registration and
     * listener subscription.
     */
    public void release() {
        if (asyncRequest != null) {
            asyncRequest.cancelRequest();
        }
        unregisterReceiver();
        AbtInfoCallCenter.getInstance().removeTabAbtListener(this);
    }

    /**
     * isShown must be set before startShimmerDelayed, because its check requires it. The root is
     * tagged with the group code before it is handed to the task manager, and stocks are loaded
     * only when the subclass reports that it has none.
     */
    public void onShow() {
        updateVisibility();
        isShown = true;
        MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.recommend_show",
                "groupname", RecommendUtils.getMarketLabel(groupCode), "stocklist", stockList);
        if (rootView != null) {
            rootView.setTag(groupCode);
            OperationTaskManager.getInstance().showTask("selfStockFreeAdd", rootView, bubbleTarget);
        }
        if (!hasStocks()) {
            loadRecommendStocks();
        }
        startShimmerDelayed();
    }

    public void onHide() {
        isShown = false;
    }

    /**
     * hasStocks decides whether onShow triggers a load. refreshData is also run whenever
     * experiment config changes, through onAbtInfoChanged.
     */
    abstract protected boolean hasStocks();
    abstract public void loadRecommendStocks();

    abstract public void refreshData();

    @Override
    public void onAbtInfoChanged() {
        refreshData();
    }

    /**
     * Holds the card weakly, so the queued task does not keep a discarded card alive; if the card
     * has been collected, run does nothing.
     */
    private static class ShimmerAnimation extends MainTask {
        WeakReference<IRecommendView> viewRef;

        ShimmerAnimation(IRecommendView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            final IRecommendView view = viewRef.get();
            if (view != null) {
                view.playShimmer();
            }
        }
    }

    /**
     * The conditions are checked before scheduling, and playShimmer checks them again after the
     * 2000 ms delay. In the meantime the card may have been hidden, the button disabled, or
     * another card may have played the shimmer. The no-argument Handler posts to the calling
     * thread's looper.
     */
    protected void startShimmerDelayed(){
        if (canShowShimmer()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DelayInitDispatcher delayInitDispatcher = new DelayInitDispatcher();
                    delayInitDispatcher
                            .addTask(new ShimmerAnimation(IRecommendView.this))
                            .start();
                }
            }, 2000);
        }
    }

    /**
     * Returns true only while no shimmer has played in the process, the add button exists and is
     * enabled, the shimmer view exists and the card is shown.
     */
    private boolean canShowShimmer() {
        if (shimmerPlayCount < 1 && addStocksView != null
                && addStocksView.isEnabled() && addStocksShimmer != null) {
            if (!isShown) {
                return false;
            }
            return true;
        }
        return false;
    }

    protected void playShimmer() {
        if (!canShowShimmer()) {
            return;
        }
        // Moves horizontally from -0.2 to 1.0 of the parent's width, with no vertical change. In a
        // 500 px wide parent, the shimmer slides from x = -100 to x = 500.
        TranslateAnimation shimmerAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -0.2f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0);
        shimmerAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The shimmer view is visible only while the sweep runs and is hidden again when
                // it ends.
                addStocksShimmer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                addStocksShimmer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        shimmerAnimation.setDuration(800);
        // Drops any previous animation before the new one is attached.
        addStocksShimmer.clearAnimation();
        addStocksShimmer.setAnimation(shimmerAnimation);
        shimmerAnimation.start();
        // Counted when the sweep starts, not when it ends, so an interrupted sweep still uses up
        // the single play.
        shimmerPlayCount++;
    }
}
