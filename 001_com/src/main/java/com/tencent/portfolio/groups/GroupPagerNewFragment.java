/*
 * Shows one portfolio group's stock list in a fragment, with an optional news feed in the same
 * list adapter, a footer tips view, a sort header and lazily built empty pages. It is the view
 * side of a presenter, which is created in the constructor and owns the current group and query
 * parameters. The presenter calls back into showGroupData, showNewsPage, showNewsList and the
 * other view methods, and the fragment pushes that data into GroupPagerListViewAdapter, whose
 * data-set changes in turn toggle the empty page. Local broadcasts, remote-config and settings
 * listeners change shared fields such as newsExpanded, zixuanNewsEnabled, groupTag and
 * emptyPageView, and refreshListAndTips reads them to lay out the footer. The root view is built
 * once and reused by later onCreateView calls, and the listeners registered while building it are
 * removed only in releaseResources.
 */
package com.tencent.portfolio.groups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.CommonBroadCastReceiver;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.alertsetting.AlertSettingUtils;
import com.tencent.portfolio.appinit.LaunchTimer;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.data.DataQueryParam;
import com.tencent.portfolio.groups.dialog.GroupCommonAlertDialog;
import com.tencent.portfolio.groups.dialog.MyGroupsChooseDialog;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.share.data.FollowGroupCreaters;
import com.tencent.portfolio.groups.share.data.GroupCreatorInfo;
import com.tencent.portfolio.groups.stare.btest.GroupEmptyRecommendManager;
import com.tencent.portfolio.groups.stare.btest.GroupEmptyRecommendView;
import com.tencent.portfolio.groups.util.GestureBehavior;
import com.tencent.portfolio.groups.util.GroupJumpPageUtils;
import com.tencent.portfolio.groups.util.MyGroupDataUtil;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;
import com.tencent.portfolio.groups.util.StockDetailsUtils;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.PortfolioNewsResp;
import com.tencent.portfolio.qapm.QAPMDropFrameListener;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.settings.VersionAPKManager;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.GlobalCacheServiceImpl;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.websocket.data.WsStockData;
import com.tencent.portfolio.widget.CustomListView;
import com.tencent.portfolio.widget.guideview.CommonGuideComponentCreator;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;
import com.tencent.portfolio.widget.guideview.TPGuideManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays four callback roles: presenter view, user-config listener (onConfigChanged), remote
 * dynamic-data listener (onSyncRemoteDynamicData*) and skin listener (onThemeUpdate). The last
 * three are registered when the root view is first built in onCreateView.
 */
public class GroupPagerNewFragment extends TPBaseFragment implements IGroupPagerPresenter.IGroupPagerView, PortfolioSettingUtils.UserConfigListener, RemoteControlAgentCenter.RemoteControlDynamicListener, ISkinUpdate {
    /**
     * Saved in every onCreateView call and later used to inflate empty pages; while it is null,
     * showEmptyPageForGroup does nothing.
     */
    private LayoutInflater layoutInflater;

    /**
     * Only dismissed and cleared in releaseResources.
     */
    private GroupCommonAlertDialog commonAlertDialog;
    /**
     * Built by showStockDetail through deleteStockDelegate and dismissed by either button of
     * deleteStockListener.
     */
    private TPBaseSpecificationAlertDialog deleteStockDialog;
    private DeleteStockDialogDelegate deleteStockDelegate;

    /**
     * Assigned once, in the constructor, so it exists before any view does; many methods call it
     * without a null check.
     */
    private IGroupPagerPresenter presenter;

    /**
     * Non-null only while a news guide bubble is up; onGuideDismiss clears it, so the delayed
     * auto-dismiss and the tap handler then skip it.
     */
    private TPFunctionGuide newsGuide;
    /**
     * Passed unchanged to CommonGuideComponentCreator.setAnchor when showNewsList shows the guide
     * over headerView.
     */
    int guideAnchorPosition = 5;
    /**
     * Set by the guide's shown and dismissed callbacks; while it is true, showNewsGuide returns at
     * once, so at most one guide is shown at a time.
     */
    boolean guideShowing = false;
    /**
     * Number of news items newer than the adapter's current top item, computed in showNewsList and
     * put into the guide text.
     */
    int newNewsCount = 0;
    /**
     * This field and the next three hold the last showNewsList arguments; tapping the guide bubble
     * replays them into showNewsPage.
     */
    PortfolioNewsResp newsResp;
    int newsCode;
    String newsKey;
    boolean newsFlag;
    /**
     * Two listener instances differ only in the flag: the header switcher gets true, so a sort
     * change there also jumps the list to position 0, while the adapter's own sort control gets
     * false and keeps the scroll position.
     */
    ISortParamChangeListener sortChangeListener = new SortParamChangeListener(true);
    ISortParamChangeListener reverseSortChangeListener = new SortParamChangeListener(false);
    MyGroupStockListSortSwitcher sortSwitcher;
    /**
     * Same object as sortSwitcher; kept as a View because it serves as the anchor for the news
     * guide.
     */
    View headerView;
    /**
     * Rebuilds the list after a sort change by reading the current group's latest data, query
     * parameters and update time from MyGroupsLogic and calling updateGroupData. The ascending
     * flag is passed as updateGroupData's last argument, where it only decides whether the list is
     * scrolled back to its first row.
     */
    class SortParamChangeListener implements ISortParamChangeListener {
        boolean ascending;
        SortParamChangeListener(boolean ascending) {
            this.ascending = ascending;
        }

        @Override
        public void onSortParamChanged() {
            PortfolioGroupData currentGroup = presenter.getCurrentGroup();
            PortfolioGroupData portfolioGroupData = MyGroupsLogic.INSTANCE.getPortfolioGroupData(currentGroup);
            DataQueryParam groupQueryParam = MyGroupsLogic.INSTANCE.getGroupQueryParam(currentGroup);
            String groupLastUpdateTime = MyGroupsLogic.INSTANCE.getGroupLastUpdateTime(currentGroup);
            updateGroupData(portfolioGroupData, groupQueryParam, groupLastUpdateTime, ascending);
        }
    }

    /**
     * Caches PortfolioSettingUtils.isUsPanqianPanhouShow from the last onCreateView; onAppear
     * compares it with the live value and notifies the adapter only when the setting changed.
     */
    private boolean newsSwitchOn;
    /**
     * News master switch: the remote flag and the local setting must both be on (see
     * isNewsSwitchEnabled). It is recomputed in onCreateView and on config or remote-data
     * callbacks.
     */
    private boolean zixuanNewsEnabled;
    /**
     * Runs when the news master switch may have flipped (broadcast, user config, remote sync). It
     * always relays out the footer; when news is enabled it calls releasePresenter and reloads
     * news only if the news section is expanded. With news disabled only the layout changes and no
     * request is made. Before the root view exists nothing happens.
     */
    private void refreshNewsLayout() {
        if (rootView == null) {
            return;
        }
        refreshListAndTips();
        if (zixuanNewsEnabled) {
            if (presenter != null) {
                presenter.releasePresenter();
                if (newsExpanded) {
                    presenter.reloadNews();
                }
            }
        }
    }

    /**
     * Treats a delegate refresh as "loading finished"; with no delegate set, the call is silently
     * skipped.
     */
    private final void hideOwnGroupLoading() {
        IOwnGroupViewDelegate delegate = ownGroupViewDelegate;
        if (delegate != null) {
            delegate.onRefresh();
        }
    }
    /**
     * Forwards the given string to the delegate's onGroupClick; showGroupData and updateGroupData
     * pass the group fresh-time value here.
     */
    private final void notifyOwnGroupChange(String id) {
        IOwnGroupViewDelegate delegate = ownGroupViewDelegate;
        if (delegate != null) {
            delegate.onGroupClick(id);
        }
    }
    /**
     * Called from the adapter's DataSetObserver, so it runs after every notifyDataSetChanged. On
     * the first empty state it builds the empty page and requests recommendations once.
     * showEmptyPageForGroup may return without building a page (no inflater or no group), hence
     * the second null check. The list and sort header are hidden while empty and shown again once
     * rows return.
     */
    private void updateEmptyState() {
        if (listAdapter.isEmpty()) {
            if (emptyPageView == null) {
                showEmptyPageForGroup();
                loadEmptyRecommendData();
            }
            if (emptyPageView != null) {
                emptyPageView.setVisibility(View.VISIBLE);
            }
            stockListView.setVisibility(View.GONE);
            sortSwitcher.setVisibility(View.GONE);
        } else {
            if (emptyPageView != null) {
                emptyPageView.setVisibility(View.GONE);
            }
            stockListView.setVisibility(View.VISIBLE);
            sortSwitcher.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when the adapter has rows and the first child sits at position 0 with a top offset
     * of 0, meaning the list is not scrolled at all. An empty adapter or a list that has not laid
     * out any child yet returns false.
     */
    public boolean isListAtTop() {
        return listAdapter.getCount() != 0 && stockListView.getChildAt(0) != null
                && stockListView.getFirstVisiblePosition() == 0
                && stockListView.getChildAt(0).getTop() == 0;
    }

    /**
     * A hidden list, for example while the empty page is shown, never counts as touched, whatever
     * the coordinates.
     */
    public boolean isTouchOnStockList(MotionEvent event) {
        return stockListView.getVisibility() == View.VISIBLE
                && GestureBehavior.isTouchInside(stockListView, event);
    }

    /**
     * Shows a tappable bubble anchored to anchorView that reports how many new news items arrived.
     * It returns without showing anything if a guide is already up, the anchor is null or there is
     * no host activity.
     */
    private void showNewsGuide(View anchorView, int position) {
        if (guideShowing || anchorView == null) {
            return;
        }
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        TPGuideBuilder builder = new TPGuideBuilder();
        builder.setTargetView(anchorView)
                .setAlpha(0)
                .setOverlayTarget(true)
                .setOutsideTouchable(false);
        // The shown and dismissed callbacks keep guideShowing in step with the bubble. Clearing
        // newsGuide on dismiss stops the delayed task and the tap handler from dismissing a guide
        // that is already gone.
        builder.setOnVisibilityChangedListener(new TPGuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onGuideShown() {
                guideShowing = true;
            }

            @Override
            public void onGuideDismiss() {
                newsGuide = null;
                TPGuideManager.getInstance().notifyGuideDissmiss();
                guideShowing = false;
            }
        });

        CommonGuideComponentCreator componentCreator = new CommonGuideComponentCreator();
        componentCreator.setAnchor(position);
        componentCreator.setFitPosition(Gravity.BOTTOM);
        componentCreator.setBackgroudResId(R.drawable.portfolio_news_new_tip_bg);
        // Text embeds the count from showNewsList; for example a count of 3 gives "又发现了3条新内容".
        componentCreator.setText("又发现了"+newNewsCount+"条新内容");
        // A tap closes the bubble and then reloads the news section from the cached response, with
        // status 1 and the cached code, key and flag as the other arguments.
        componentCreator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsGuide != null) {
                    newsGuide.dismiss();
                }
                showNewsPage(1, newsCode, newsKey, newsResp, newsFlag);
            }
        });
        builder.addComponent(componentCreator);
        newsGuide = builder.createGuide();
        newsGuide.showGuideView(activity);
        // Auto-closes the bubble 2000 ms after it is shown. If it was already closed by a tap,
        // newsGuide is null and the task does nothing.
        TPThreadService.getInst().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (newsGuide != null) {
                    newsGuide.dismiss();
                }
            }
        }, 2000);
    }

    // 刷新列表并根据新闻开关与展开状态调整底部提示
    private void refreshListAndTips() {
        if (rootView == null) {
            return;
        }
        // Does nothing until both the adapter and the footer exist, which onCreateView ensures.
        // With news enabled and expanded, the footer is hidden and collapsed once the adapter has
        // news rows; without news rows it stays visible and is sized from the first visible
        // position. With news disabled or collapsed, the default tips layout is used.
        if (listAdapter != null && autoMeasureTipsView != null) {
            listAdapter.notifyDataSetChanged();
            listAdapter.setExpandNews(newsExpanded);
            if (zixuanNewsEnabled) {
                if (newsExpanded) {
                    if (listAdapter.hasNewsContent()) {
                        autoMeasureTipsView.setVisibility(View.GONE);
                        autoMeasureTipsView.collapseLayouts();
                    } else {
                        autoMeasureTipsView.setVisibility(View.VISIBLE);
                        autoMeasureTipsView.onShown();
                        autoMeasureTipsView.adjustLayoutHeights(stockListView.getFirstVisiblePosition());
                    }
                } else {
                    showDefaultTips();
                }
            } else {
                showDefaultTips();
            }
        }
    }

    /**
     * Default footer: the expand-news row is visible only when the news master switch is on, the
     * button reflects newsExpanded, the logo is shown, and the heights are recomputed from the
     * current scroll position.
     */
    private void showDefaultTips() {
        if (autoMeasureTipsView != null && stockListView != null) {
            autoMeasureTipsView.setExpandNewsListBtnStatus(newsExpanded);
            autoMeasureTipsView.setVisibility(View.VISIBLE);
            autoMeasureTipsView.setExpandNewsListLayoutVisible(zixuanNewsEnabled);
            autoMeasureTipsView.setLogoVisible(true);
            autoMeasureTipsView.adjustLayoutHeights(stockListView.getFirstVisiblePosition());
        }
    }

    // 根据当前分组类型创建对应的空页面
    private void showEmptyPageForGroup() {
        // Requires the inflater from onCreateView, the root view and a current group, otherwise no
        // page is built. System and auto groups get the container page with a recommendation area
        // (showEmptyPage); follow groups get the creator-info page; any other group gets the plain
        // empty page, added hidden.
        if (layoutInflater == null || rootView == null || presenter.getCurrentGroup() == null) {
            return;
        }
        if (!MyGroupDataUtil.INSTANCE.isSysGroup(presenter.getCurrentGroup())
                && !MyGroupDataUtil.INSTANCE.isAutoGroup(presenter.getCurrentGroup())) {
            if (MyGroupDataUtil.INSTANCE.isFollowGroup(presenter.getCurrentGroup())) {
                showFollowGroupEmptyPage(layoutInflater, presenter.getCurrentGroup());
            } else {
                addHiddenEmptyPage(layoutInflater);
            }
        } else {
            showEmptyPage(layoutInflater);
        }
    }

    // 列表适配器
    private CustomListView stockListView = null;
    /**
     * One adapter serves both stock rows and news rows, which come after the stocks; list
     * positions include header views, which are subtracted to get data indexes.
     */
    private GroupPagerListViewAdapter listAdapter = null;
    /**
     * Banner shown only for the group of type 2 named "基金" while MyGroupsLogic's stock-goto flag
     * is set; each click handler clears that flag.
     */
    private View stockPicLayout;
    /**
     * List footer created in onCreateView; its visibility and heights are driven by
     * refreshListAndTips, showDefaultTips, refreshFooterPosition and the scroll listener.
     */
    private GroupPagerAutoMeasureTipsView autoMeasureTipsView;
    /**
     * Whether the news section is expanded. It is set by the footer's expand button through a
     * local broadcast, by that broadcast's receiver and by setNewsExpanded. setNewsExpanded does
     * not relayout, so a later refresh is needed for the change to show.
     */
    private boolean newsExpanded = false;
    public void setNewsExpanded(boolean newsExpanded) {
        this.newsExpanded = newsExpanded;
    }
    /**
     * Host-side callbacks for loading, group changes and popups. showTip and
     * searchBoxClickListener call it without a null check, so it must be set before those paths
     * can run.
     */
    private IOwnGroupViewDelegate ownGroupViewDelegate;

    /**
     * Non-null from the first onCreateView onward and kept across view destruction, which is why
     * many public methods return early while it is null.
     */
    private RelativeLayout rootView;
    private MyGroupPagerPopupList popupList;
    /**
     * Last scroll state seen by scrollListener; updateRealTimeQuotes passes it to the adapter
     * along with each quote batch.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    /**
     * Raw X of the last touch, stored by the list's dispatch hook before normal dispatch, so
     * onItemClick can tell whether the tap hit the quote column.
     */
    private float touchRawX;

    /**
     * Confirm closes the dialog and passes the dialog's checkbox state, group and stock to
     * presenter.handleStockClick; cancel only closes the dialog.
     */
    private DeleteStockDialogDelegate.IDeleteStockListener deleteStockListener = new DeleteStockDialogDelegate.IDeleteStockListener() {
        @Override
        public void onConfirmDelete(boolean isSelected, PortfolioGroupData groupData, BaseStockData baseStockData) {
            if (deleteStockDialog != null) {
                deleteStockDialog.dismiss();
            }
            presenter.handleStockClick(groupData, baseStockData, isSelected);
        }

        @Override
        public void onCancelDelete() {
            if (deleteStockDialog != null) {
                deleteStockDialog.dismiss();
            }
        }
    };

    /**
     * Mirrors setUserVisibleHint. Together with isResumed it gates group reloads in onResume,
     * recommendation requests and exposure reports.
     */
    private boolean userVisible;
    /**
     * Public entry point that never scrolls to the top, because it always passes false as
     * updateGroupData's last argument.
     */
    public void setGroupData(PortfolioGroupData data, DataQueryParam queryParam, String groupFreshTime) {
        updateGroupData(data, queryParam, groupFreshTime, false);
    }
    /**
     * Must be set before an empty page needs recommendations: GroupEmptyRecommendView receives it
     * at construction, and loadEmptyRecommendData does nothing while it is null.
     */
    public void setEmptyRecommendManager(GroupEmptyRecommendManager emptyRecommendManager) {
        this.emptyRecommendManager = emptyRecommendManager;
    }
    private GroupEmptyRecommendManager emptyRecommendManager;

    /**
     * Creates the presenter before any view exists, so getCurrentGroup and getCurrentGroupId work
     * even before onCreateView.
     */
    public GroupPagerNewFragment() {
        super();
        setFragmentName("GroupPagerFragment");
        presenter = new GroupPagerPresenterImpl(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Records the launch-timing start, then passes null to the base onCreate, so any saved
        // instance state is not handed to the base class.
        LaunchTimer.markZixuanStart();
        super.onCreate(null);
    }

    /**
     * Last non-null host activity seen by getHostActivity; it keeps a usable reference when
     * getActivity returns null.
     */
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        QLog.dd("GroupPagerNewFragment", "GroupPagerNewFragment onCreateView()");

        // Both news flags are read again on every onCreateView, including when the cached root
        // view is reused.
        newsSwitchOn = PortfolioSettingUtils.isUsPanqianPanhouShow();
        zixuanNewsEnabled = isNewsSwitchEnabled();

        layoutInflater = inflater;

        // The first call builds the whole view tree and registers the listeners. Later calls reuse
        // the cached root and only detach it from its old parent, because a View can have only one
        // parent and adding it again would throw.
        if (rootView == null) {
            activity = getActivity();
            rootView = (RelativeLayout) super.onCreateView(inflater, container, R.layout.my_groups_group_fragment_view, savedInstanceState);

            stockListView = (CustomListView) rootView.findViewById(R.id.my_group_stock_list_view);

            stockPicLayout = rootView.findViewById(R.id.my_group_stock_pic_layout);
            // The banner tap opens the market page and reports a click; the close button below
            // only hides the banner. Both clear the flag so the banner stays hidden on later
            // visibility checks.
            stockPicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyGroupsLogic.INSTANCE.setShowStockGoto(false);
                    stockPicLayout.setVisibility(View.GONE);
                    openXuanjiPage("xuanji");
                    CBossReporter.reportEventName("hangqing.zixuanjijin.goto_zixuanjijin_click");
                }
            });
            rootView.findViewById(R.id.my_group_stock_pic_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyGroupsLogic.INSTANCE.setShowStockGoto(false);
                    stockPicLayout.setVisibility(View.GONE);
                    CBossReporter.reportEventName("hangqing.zixuanjijin.goto_zixuanjijin_close");
                }
            });

            sortSwitcher = (MyGroupStockListSortSwitcher) rootView.findViewById(R.id.my_group_stock_list_view_viscosity_header);
            sortSwitcher.setSortParamChangeListener(sortChangeListener);
            headerView = sortSwitcher;
            // The adapter starts with the presenter's group and query parameters at this moment;
            // later data comes through updateGroupData and showGroupData.
            listAdapter = new GroupPagerListViewAdapter(getHostActivity(), presenter.getCurrentGroup(), presenter.getQueryParam(), newsExpanded, stockListView);
            stockListView.setAdapter(listAdapter);
            // With this observer, every adapter notify also runs updateEmptyState, so the empty
            // page always follows the adapter's contents.
            listAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    updateEmptyState();
                }
            });
            // One-shot hook: it removes itself before doing anything, so it runs on the first
            // pre-draw only, where it marks the stock list as visible for launch timing. Launch
            // reports are sent only when markZixuanVisible returns true, and a stored invalid-init
            // flag first marks the app start invalid.
            stockListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    stockListView.getViewTreeObserver().removeOnPreDrawListener(this);
                    if(TPMmkvUtil.getBoolean("invalid_application_init",false)){
                        LaunchTimer.invalidateAppStart();
                    }
                    if(LaunchTimer.markZixuanVisible()){
                        LaunchTimer.LaunchTimerReportStatus.reportNewLaunching();
                        LaunchTimer.LaunchTimerReportStatus.reportZixuanOpen();
                    }
                    // 返回true即会绘制View
                    return true;
                }
            });

            // The adapter's sort control uses the false-flag listener, so sorting from within the
            // list keeps the scroll position.
            listAdapter.setSortParamChangeListener(reverseSortChangeListener);
            listAdapter.setSearchBoxClickListener(searchBoxClickListener);
            // The cast requires the presenter implementation to also implement ILoadMoreCallback;
            // otherwise it throws ClassCastException here.
            listAdapter.setLoadMoreCallback((GroupPagerListViewAdapter.ILoadMoreCallback) presenter);
            stockListView.setDivider(null);
            // Nested scrolling is only available from API 21, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                stockListView.setNestedScrollingEnabled(true);
            }

            stockListView.setHeaderDividersEnabled(false);
            stockListView.setFooterDividersEnabled(false);
            stockListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Captured when the listener is created, after setAdapter; it converts list
                // positions to data indexes in onItemClick.
                final int headerViewsCount = stockListView.getHeaderViewsCount();

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int arg2,
                                        long arg3) {
                    int[] location = new int[2];
                    if (view != null) {
                        View viewById = view.findViewById(R.id.my_stocks_list_item_quote_layout);
                        if (viewById != null) {
                            viewById.getLocationOnScreen(location);
                            // A tap right of the quote column's left edge switches the quote sort
                            // type instead of opening a detail page. For example, with the column
                            // starting at x=600 and a touch at rawX 720, switchSortType runs and
                            // the method returns. A left edge of 0 turns this check off.
                            if (location[0] != 0 && touchRawX > location[0]) {
                                listAdapter.switchSortType();
                                return;
                            }
                        }
                    }

                    // Converts the list position to a data index; for example, position 3 with one
                    // header becomes index 2.
                    onStockItemClick(arg2 - headerViewsCount, view);
                }
            });
            // Stores the raw X of every touch before normal dispatch, so the click handler above
            // can read where the tap landed.
            stockListView.setListener(new CustomListView.DispatchTouchEventListener() {
                @Override
                public boolean dispatchTouchEvent(CustomListView view, MotionEvent ev) {
                    touchRawX = ev.getRawX();
                    return stockListView.originalDispatchTouchEvent(ev);
                }
            });

            popupList = new MyGroupPagerPopupList(getHostActivity());
            // Binds the long-press popup only if the current group is editable at this moment;
            // onThemeUpdate rebinds it later.
            rebuildPopupList();
            autoMeasureTipsView = new GroupPagerAutoMeasureTipsView(getHostActivity());
            // The footer is added as a non-selectable item, so tapping it does not fire
            // onItemClick.
            stockListView.addFooterView(autoMeasureTipsView, null, false);
            autoMeasureTipsView.setSearchBoxClickListener(searchBoxClickListener);
            // Expanding goes through a local broadcast rather than a direct call; this fragment's
            // own receiver handles it (case 1), which relayouts and reloads the news.
            autoMeasureTipsView.setExpandNewsListLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newsExpanded = true;
                    Intent intent = new Intent("expand_icon_status_changed_action");
                    intent.putExtra("expand_icon_status", newsExpanded);
                    LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
                    CBossReporter.reportEventName(newsExpanded ? "mystock_zixuanxinwen_open" : "mystock_zixuanxinwen_close");
                }
            });

            stockListView.setOnScrollListener(scrollListener);
            // These four registrations are undone only in releaseResources.
            broadcastReceiver.registerBroadcast();
            RemoteControlAgentCenter.getInstance().appendDynamicListener(this);
            SkinManager.getInstance().addUpdateListener(this);
            PortfolioSettingUtils.getInstance().addListener(this);
        } else {
            if (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        // Every onCreateView applies the presenter's current group again, passing the presenter's
        // group key as the fresh-time value, then relays out, restarts the presenter's updates and
        // reloads news if the adapter is expanded.
        setGroupData(presenter.getCurrentGroup(), presenter.getQueryParam(), presenter.getGroupKey());
        refreshListAndTips();
        presenter.releasePresenter();

        resumeGroupLoading();
        if (null != listAdapter && listAdapter.isExpandNews()) {
            presenter.reloadNews();
        }

        return rootView;
    }
    /**
     * Maps each action string to a small code in the first switch, then handles the code in the
     * second. Actions not in getActions keep the value -1 and fall through to the default case. A
     * null intent or an empty action is ignored.
     */
    private CommonBroadCastReceiver broadcastReceiver = new CommonBroadCastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            String action = intent.getAction();
            int value = -1;
            switch(action){
                case "com.tencent.portfolio.BROADCAST_WIDGET_HANGQING_CHANGED":
                    value = 0;
                    break;
                case "expand_icon_status_changed_action":
                    value = 1;
                    break;
                case "portfolio_news_switch_changed":
                    value = 2;
                    break;
                case "EMPTY_RECOMMEND_CLOSE":
                    value = 3;
                    break;
                default:

            }
            switch (value){
                case 0:
                    // Widget change: the group is refreshed only when the broadcast's groupId
                    // matches the current group's id; an empty or missing id is ignored.
                    String groupId = intent.getStringExtra("groupId");
                    PortfolioGroupData currentGroup = presenter.getCurrentGroup();
                    if (currentGroup != null && !TextUtils.isEmpty(groupId) && groupId.equals(currentGroup.mGroupID)) {
                        refreshCurrentGroup();
                    }
                    break;
                case 1:
                    // An expand-state broadcast without the extra is ignored. A news reload
                    // follows only when the new state is expanded, so collapsing just relayouts.
                    if (intent.hasExtra("expand_icon_status")) {
                        boolean status = intent.getBooleanExtra("expand_icon_status", true);
                        newsExpanded = status;
                        refreshListAndTips();
                        if (newsExpanded && presenter != null) {
                            presenter.releasePresenter();
                            presenter.reloadNews();
                        }
                    }
                    break;
                case 2:
                    refreshNewsLayout();
                    break;
                case 3:
                    // Recommendation closed: acts only when the broadcast type equals groupTag,
                    // for example "ALL" for a system group. It detaches the empty page and clears
                    // the field so updateEmptyState rebuilds it, and the rebuilt page reads the
                    // closed-recommendation preference again.
                    String type = intent.getStringExtra("type");
                    if (groupTag != null && groupTag.equals(type)) {
                        if (emptyPageView != null && emptyPageView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) emptyPageView.getParent()).removeView(emptyPageView);
                        }
                        emptyPageView = null;
                        updateEmptyState();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        protected List<String> getActions() {
            // The actions this receiver is registered for when registerBroadcast runs in
            // onCreateView.
            ArrayList actions = new ArrayList();
            actions.add("com.tencent.portfolio.BROADCAST_WIDGET_HANGQING_CHANGED");
            actions.add("expand_icon_status_changed_action");
            actions.add("portfolio_news_switch_changed");
            actions.add("EMPTY_RECOMMEND_CLOSE");
            return actions;
        }
    };

    @Override
    public void onStart() {
        QLog.dd("GroupPagerNewFragment", "GroupPagerNewFragment onStart()");


        super.onStart();
    }

    @Override
    public void onResume() {
        QLog.dd("GroupPagerNewFragment", "GroupPagerNewFragment onResume()");
        // While the page is visible to the user, every resume resets the stocks' change markers
        // and reloads the current group.
        super.onResume();
        if(userVisible){
            MyGroupsLogic.INSTANCE.setAllGroupStockUnChange();
        }
        if (listAdapter != null) {
            // The adapter is initialized again on every resume and theme update.
            listAdapter.initialize();
        }

        if (stockListView != null) {
            // The scrollbar stays hidden until the user starts a touch scroll, which turns it back
            // on in scrollListener.
            stockListView.setVerticalScrollBarEnabled(false);
        }
        if (userVisible) {
            // Reloads the current group from MyGroupsLogic and rebinds the sort header to the
            // presenter's current query parameters.
            if (null != this.presenter.getCurrentGroup() && null != listAdapter && this.presenter.getCurrentGroup() != null) {
                this.presenter.getCurrentGroup();
                loadGroupData(false, true);
                refreshSortSwitcher();
            }
        }
        if (emptyRecommendView != null && emptyRecommendView.getRootView().getVisibility() == View.VISIBLE) {
            emptyRecommendView.applySkin();
        }

        // Banner rule, repeated in onAppear and setUserVisibleHint: stock-goto flag set, group
        // type 2 and group name "基金".
        if (MyGroupsLogic.INSTANCE.isShowStockGoto() && presenter.getCurrentGroup() != null && presenter.getCurrentGroup().mGroupType == 2 && "基金".equals(presenter.getCurrentGroup().mGroupName)) {
            stockPicLayout.setVisibility(View.VISIBLE);
        } else {
            stockPicLayout.setVisibility(View.GONE);
        }
        // Resume also refreshes recommendation items, asks for new recommendations if the group is
        // empty, and reports exposure if the recommendation view is visible.
        refreshRecommendView();
        loadEmptyRecommendData();
        updateEmptyRecommend();
    }

    @Override
    public void onAppear() {
        super.onAppear();
        if (null != stockPicLayout) {
            if (MyGroupsLogic.INSTANCE.isShowStockGoto() && presenter.getCurrentGroup() != null && presenter.getCurrentGroup().mGroupType == 2 && "基金".equals(presenter.getCurrentGroup().mGroupName)) {
                stockPicLayout.setVisibility(View.VISIBLE);
            } else {
                stockPicLayout.setVisibility(View.GONE);
            }
        }


        // Notifies the adapter only when the setting changed since the last check, then stores the
        // new value.
        if (this.newsSwitchOn != PortfolioSettingUtils.isUsPanqianPanhouShow() && listAdapter != null) {
            this.newsSwitchOn = PortfolioSettingUtils.isUsPanqianPanhouShow();
            listAdapter.notifyDataSetChanged();
        }
        updateEmptyRecommend();
    }
    /**
     * May be called before the view exists and before or after resume. A reload happens only when
     * resumed and becoming visible. With a view, becoming visible also reinitializes the adapter,
     * dismisses the delegate's popups, rechecks the banner, repositions the footer and requests
     * recommendations. Becoming hidden clears all pending mainHandler messages.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            if (isVisibleToUser) {
                MyGroupsLogic.INSTANCE.setAllGroupStockUnChange();
                loadGroupData(false, false);
            }
        }
        if (isVisibleToUser && rootView != null) {
            if (null != listAdapter) {
                listAdapter.initialize();
            }
            if (ownGroupViewDelegate != null) {
                ownGroupViewDelegate.onDismiss();
            }
            if (null != stockPicLayout) {
                if (MyGroupsLogic.INSTANCE.isShowStockGoto() && presenter.getCurrentGroup() != null && presenter.getCurrentGroup().mGroupType == 2 && "基金".equals(presenter.getCurrentGroup().mGroupName)) {
                    stockPicLayout.setVisibility(View.VISIBLE);
                } else {
                    stockPicLayout.setVisibility(View.GONE);
                }
            }
            refreshFooterPosition();
            loadEmptyRecommendData();
        } else {
            mainHandler.removeCallbacksAndMessages(null);
        }
        updateEmptyRecommend();
    }
    /**
     * Reports recommendation exposure only when the fragment is visible to the user and resumed,
     * and the recommendation view's root is visible.
     */
    public void updateEmptyRecommend() {
        if (userVisible && isResumed()) {
            if (emptyRecommendView != null && emptyRecommendView.getRootView().getVisibility() == View.VISIBLE) {
                emptyRecommendView.reportAppear();
            }
        }
    }

    @Override
    public void onPause() {
        QLog.dd("GroupPagerNewFragment", "GroupPagerNewFragment onPause()");
        super.onPause();
        // Closes the long-press popup on pause; while it is open, updateRealTimeQuotes drops
        // incoming quotes.
        if (null != popupList) {
            popupList.dismiss();
        }
    }

    @Override
    public void onStop() {
        QLog.dd("GroupPagerNewFragment", "GroupPagerNewFragment onStop()");
        super.onStop();
    }

    /**
     * The root view stays in its field after this, so the next onCreateView reuses it. Pending
     * mainHandler messages are cleared here as well.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.loadMore();
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        QLog.dd("GroupPagerNewFragment", "GroupPagerNewFragment onDestroy()");
        super.onDestroy();
    }

    /**
     * Dismisses and clears the dialogs, then undoes the four registrations made when the root view
     * was built. After this, broadcasts, config, remote-data and skin changes no longer reach this
     * fragment.
     */
    public void releaseResources() {
        if (commonAlertDialog != null) {
            commonAlertDialog.dismiss();
            commonAlertDialog = null;
        }
        if (deleteStockDialog != null) {
            deleteStockDialog.dismiss();
            deleteStockDialog = null;
        }
        if (deleteStockDelegate != null) {
            deleteStockDelegate = null;
        }

        broadcastReceiver.unRegisterBroadcast();
        PortfolioSettingUtils.getInstance().removeListener(this);
        RemoteControlAgentCenter.getInstance().removeDynamicListener(this);
        SkinManager.getInstance().removeUpdateListener(this);
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    /**
     * Presenter callback that is ignored until the root view exists. It updates the adapter (which
     * triggers updateEmptyState); the sort header is rebound here only for groups of type 4.
     */
    @Override
    public void showGroupData(PortfolioGroupData groupData, DataQueryParam queryParam, String groupFreshTime) {
        if (rootView == null) {
            return;
        }
        notifyOwnGroupChange(groupFreshTime);
        hideOwnGroupLoading();
        listAdapter.updateGroupData(groupData, queryParam);
        if (groupData != null && groupData.mGroupType == 4) {
            sortSwitcher.bindData(groupData, queryParam);
        }
        if (ownGroupViewDelegate != null) {
            ownGroupViewDelegate.onRefresh();
        }
    }

    /**
     * Only ends the loading state on the delegate; the empty page itself follows the adapter's
     * data through updateEmptyState.
     */
    @Override
    public void showEmpty() {
        hideOwnGroupLoading();
        if (ownGroupViewDelegate != null) {
            ownGroupViewDelegate.onRefresh();
        }
    }

    /**
     * The status, message and extra arguments are not used; the method only ends loading and
     * relayouts the list and footer.
     */
    @Override
    public void showStatus(int status, int msgResId, String extraMsg) {
        if (stockListView != null && listAdapter != null) {
            hideOwnGroupLoading();
            refreshListAndTips();
        }
    }

    /**
     * Arguments are not used; it ends loading and redraws the list, leaving the footer layout as
     * it was.
     */
    @Override
    public void showNewsError(int status, int msgResId, String extraMsg) {
        if (stockListView != null && listAdapter != null) {
            hideOwnGroupLoading();
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the news rows, then relayouts the footer, because hasNewsContent decides whether
     * the footer is hidden. The hasMore flag controls the load-more row.
     */
    @Override
    public void showNewsPage(int status, int msgResId, String extraMsg, PortfolioNewsResp newsResp, boolean hasMore) {
        if (stockListView != null && listAdapter != null) {
            hideOwnGroupLoading();
            listAdapter.setNewsData(newsResp);
            listAdapter.setLoadMoreShown(hasMore);
            refreshListAndTips();
        }
    }

    /**
     * Same as showNewsPage but adds the page to the existing news rows instead of replacing them.
     */
    @Override
    public void appendNewsPage(int status, int msgResId, String extraMsg, PortfolioNewsResp newsResp, boolean hasMore) {
        if (stockListView != null && listAdapter != null) {
            hideOwnGroupLoading();
            listAdapter.appendNewsData(newsResp);
            listAdapter.setLoadMoreShown(hasMore);
            refreshListAndTips();
        }
    }

    @Override
    public void showNewsList(int code, String key, PortfolioNewsResp response, boolean needGuide) {
        // The arguments are cached for the guide's tap handler. needGuide is only stored here and
        // does not gate the guide.
        newsCode = code;
        newsKey = key;
        newsResp = response;
        newsFlag = needGuide;

        if (listAdapter != null) {
            List<CEachNews2ListItem> list = listAdapter.getVisibleNewsList();
            // Counts how many items in the response are newer than the adapter's current top news
            // item. The loop scans from the end for the item whose newsID equals that top item's
            // id, and the match index equals the number of items above it. For example, a top id B
            // and a response [X, Y, B, C] match at index 2, so the guide reports 2. With no match
            // (index -1) or a match at 0, no guide is shown.
            if (response != null && response.newsList != null && list != null && list.size() > 0) {
                CEachNews2ListItem firstItem = list.get(0);
                int index = response.newsList.size()-1;
                for (; index >= 0; index--) {
                    CEachNews2ListItem newsItem = response.newsList.get(index);
                    if (newsItem.newsID != null && newsItem.newsID.equals(firstItem.newsID)) {
                        break;
                    }
                }
                if (index > 0) {
                    newNewsCount = index;
                    showNewsGuide( headerView, guideAnchorPosition);
                }
            }
        }
    }

    @Override
    public void showTip(String groupId, boolean isAdd, int code) {
        // Forwards to the delegate with no null check, so the delegate must be set before the
        // presenter reports changes.
        ownGroupViewDelegate.onGroupChanged(groupId, isAdd, code);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The flag is inverted on the way to the delegate: loading true becomes
        // onEditModeChanged(false), and loading false becomes onEditModeChanged(true).
        if (isLoading) {
            syncOwnGroupVisibility(true);
        } else {
            syncOwnGroupVisibility(false);
        }
    }

    @Override
    public void showStockDetail(String stockName, String stockCode, boolean isAttention, PortfolioGroupData groupData, PortfolioStockData stockData) {
        // Each call builds a new delegate and dialog for the given stock and wires
        // deleteStockListener before showing it.
        deleteStockDialog = null;
        deleteStockDelegate = null;
        deleteStockDelegate = new DeleteStockDialogDelegate(getHostActivity(), stockName, stockCode, isAttention, groupData, stockData);
        deleteStockDelegate.setListener(deleteStockListener);
        if (deleteStockDelegate != null) {
            deleteStockDialog = deleteStockDelegate.createDialog();
            if (deleteStockDialog != null) {
                deleteStockDialog.show();
            }
        }
    }

    public void setOwnGroupViewDelegate(IOwnGroupViewDelegate delegate) {
        ownGroupViewDelegate = delegate;
    }
    /**
     * "ALL" for system groups and the auto tag for auto groups; other group types leave the
     * previous value in place. It is used in preference keys and to match recommendation-close
     * broadcasts.
     */
    private String groupTag;
    /**
     * Hands the selection to the presenter, updates groupTag, then calls isCurrentGroupEmpty only
     * for its side effect of writing the added-stock preference; the returned value is ignored.
     */
    public void onGroupSelected(PortfolioGroupData groupData, DataQueryParam queryParam, String groupFreshTime) {
        presenter.refreshGroupData(groupData, queryParam, groupFreshTime);
        if (groupData != null) {
            if (MyGroupDataUtil.INSTANCE.isSysGroup(groupData)) {
                groupTag = "ALL";
            }
            if (MyGroupDataUtil.INSTANCE.isAutoGroup(groupData)) {
                groupTag = groupData.mAutoTag;
            }
        }
        isCurrentGroupEmpty();
    }
    /**
     * Lazily built overlay added as a sibling of the list in the same RelativeLayout; null means
     * not built yet or discarded.
     */
    private View emptyPageView;

    /**
     * The tag is updated and the added-stock preference written even when the views are not ready.
     * The data is then pushed only if the list, adapter, sort header, group and its item list all
     * exist. It goes to the presenter, the adapter, the sort header and the footer in that order,
     * and is followed by a footer relayout.
     */
    public void updateGroupData(PortfolioGroupData data, DataQueryParam queryParam, String groupFreshTime, boolean ascending) {
        if (data != null) {
            if (MyGroupDataUtil.INSTANCE.isSysGroup(data)) {
                groupTag = "ALL";
            }
            if (MyGroupDataUtil.INSTANCE.isAutoGroup(data)) {
                groupTag = data.mAutoTag;
            }
            isCurrentGroupEmpty();
        }
        if (stockListView == null || listAdapter == null || data == null || data.mGroupItems == null || sortSwitcher == null) {
            return;
        }
        QLog.dd("GroupPagerNewFragment", data.mGroupName + " setGroupData size = " + data.mGroupItems.size());
        presenter.loadGroupData(data, queryParam, groupFreshTime);
        notifyOwnGroupChange(groupFreshTime);
        listAdapter.updateGroupData(data, queryParam);
        sortSwitcher.bindData(data, queryParam);

        autoMeasureTipsView.setGroupData(data);
        refreshListAndTips();

        // The scroll to row 0 is posted so it runs after the list has laid out the new data; for
        // example, a header sort change passes true and lands on the first stock.
        if (ascending) {
            stockListView.post(new Runnable() {
                @Override
                public void run() {
                    stockListView.requestFocusFromTouch();
                    stockListView.setSelection(0);
                }
            });
        }


    }

    public void requestRefresh() {
        presenter.pauseUpdates();
    }

    /**
     * Reads the current group's latest snapshot from MyGroupsLogic and applies it without
     * scrolling; it does nothing before the root view exists or when there is no group.
     */
    public void refreshCurrentGroup() {
        if (rootView == null) {
            return;
        }
        PortfolioGroupData currentGroup = presenter.getCurrentGroup();
        if (currentGroup != null) {
            PortfolioGroupData portfolioGroupData = MyGroupsLogic.INSTANCE.getPortfolioGroupData(currentGroup);
            DataQueryParam queryParam = MyGroupsLogic.INSTANCE.getGroupQueryParam(currentGroup);
            String freshTime = MyGroupsLogic.INSTANCE.getGroupLastUpdateTime(currentGroup);
            setGroupData(portfolioGroupData, queryParam, freshTime);
        }
    }

    public void updateRealTimeQuotes(List<WsStockData> stockDataList) {
        // Quote batches that arrive while the long-press popup is open are dropped, not queued, so
        // rows keep their values until the next batch after the popup closes.
        if ((popupList != null) && (popupList.isPopupShowing())) {
            return;
        }
        if (rootView == null) {
            return;
        }
        PortfolioGroupData currentGroup = presenter.getCurrentGroup();
        if (currentGroup != null) {
            PortfolioGroupData portfolioGroupData = MyGroupsLogic.INSTANCE.getPortfolioGroupData(currentGroup);
            DataQueryParam queryParam = MyGroupsLogic.INSTANCE.getGroupQueryParam(currentGroup);
            // The scroll state is passed on so the adapter receives the quotes together with the
            // list's current scroll state.
            listAdapter.updateGroupDataWithStocks(portfolioGroupData, queryParam, stockDataList, scrollState);
        }
    }

    /**
     * Applies the current group locally first, then returns the presenter's shouldRefresh decision
     * for the given flags; it returns false before the root view exists.
     */
    public boolean loadGroupData(boolean refresh, boolean force) {
        if (rootView == null) {
            return false;
        }
        refreshCurrentGroup();

        return presenter.shouldRefresh(refresh, force);
    }

    public void refreshGroupList() {
        presenter.releasePresenter();
    }

    public void setListScrollBarEnabled(boolean enabled) {
        if (stockListView != null) {
            stockListView.setVerticalScrollBarEnabled(enabled);
        }
    }

    public void resumeGroupLoading() {
        presenter.resumeUpdates();
    }

    public PortfolioGroupData getCurrentGroup() {
        return presenter.getCurrentGroup();
    }

    public String getCurrentGroupId() {
        // Returns an empty string, never null, when there is no current group.
        return getCurrentGroup() != null ? getCurrentGroup().mGroupID : "";
    }

    public void refreshListAdapter() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Pull-to-refresh reports the gesture, reapplies the group, starts the presenter refresh,
     * reloads news if expanded and dismisses any delegate popups.
     */
    public void onPullToRefresh() {
        CBossReporter.reportEventName("ms_refresh_pull");
        loadGroupData(false,true);
        if (presenter != null) {
            presenter.startRefresh();
            if (listAdapter != null && listAdapter.isExpandNews()) {
                presenter.reloadNews();
            }
        }
        if (ownGroupViewDelegate != null) {
            ownGroupViewDelegate.onDismiss();
        }
    }
    /**
     * Reapplies the current group and stops the presenter's refresh, reloading news if the
     * adapter's news section is expanded.
     */
    public void refreshGroupData() {
        if (presenter != null) {
            refreshCurrentGroup();
            presenter.stopRefresh();
            if (listAdapter != null && listAdapter.isExpandNews()) {
                presenter.reloadNews();
            }
        }
    }

    /**
     * Builds the follow-group empty page. The avatar shows the default image first; when creator
     * info exists and the activity is still valid, Glide loads the creator's image into it with a
     * circle crop and the same default as placeholder.
     */
    private void showFollowGroupEmptyPage(LayoutInflater inflater, PortfolioGroupData group) {
        emptyPageView = inflater.inflate(R.layout.mygroups_followgroup_empty_page, null);
        if (emptyPageView != null) {
            GroupCreatorInfo followGroupCreatorInfo = FollowGroupCreaters.INSTANCE.getFollowGroupCreatorInfo(group.mGroupID);
            ImageView userImageView = (ImageView) emptyPageView.findViewById(R.id.follow_group_owner_icon);
            if (userImageView != null) {
                userImageView.setImageResource(R.drawable.common_personal_defaultlogo);
                if (followGroupCreatorInfo != null && !TPActivityCheck.isActivityInvalid(getActivity())) {
                    Glide.with(getActivity())
                            .asBitmap()
                            .load(followGroupCreatorInfo.mUserImgUrl)
                            .placeholder(R.drawable.common_personal_defaultlogo)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(userImageView);
                }
            }

            if (followGroupCreatorInfo != null) {
                TextView userNameView = (TextView) emptyPageView.findViewById(R.id.follow_group_owner_name);
                if (userNameView != null) {
                    String username = followGroupCreatorInfo.mUserName;
                    // Names longer than 12 characters are cut to 12 and followed by "...", then
                    // "创建" is added. For example, a 15-character name becomes its first 12
                    // characters plus "...创建". The creator's name must not be null here.
                    if (followGroupCreatorInfo.mUserName.length() > 12) {
                        username = followGroupCreatorInfo.mUserName.substring(0, 12) + "...";
                    }
                    username += "创建";

                    userNameView.setText(username);
                }
            }
            // Added hidden, with a bottom padding equal to the drawer offset; updateEmptyState
            // makes it visible when the adapter is empty.
            emptyPageView.setVisibility(View.GONE);
            emptyPageView.setPadding(0, 0, 0, (int)GestureBehavior.getInstance().getDrawerOffset());
            ((RelativeLayout) stockListView.getParent()).addView(emptyPageView,
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }

    }

    private void showEmptyPage(LayoutInflater inflater) {
        // An attached container is detached and discarded so a fresh one is built. The fresh
        // container is tagged and holds the empty-group view plus, later, the recommendation view,
        // with a bottom padding equal to the drawer offset.
        if (emptyPageView != null) {
            if (emptyPageView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyPageView.getParent()).removeView(emptyPageView);
                emptyPageView = null;
            }
        }
        if (emptyPageView == null) {
            emptyPageView = new FrameLayout(inflater.getContext());
            emptyPageView.setTag("SysGroupEmpty");
            ((FrameLayout) emptyPageView).addView(createEmptyGroupView(inflater),
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            emptyPageView.setPadding(0, 0, 0, (int) GestureBehavior.getInstance().getDrawerOffset());
            ((RelativeLayout) stockListView.getParent()).addView(emptyPageView,
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        // A per-group preference can hide the recommendation. The key has no suffix for the "ALL"
        // tag and otherwise has groupTag appended. When it is set, the recommendation view is
        // hidden and not attached.
        if (TPPreferenceUtil.getBoolean("stock_list_recommend_closed" + (!"ALL".equals(groupTag) ? groupTag : ""), false)) {
            if (emptyRecommendView != null) {
                emptyRecommendView.getRootView().setVisibility(View.GONE);
            }
            return;
        }

        // Already inside this container: it only needs to be made visible again.
        if (emptyRecommendView != null && emptyRecommendView.getRootView().getParent() == emptyPageView) {
            emptyRecommendView.getRootView().setVisibility(View.VISIBLE);
            return;
        }

        // The recommendation view is created once per fragment, keyed "ALL" for system groups or
        // the group's auto tag for auto groups. Other group types get none, and the method stops
        // there.
        if (emptyRecommendView == null && presenter.getCurrentGroup() != null) {
            if (MyGroupDataUtil.INSTANCE.isSysGroup(presenter.getCurrentGroup())) {
                emptyRecommendView = new GroupEmptyRecommendView(emptyRecommendManager, "ALL", inflater);
            } else if (MyGroupDataUtil.INSTANCE.isAutoGroup(presenter.getCurrentGroup())) {
                emptyRecommendView = new GroupEmptyRecommendView(emptyRecommendManager, presenter.getCurrentGroup().mAutoTag, inflater);
            }
        }

        if (emptyRecommendView == null) {
            return;
        }

        emptyRecommendView.getRootView().setVisibility(View.VISIBLE);
        // A recommendation view left in a discarded container is moved into the current one, since
        // a view can have only one parent.
        if (emptyRecommendView.getRootView().getParent() != emptyPageView) {
            ViewGroup parent = (ViewGroup) emptyRecommendView.getRootView().getParent();
            if (parent != null) {
                parent.removeView(emptyRecommendView.getRootView());
            }
            ((FrameLayout) emptyPageView).addView(emptyRecommendView.getRootView(),
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Skin and exposure reporting happen only while the fragment is visible and resumed;
        // onResume repeats them otherwise.
        if (userVisible && isResumed()) {
            emptyRecommendView.applySkin();
            updateEmptyRecommend();
        }
    }



    /**
     * Builds the shared empty-group layout. The attention row appears only when the login module
     * reports a signed-in user. The add-stock row opens stock search for the current group. The
     * labels depend on the group: type 2 shows "去行情看看", and the group named "基金" shows "添加基金"
     * instead of "添加股票". The current group must be non-null when this runs.
     */
    private View createEmptyGroupView(LayoutInflater inflater) {
        View layout = inflater.inflate(R.layout.mygroups_empty_group_page, null);
        LoginComponent module = ModuleManager.getModule(LoginComponent.class);
        RelativeLayout attentionLayout = (RelativeLayout) layout.findViewById(R.id.mygroups_empty_stock_attention);
        if (module != null && module.isLoggedIn()) {
            attentionLayout.setVisibility(View.VISIBLE);
        } else {
            attentionLayout.setVisibility(View.GONE);
        }
        TextView attentionTipsView = (TextView) layout.findViewById(R.id.mygroups_empty_stock_attention_tips);
        PortfolioGroupData currentGroup = presenter.getCurrentGroup();
        //设置添加股票
        View viewById = layout.findViewById(R.id.mygroups_empty_group_addstock_rela);
        if (viewById != null) {
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoAddStock();
                    CBossReporter.reportEventName("mystock_addstock");
                }
            });
        }
        // Groups of types other than 2 open the hot-list page with two animation extras. Type 2
        // groups open the market page and report an event chosen by group name, with the "基金"
        // group reporting its own event.
        attentionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PortfolioGroupData mData = presenter.getCurrentGroup();
                if (mData.mGroupType != 2) {
                    CBossReporter.reportEventName("mystock_addhotstock_click");
                    Bundle bundle = new Bundle();
                    bundle.putInt("ANIMATTION_ENTER", 102);
                    bundle.putInt("ANIMATTION_EXIT", 101);
                    RouterFactory.getInstance().jumpToSchemeWithBundle(getHostActivity(), "qqstock://ReMenBangDan", bundle);
                } else {
                    switch (mData.mGroupName) {
                        case "港股":
                            openXuanjiPage("hk");
                            CBossReporter.reportEventName("mystock_hangqing_click");
                            break;
                        case "美股":
                            openXuanjiPage("us");
                            CBossReporter.reportEventName("mystock_hangqing_click");
                            break;
                        case "基金":
                            openXuanjiPage("fund");
                            CBossReporter.reportEventName("mystock_hangqing_jj_click");
                            break;
                        case "沪深":
                            openXuanjiPage("hs");
                            CBossReporter.reportEventName("mystock_hangqing_click");
                            break;
                        default:
                            openXuanjiPage("hs");
                            CBossReporter.reportEventName("mystock_hangqing_click");
                            break;

                    }
                }
            }
        });


        TextView addStockTips = (TextView) layout.findViewById(R.id.stock_add_tips);
        addStockTips.setText("添加股票");
        if (currentGroup.mGroupType == 2) {
            attentionTipsView.setText("去行情看看");
            if (currentGroup.mGroupName.equals("基金")) {
                addStockTips.setText("添加基金");
            }
        }
        return layout;
    }

    /**
     * Plain empty page for custom groups: added hidden under the drawer-offset padding, to be
     * shown by updateEmptyState.
     */
    private void addHiddenEmptyPage(LayoutInflater inflater) {
        emptyPageView = createEmptyGroupView(inflater);
        emptyPageView.setPadding(0, 0, 0, (int) GestureBehavior.getInstance().getDrawerOffset());
        emptyPageView.setVisibility(View.GONE);
        ((RelativeLayout) stockListView.getParent()).addView(emptyPageView,
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    private void openXuanjiPage(String type) {
        // Builds a JSON path object, URL-encodes it through RouterUtil and passes it as the info
        // parameter of the app-location scheme.
        String object = "{\"path\":\"hangqing/xuanji\"}";
        RouterFactory.getInstance().jumpToScheme(getHostActivity(), "qqstock://GotoAppLocation?info=" + RouterUtil.encode(object));
    }

    /**
     * Does nothing without a current group; otherwise it passes the group id under
     * intent_select_group along with the path code.
     */
    private void gotoAddStock() {
        PortfolioGroupData mData = this.presenter.getCurrentGroup();
        if (mData != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("intent_from_path", 102);
            bundle.putString("intent_select_group", mData.mGroupID);
            RouterFactory.getInstance().jumpToSchemeWithBundle(getHostActivity(), "qqstock://GotoStockSearch", bundle);
        }
    }

    /**
     * Follow groups and a missing group are read-only, so rebuildPopupList binds no long-press
     * popup for them.
     */
    private boolean isEditableGroup() {
        if (presenter.getCurrentGroup() == null || MyGroupDataUtil.INSTANCE.isFollowGroup(presenter.getCurrentGroup())) {
            return false;
        }
        return true;
    }

    /**
     * Any index outside the stock range, negative or past the last stock, is treated as a news-row
     * click and passed to the adapter. For example, with 10 stocks, index 12 goes to
     * onNewsItemClick. Otherwise every stock of the group is copied into a list for the detail
     * page.
     */
    private void onStockItemClick(int index, View view) {
        QLog.dd("GroupPagerNewFragment", "onStockItemClick" + index);
        PortfolioGroupData currentGroup = presenter.getCurrentGroup();
        if (currentGroup == null || currentGroup.mGroupItems == null
                || (index < 0) || (index >= currentGroup.mGroupItems.size())) {
             listAdapter.onNewsItemClick(view);
            return;
        }
        LaunchTimer.markStockDetailStart();
        int size = currentGroup.mGroupItems.size();
        ArrayList<BaseStockData> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(currentGroup.mGroupItems.get(i).mStock);
        }
        // 点击股票项，所有项压入内存传给详情页
        openStockDetail(list, index, currentGroup.mGroupID);
    }

    private void openStockDetail(ArrayList<BaseStockData> list, int index, String groupID) {
        QLog.d("StockDetailsActivity", "StockDetailsActivity on started:" + System.currentTimeMillis());

        // Stocks whose detail template is not supported show a toast on channel "16" and open the
        // update page on other channels, and no detail page is opened.
        if (!VersionAPKManager.isDetailsTemplateOff(list.get(index))) {
            if ("16".equals(PConfigurationCore.sChannelID)) {
                Toast.makeText((Activity) rootView.getContext(), "由于版本太旧，暂不支持此类型，请去应用市场更新版本后重试", Toast.LENGTH_LONG).show();
            } else {
                GroupJumpPageUtils.openUpdatePage((Activity) rootView.getContext());
            }
            return;
        }
        // The index is recomputed after filtering the list. The list itself goes into the global
        // cache under its hashCode string, and the detail page receives only that key, the new
        // index, the group id and this page id.
        int now = StockDetailsUtils.filterAvailableStocks(list, index);
        Bundle bundle = new Bundle();
        GlobalCacheServiceImpl.getInstance().put(String.valueOf(list.hashCode()), list);
        bundle.putSerializable("simpledatalist_cache_key", String.valueOf(list.hashCode()));
        bundle.putInt("current", now);
        bundle.putString("select_group_id", groupID);
        bundle.putString("offsite_fund_pre_page", getPageId());

        RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) rootView.getContext(), "qqstock://StockDetail", bundle);

        CBossReporter.reportSingleProperty("stock_detail_from_zixuan", "stockid", list.get(now).mStockCode.toString(12));
    }

    /**
     * The position is already header-adjusted, and positions outside the stock list are ignored.
     * Each tag from buildPopupItems is routed to a presenter call or a dialog. The grouping action
     * needs a signed-in user and launches login otherwise; if no login module is available, the
     * dialog opens directly. The remind action first checks that the stock's detail template is
     * supported.
     */
    private void onPopupMenuItemClick(int position, int menuItemPosition, String buttonTag) {
        QLog.dd("GroupPagerNewFragment", "onStockItemLongClick,contextPosition:" + position);
        QLog.dd("GroupPagerNewFragment", "onStockItemLongClick,popItemPosition:" + menuItemPosition);
        QLog.dd("GroupPagerNewFragment", "onStockItemLongClick,clickItemTag:" + buttonTag);

        PortfolioGroupData currentGroup = presenter.getCurrentGroup();
        if (currentGroup == null || currentGroup.mGroupItems == null || (position < 0) || (position >= currentGroup.mGroupItems.size())) {
            return;
        }
        PortfolioGroupItem item = currentGroup.mGroupItems.get(position);
        String groupId = currentGroup.mGroupID;
        if (TextUtils.equals(buttonTag, "BatchEditing")) {
            presenter.handleNewsAction(getFirstVisibleStockIndex(), item.mStock.getStockCodeStr(), getHostActivity());
        } else if (TextUtils.equals(buttonTag, "BatchAdjust")) {//点击分组
            CBossReporter.reportEventName("jichu.zixuan.longpress_fenzu_click");
            LoginComponent mLoginModule = ModuleManager.getModule(LoginComponent.class);
            if (mLoginModule == null || mLoginModule.isLoggedIn()) {
                showMoveGroupDialog(item);
            } else {
                if (mLoginModule != null) {
                    mLoginModule.launchLogin(getHostActivity(), 1);
                }
            }
        } else if (TextUtils.equals(buttonTag, "StarTop")) {
            presenter.handleItemRename(groupId, item);
        } else if (TextUtils.equals(buttonTag, "CancelStarTop")) {
            presenter.handleItemRename(groupId, item);
        } else if (TextUtils.equals(buttonTag, "DeleteStock")) {
            presenter.canRemoveItem(item);
        } else if (TextUtils.equals(buttonTag, "StockRemind")) {//点击添加提醒
            if (item != null && !VersionAPKManager.isDetailsTemplateOff(item.mStock)) {
                if ("16".equals(PConfigurationCore.sChannelID)) {
                    Toast.makeText(rootView.getContext(), "由于版本太旧，暂不支持此类型，请去应用市场更新版本后重试", Toast.LENGTH_LONG).show();
                } else {
                    GroupJumpPageUtils.openUpdatePage(getHostActivity());
                }
                return;
            }

            addStockToGroupWithLogin(item);
        }
    }

    /**
     * Any exception thrown while building or showing the choose dialog is caught and only printed.
     * Confirming dismisses the dialog and passes the chosen group id on.
     */
    private void showMoveGroupDialog(PortfolioGroupItem item) {
        try {
            final MyGroupsChooseDialog matNQCheckDialog = new MyGroupsChooseDialog(getHostActivity(), 258, item.mStock);
            matNQCheckDialog.show();
            matNQCheckDialog.setCanceledOnTouchOutside(true);
            matNQCheckDialog.setOperationListener(new MyGroupsChooseDialog.IOperationListener() {
                @Override
                public void onConfirm(String groupId) {
                    matNQCheckDialog.dismiss();
                    moveStockToGroup(groupId);
                }

                @Override
                public void onCancel() {
                    matNQCheckDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or null group id is ignored; otherwise the delegate is told about the change with
     * isAdd false and code 0.
     */
    private void moveStockToGroup(String groupID) {
        if (TextUtils.isEmpty(groupID)) {
            return;
        }
        if (ownGroupViewDelegate != null) {
            ownGroupViewDelegate.onGroupChanged(groupID, false, 0);
        }
    }

    /**
     * Inverts the flag: selected hides the own-group view, unselected shows it.
     */
    private void syncOwnGroupVisibility(boolean isSelected) {
        if (isSelected) {
            // 隐藏
            setOwnGroupVisibility(false);
        } else {
            // 显示
            setOwnGroupVisibility(true);
        }
    }

    private void setOwnGroupVisibility(boolean visibility) {
        if (ownGroupViewDelegate != null) {
            ownGroupViewDelegate.onEditModeChanged(visibility);
        }
    }

    /**
     * 初始化长按弹窗状态
     */
    private List<GroupPagerPopupItemBean> buildPopupItems(boolean isTopItem, boolean showRemindMenu) {
        // Item order is: star-top or cancel, then delete, adjust, group and, if requested, remind.
        // Star-top entries appear only in the default order, when both sortColumn and sortOrder
        // are 0 or there is no query parameter; for example, sortColumn 3 leaves them out. Icons
        // are read through SkinResourcesUtils each time.
        List<GroupPagerPopupItemBean> mPopupItems = new ArrayList<>();
        DataQueryParam queryParam = presenter.getQueryParam();
        boolean isDashGroup = false;
        if (queryParam != null && (queryParam.sortColumn != 0 || queryParam.sortOrder != 0)) {
            isDashGroup = false;
        } else {
            isDashGroup = true;
        }
        if (isDashGroup) {
            if (isTopItem) {
                mPopupItems.add(new GroupPagerPopupItemBean("CancelStarTop", "取消置顶", SkinResourcesUtils.getDrawable(R.drawable.my_group_list_pop_window_star_top_icon)));
            } else {
                mPopupItems.add(new GroupPagerPopupItemBean("StarTop", "置顶", SkinResourcesUtils.getDrawable(R.drawable.my_group_list_pop_window_star_top_icon)));
            }
        }

        mPopupItems.add(new GroupPagerPopupItemBean("DeleteStock", "删除", SkinResourcesUtils.getDrawable(R.drawable.my_group_list_pop_window_delete_stock_icon)));
        mPopupItems.add(new GroupPagerPopupItemBean("BatchEditing", "调整", SkinResourcesUtils.getDrawable(R.drawable.my_group_list_pop_window_batch_editing_icon)));
        mPopupItems.add(new GroupPagerPopupItemBean("BatchAdjust", "分组", SkinResourcesUtils.getDrawable(R.drawable.my_group_list_pop_window_batch_fenzu_icon)));
        if (showRemindMenu) {
            mPopupItems.add(new GroupPagerPopupItemBean("StockRemind", "提醒", SkinResourcesUtils.getDrawable(R.drawable.my_group_list_pop_window_stock_remind_icon)));
        }
        return mPopupItems;
    }


    /**
     * 获取第一个可显示的股票下标
     */
    public int getFirstVisibleStockIndex() {
        int index = 0;
        if (null != stockListView) {
            // Converts the first visible list position to a stock index and clamps negatives to 0;
            // for example, position 0 with one header gives -1 and then 0.
            index = stockListView.getFirstVisiblePosition() - stockListView.getHeaderViewsCount();
        }
        if (index < 0) {
            index = 0;
        }
        return index;
    }
    /**
     * Keeps the footer heights and the empty page's bottom padding in line with the current scroll
     * position and drawer offset. The footer and the list are built together, so a footer implies
     * a list.
     */
    public void refreshFooterPosition() {
        if (autoMeasureTipsView != null) {
            autoMeasureTipsView.adjustLayoutHeights(stockListView.getFirstVisiblePosition());
        }
        if (emptyPageView != null) {
            emptyPageView.setPadding(0, 0, 0, (int) GestureBehavior.getInstance().getDrawerOffset());
            emptyPageView.requestLayout();
        }
    }
    // 自选新闻总开关
    private boolean isNewsSwitchEnabled() {
        // False whenever the remote dynamic data has not arrived yet, even if the local news
        // setting is on.
        return RemoteControlAgentCenter.getInstance().dynamicData != null
                && RemoteControlAgentCenter.getInstance().dynamicData.mZixuanNews
                && PortfolioSettingUtils.isPortfolioNewsEnabled();
    }

    /**
     * Relayouts only when the combined switch actually flips, so repeated config callbacks cost
     * nothing.
     */
    @Override
    public void onConfigChanged() {
        boolean enable = isNewsSwitchEnabled();
        if (this.zixuanNewsEnabled != enable) {
            this.zixuanNewsEnabled = enable;
            refreshNewsLayout();
        }
    }

    @Override
    public void onSyncRemoteDynamicDataComplete(RomoteCtrlDynamicData dynamicData) {
        boolean enable = isNewsSwitchEnabled();
        if (this.zixuanNewsEnabled != enable) {
            this.zixuanNewsEnabled = enable;
            refreshNewsLayout();
        }
    }

    /**
     * A failed sync leaves zixuanNewsEnabled unchanged.
     */
    @Override
    public void onSyncRemoteDynamicDataFailed(int reqId, int code) {
    }

    /**
     * Bound to the main looper; all of its pending messages are removed when the page is hidden
     * and in onDestroyView.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Binds the popup only for editable groups, creating it if needed. The popup reports list
     * positions, which are converted to stock indexes using the header count captured at bind
     * time.
     */
    private void rebuildPopupList() {
        if (isEditableGroup()) {
            final int headerViewsCount = this.stockListView.getHeaderViewsCount();
            if (popupList == null) {
                popupList = new MyGroupPagerPopupList(getHostActivity());
            }
            popupList.bindAnchor(stockListView, new MyGroupPagerPopupListener() {
                @Override
                public boolean onPopupRequested(View contextMenu, View anchorView, int position) {
                    int index = position - headerViewsCount;
                    PortfolioGroupData group = presenter.getCurrentGroup();
                    // The popup opens only on stock rows, so news rows and out-of-range positions
                    // get none.
                    return group != null && group.mGroupItems != null && index >= 0 && index < group.mGroupItems.size();
                }

                @Override
                public List<GroupPagerPopupItemBean> getPopupItems(int position) {
                    List<GroupPagerPopupItemBean> mPopupItems;
                    int index = position - headerViewsCount;
                    PortfolioGroupData group = presenter.getCurrentGroup();
                    // A valid stock row gets its star state and an alert-support check for the
                    // remind entry; any other position falls back to the non-starred list with
                    // remind shown.
                    if (group != null && group.mGroupItems != null && index >= 0 && index < group.mGroupItems.size()) {
                        PortfolioGroupItem item = group.mGroupItems.get(index);
                        boolean remindEnabled = AlertSettingUtils.isAlertSupported(item.mStock);
                        mPopupItems = buildPopupItems(item.mIsStar, remindEnabled);
                    } else {
                        mPopupItems = buildPopupItems(false, true);
                    }
                    return mPopupItems;
                }

                @Override
                public void onPopupItemSelected(int position, int itemIndex, String tag) {
                    int index = position - headerViewsCount;
                    onPopupMenuItemClick(index, itemIndex, tag);
                }
            });
        }
    }

    /**
     * Ignored before the root view exists. Otherwise the popup list is replaced with a new
     * instance and rebound, the market tab colors are updated and the adapter is initialized again
     * under the new skin.
     */
    @Override
    public void onThemeUpdate() {
        if (rootView == null) {
            return;
        }
        popupList = null;
        rebuildPopupList();
        if (sortSwitcher != null) {
            sortSwitcher.updateMarketTabColors();
        }
        if (listAdapter != null) {
            listAdapter.initialize();
        }
    }

    /**
     * Prefers the live activity and stores it; after detach it returns the last stored one, which
     * may be null if none was seen.
     */
    public Activity getHostActivity() {
        if (getActivity() != null) {
            activity = getActivity();
        }
        return activity;
    }

    /**
     * Tracks the scroll state for quote updates, shows the scrollbar once the user drags, and on
     * each scroll event resizes the footer and updates the drawer state.
     */
    private AbsListView.OnScrollListener scrollListener = new QAPMDropFrameListener("自选列表滑动") {
        private int firstVisibleItem;
        private int visibleItemCount;
        private int totalItemCount;
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            super.onScrollStateChanged(view, scrollState);
            // The scrollbar hidden in onResume is turned on here once a touch scroll begins.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                if (view != null) {
                    view.setVerticalScrollBarEnabled(true);
                }
            }
            GroupPagerNewFragment.this.scrollState = scrollState;
        }
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            this.firstVisibleItem = firstVisibleItem;
            this.visibleItemCount = visibleItemCount;
            this.totalItemCount = totalItemCount;

            QLog.dd("GroupPagerNewFragment","当前的firstVisibleItem值为:"+ firstVisibleItem);
            // Footer heights follow scrolling only while the footer is visible.
            if (autoMeasureTipsView.getVisibility() == View.VISIBLE) {
                autoMeasureTipsView.adjustLayoutHeights(stockListView.getFirstVisiblePosition());
            }

            GestureBehavior.getInstance().updateDrawerState();
        }
    };

    /**
     * Shared by the adapter and the footer; it calls the delegate without a null check, so the
     * delegate must be set first.
     */
    private GroupPagerListViewAdapter.ISearchBoxClickListener searchBoxClickListener = new GroupPagerListViewAdapter.ISearchBoxClickListener() {
        @Override
        public void onSearchBoxClick() {
            ownGroupViewDelegate.onAddGroup();
        }
    };

    @Override
    public String getPageId() {
        // Fixed page id, also sent as offsite_fund_pre_page when opening a stock detail.
        return "vertical_mygroup";
    }

    /**
     * Rebinds the sort header only when the root view, current group, query parameters and header
     * all exist.
     */
    private void refreshSortSwitcher() {
        if (rootView == null) {
            return;
        }
        if (presenter.getCurrentGroup() != null && presenter.getQueryParam() != null && sortSwitcher != null) {
            PortfolioGroupData currentGroup = presenter.getCurrentGroup();
            DataQueryParam queryParam = presenter.getQueryParam();
            sortSwitcher.bindData(currentGroup, queryParam);
        }
    }

    /**
     * A null item is ignored. A signed-in user goes to presenter.confirmRemoveItem, a signed-out
     * user gets the login page, and nothing happens if the login module is missing.
     */
    private void addStockToGroupWithLogin(PortfolioGroupItem item) {
        if (item != null) {
            LoginComponent mLoginModule = ModuleManager.getModule(LoginComponent.class);
            if (mLoginModule != null && mLoginModule.isLoggedIn()) {
                presenter.confirmRemoveItem(item, getHostActivity());
            } else if (mLoginModule != null) {
                mLoginModule.launchLogin(getHostActivity(), 1);
            }
        }
    }

    /**
     * Smooth scrolling animates to row 0; otherwise the list jumps there at once.
     */
    public void scrollToTop(boolean smoothScroll) {
        if (stockListView != null) {
            if (smoothScroll) {
                stockListView.smoothScrollToPosition(0);
            } else {
                stockListView.setSelection(0);
            }
        }
    }

    /**
     * Refreshes recommendation items only while the current group counts as empty; the emptiness
     * check also writes the added-stock preference.
     */
    public void refreshRecommendView() {
        if (emptyRecommendView != null && isCurrentGroupEmpty()) {
            emptyRecommendView.updateItems();
        }
    }

    private GroupEmptyRecommendView emptyRecommendView;

    public void loadEmptyRecommendData() {
        // Requests recommendations only when the fragment is visible and resumed, a manager is
        // set, the group counts as empty and a current group exists.
        if (userVisible && isResumed() && emptyRecommendManager != null && isCurrentGroupEmpty()) {
            if (presenter == null || presenter.getCurrentGroup() == null) {
                return;
            }
            emptyRecommendManager.requestRecommend(presenter.getCurrentGroup());
        }
    }
    private boolean isCurrentGroupEmpty() {
        if (presenter != null) {
            if (presenter.getCurrentGroup() != null) {
                boolean addedAny = false;
                // Only groups of type 1 or 2 with a non-null item list can count as empty. Every
                // other case returns false and stores the added-stock flag under a key suffixed
                // with groupTag, with no suffix for "ALL" or an empty tag. For example, a system
                // group holding three stocks writes the unsuffixed key.
                if (((presenter.getCurrentGroup().mGroupType == 2
                        || presenter.getCurrentGroup().mGroupType == 1)
                        && presenter.getCurrentGroup().mGroupItems != null)) {
                    addedAny = presenter.getCurrentGroup().mGroupItems.isEmpty();
                }
                if (!addedAny) {
                    // 分组已有股票时记录标记
                    TPPreferenceUtil.commitBoolean("stock_list_recommend_added_stock" + (!"ALL".equals(groupTag) && !TextUtils.isEmpty(groupTag) ? groupTag : ""), Boolean.valueOf(true));
                }
                return addedAny;
            }
        }
        return false;
    }
}
