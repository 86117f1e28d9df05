/*
 * Shows one stock's profit-and-loss records for one portfolio group at a time: a header with
 * summary figures and a two-tab chart (tab 0 history curve, tab 1 K-line), a list of records, and
 * add, edit and delete controls. onCreate reads the stock, the group list and the starting group
 * from the intent, builds the views and calls reloadData, which requests the group's quote data
 * and its detail list. onDetailComplete or onDetailFailed then request the K-line and history
 * data, whose callbacks fill the chart views and clear each tab's loading flag. The listener
 * classes in this package share the package-private fields below, notably currentDetailsSet, the
 * records' isSelected flags, isEditMode and lastClickTime.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPAlertDialog;
import com.tencent.foundation.framework.TPAlertDialog.Builder;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.control.RefreshButton.CRefreshButtonOnClickListener;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.control.ToolsBar.SelectChangedListener;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.graphics.view.LoadingStatusView;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.request.callback.IReqGetGroupItemsCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.mygroups.request.PortfolioDataRequestManager;
import com.tencent.portfolio.profitloss2.data.DetailDataItem;
import com.tencent.portfolio.profitloss2.data.DetailDataSummary;
import com.tencent.portfolio.profitloss2.data.DetailsSet;
import com.tencent.portfolio.profitloss2.data.GraphicHistoryData;
import com.tencent.portfolio.profitloss2.data.ProfitLossDetailsCalculationCenter;
import com.tencent.portfolio.profitloss2.request.ProfitLossCallBackRefreshListener;
import com.tencent.portfolio.profitloss2.request.ProfitLossCallBackRefreshListener.ProfitLossCallBackInterface;
import com.tencent.portfolio.profitloss2.request.ProfitLossCallCenter;
import com.tencent.portfolio.profitloss2.request.ProfitLossCallCenter$HistoryProxyDelegate;
import com.tencent.portfolio.profitloss2.request.ProfitLossCallCenter$ProfitLossDetailDataCallback;
import com.tencent.portfolio.profitloss2.request.ProfitLossCallCenter$RequestProfitLossOperateCallback;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.FundFJKLineData;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockKLineData;
import com.tencent.portfolio.stockpage.data.StockMinute5DayData;
import com.tencent.portfolio.stockpage.data.StockMinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter.GetFundDataCallback;
import com.tencent.portfolio.stockpage.request.RealtimeDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter.GetStockDataCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
/**
 * The activity is itself the callback for the request centers, the tools bar, the refresh button
 * and the list adapter, so the interface methods further down run when those report back.
 */
public class ProfitLossMainActivity
        extends TPBaseActivity
        implements AdapterView.OnItemLongClickListener,
        RefreshButton.CRefreshButtonOnClickListener,
        ToolsBar.SelectChangedListener,
        IReqGetGroupItemsCallBack,
        ProfitLossCallBackRefreshListener.ProfitLossCallBackInterface,
        ProfitLossCallCenter$HistoryProxyDelegate,
        ProfitLossCallCenter$ProfitLossDetailDataCallback,
        ProfitLossCallCenter$RequestProfitLossOperateCallback,
        ProfitLossListSelectedStatus,
        FundDataCallCenter.GetFundDataCallback,
        StockDataCallCenter.GetStockDataCallback {
    private static final String TAG = "ProfitLossMainActivity";
    /**
     * True while the list shows check boxes for picking records. The edit button and a long press
     * toggle it, and it is forced back to false when the group has no records. Row taps open a
     * record only while it is false.
     */
    boolean isEditMode = false;
    /**
     * Mirrors the select-all check box. setEditMode, uncheckSelectAll and onDetailFailed reset it,
     * and updateSelectionState recomputes it from the records.
     */
    boolean isAllSelected = false;
    /**
     * Fields without the private modifier are read and written directly by the
     * ProfitLossMainActivity$N listener classes and the conversion tasks.
     */
    ProfitlossGroupsChooseDialog groupsChooseDialog;
    ProfitLossShoupanGraphicView shoupanGraphicView;
    CheckBox selectAllCheckBox;
    ProfitLossListAdapter listAdapter;
    /**
     * One DetailsSet per group, taken from the profitlossData extra. onDetailComplete replaces the
     * entry whose mGroupID matches a fresh result.
     */
    ArrayList<DetailsSet> detailsSetList;
    /**
     * Group whose records and summary are on screen. Most requests use its mGroupID, and the
     * request and navigation methods skip their work while it is null.
     */
    DetailsSet currentDetailsSet;
    /**
     * Stock this page is about, from the BaseStockData extra. Its name starts the title and its
     * code keys the chart and history requests.
     */
    BaseStockData stockData;

    private CustomProgressDialog operationProgressDialog;
    private CustomProgressDialog loadingProgressDialog;
    private RelativeLayout rootLayout;
    private ImageView backButton;
    private TextView titleTextView;
    private RelativeLayout groupSwitchLayout;
    private ImageView groupSwitchArrow;
    private RefreshButton refreshButton;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private View headerView;
    private View footerView;
    private View shoupanPanel;
    private View historyPanel;
    private TextView editButton;
    private ImageView editModeIcon;
    private ToolsBar toolsBar;
    private View normalBottomBar;
    private RelativeLayout selectAllLayout;
    private TextView deleteButton;
    private TextView holdingProfitLossText;
    private TextView holdingProfitLossRateText;
    private TextView dayProfitLossText;
    private TextView perStockProfitLossText;
    private TextView holdPriceText;
    private TextView holdCountText;
    private TextView costText;
    private TextView totalCostText;
    private TextView totalProfitLossText;
    private TextView totalProfitLossRateText;
    private TextView historyTopText;
    private TextView historyBottomText;
    /**
     * Widths in pixels from computeColumnWidths: columnWidth for the small figures and
     * bigColumnWidth for the two large holding figures. The summary binders pass them as the width
     * argument of TextViewUtil.setAndShrinkTextSize.
     */
    private int bigColumnWidth;
    private int columnWidth;

    /**
     * Size argument passed to setAndShrinkTextSize for the title and the small summary figures;
     * bindSummary passes 30 for the two large holding figures and 16 for the totals instead.
     */
    private int titleMaxSize = 19;
    private int fontShrinkLevel = 1;

    /**
     * Same list object as currentDetailsSet.mDetailDataItemList, reassigned by updateSummaryUI.
     * Only entries whose mType is "yk" are records that can be selected, counted, deleted or
     * opened; every loop over this list skips the other entries.
     */
    private ArrayList<DetailDataItem> detailDataItems;


    private PortfolioStockData portfolioStockData;
    private ProfitLossStatisicsHistoryGraphicView historyGraphicView;
    /**
     * IDs of the selected records, sent to deleteOperations. setAllItemsSelected,
     * syncSelectedItems and updateSelectionState keep it in step with the isSelected flags,
     * checking contains before adding so an ID is listed once. A successful delete clears it.
     */
    private ArrayList<String> selectedItemIds = new ArrayList<>();
    private LoadingStatusView loadingStatusView;
    /**
     * Visible chart tab, 0 for history and 1 for K-line, as reported by the tools bar.
     * setLoadingState redraws the status view only for this tab.
     */
    private int selectedTabIndex;
    /**
     * Per-tab loading flags. They are kept even for the hidden tab, so selectedIndexChanged can
     * redraw the status view correctly when the user switches.
     */
    private boolean shoupanLoading;
    private boolean historyLoading;
    /**
     * Running conversion tasks. A new K-line or fund result cancels the previous task of its kind,
     * and onDestroy cancels both.
     */
    private ProfitLossMainActivity$ConvertGPShoupanDataTask stockConvertTask;
    private ProfitLossMainActivity$ConvertFJShoupanDataTask fundConvertTask;

    /**
     * Defaults that horizontalTextColorsInit overwrites with skin colors at the start of
     * initViews, before any text is colored.
     */
    private int riseColor = -3198464;
    private int fallColor = -13729255;
    private int flatColor = -920072;

    /**
     * Request code for the add and edit screens; startActivityForResult and onActivityResult use
     * the literal 256, which equals this value.
     */
    public final int requestCodeAddRecord = 256;
    private boolean defaultNeedRefreshData = false;
    /**
     * Boolean extra in the result intent; when it is true, onActivityResult reloads the page. A
     * missing extra falls back to defaultNeedRefreshData, which is false.
     */
    public final String needRefreshDataKey = "isNeedRefreshData";
    /**
     * ID returned by requestDetailList for the detail-list request, -1 before any request. A
     * returned -1 is treated as a request that could not start. onDestroy cancels it.
     */
    public int shoupanRequestId = -1;

    /**
     * From the source extra: 0 shows the button that opens the stock's detail page, and 1 shows
     * the refresh button instead.
     */
    private int source = 0;
    /**
     * Index into detailsSetList of the current group; readIntentExtras derives it from GroupID,
     * and the chooser dialog's listener updates it.
     */
    int selectedGroupIndex = 0;
    /**
     * ID of the pending history request, -1 when none; requestHistoryData cancels a pending one
     * before starting another.
     */
    private int profitLossRequestId = -1;
    /**
     * Creation time from the group's stock data, filled by applyPortfolioStockData and forwarded
     * to the add and edit screens. It is null until the group request returns.
     */
    private TTime createTime;
    /**
     * Time of the last accepted click in milliseconds. Row taps and openAddRecord both ignore a
     * click within 500 ms of it, and because they share it a row tap also blocks the Add button
     * for 500 ms.
     */
    long lastClickTime = 0;
    /**
     * ID of the pending group quote request; requestGroupList cancels the previous one before each
     * new call.
     */
    private int portfolioRequestId = -1;


    /**
     * Order matters here. readIntentExtras runs first because the title, header and requests read
     * stockData and currentDetailsSet. computeColumnWidths precedes initViews because
     * inflateHeaderView resets the summary with those widths. bindSelectionListeners follows
     * initViews, which creates the list adapter it checks for. The loading dialog shown here is
     * closed by onDetailComplete, onDetailFailed, or by requestProfitLossDetails when no request
     * can start.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profitloss_main);

        readIntentExtras();
        showLoadingProgress();
        initGroupChooser();
        computeColumnWidths();
        initViews();
        initSelectionViews();
        setSelectionVisible(isEditMode);
        bindSelectionListeners();
        setRefreshLabel(formatRefreshTime());
        reloadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebinds the adapter to currentDetailsSet whenever the page becomes visible again, for
     * example on return from the add or edit screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        refreshListAdapter();
    }

    /**
     * Fills the chooser with the group list and highlights selectedGroupIndex; nothing happens
     * while the dialog or the list is missing.
     */
    private void refreshGroupChooser(ArrayList<DetailsSet> list) {
        if (groupsChooseDialog == null || detailsSetList == null) {
            return;
        }
        groupsChooseDialog.updateListAdapter(list);
        groupsChooseDialog.setSelectedPosition(selectedGroupIndex);
    }

    /**
     * Reads the stock, the group list, the starting group and the source from the intent extras.
     * The loop does not stop at a match, so a GroupID present twice selects its last position, and
     * with no match selectedGroupIndex stays 0. Example: groups with IDs A, B, C and GroupID B
     * give index 1 and make B the current set.
     */
    private void readIntentExtras() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null && extras.containsKey("BaseStockData")) {
            this.stockData = (BaseStockData) extras.getSerializable("BaseStockData");
        }
        if (extras != null && extras.containsKey("profitlossData")) {
            this.detailsSetList = (ArrayList<DetailsSet>) extras.getSerializable("profitlossData");
        }
        String initGroupId = "";
        if (extras != null && extras.containsKey("GroupID")) {
            initGroupId = extras.getString("GroupID");
        }
        if (this.detailsSetList != null && initGroupId != null) {
            int count = this.detailsSetList.size();
            for (int i = 0; i < count; ++i) {
                DetailsSet detailsSet = this.detailsSetList.get(i);
                if (detailsSet == null || !initGroupId.equals(detailsSet.mGroupID)) {
                    continue;
                }
                this.selectedGroupIndex = i;
            }
        }
        if (this.detailsSetList != null && initGroupId != null) {
            // Guards against an empty list, where index 0 is out of range and currentDetailsSet
            // stays null.
            if (this.selectedGroupIndex < this.detailsSetList.size()) {
                this.currentDetailsSet = this.detailsSetList.get(this.selectedGroupIndex);
            }
            // detailDataItems and portfolioStockData start as the group's own data, so the list
            // and selection logic can run before any request returns.
            if (this.currentDetailsSet != null) {
                this.detailDataItems = this.currentDetailsSet.mDetailDataItemList;
                this.portfolioStockData = this.currentDetailsSet.mStockMartketData;
            }
        }
        if (extras != null && extras.containsKey("source")) {
            this.source = extras.getInt("source");
        }
    }

    /**
     * Creates the group chooser and attaches the listener that switches group and reloads. It must
     * run after readIntentExtras so the list and selected index are known.
     */
    private void initGroupChooser() {
        this.groupsChooseDialog = ProfitlossGroupsChooseDialog.createDialog(this);
        this.groupsChooseDialog.setProfitLossGroupChooseDialogListener(new ProfitLossMainActivity$1(this));
        this.refreshGroupChooser(this.detailsSetList);
    }

    /**
     * Builds the title bar, header, footer, list and bottom bar, and wires their listeners.
     */
    private void initViews() {
        this.horizontalTextColorsInit();
        this.rootLayout = this.findViewById(R.id.rootLayout);
        this.backButton = this.findViewById(R.id.iv_titlebar_back);
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new ProfitLossMainActivity$2(this));
        }
        this.titleTextView = this.findViewById(R.id.tv_profitloss_main_title);
        this.groupSwitchLayout = this.findViewById(R.id.layout_broker_change);
        this.groupSwitchArrow = this.findViewById(R.id.iv_broker_change_arrow);
        // The title is "stock name-group name"; the group switch arrow and its click are enabled
        // only when there is more than one group to choose from.
        String groupName = "";
        if (this.stockData != null) {
            groupName = this.stockData.mStockName;
        }
        if (this.currentDetailsSet != null) {
            String currentGroupName = this.currentDetailsSet.mGroupName;
            if (currentGroupName != null) {
                groupName = groupName + "-" + currentGroupName;
            }
        }
        if (this.detailsSetList != null && this.detailsSetList.size() > 1) {
            this.setGroupSwitchEnabled(true);
        } else {
            this.setGroupSwitchEnabled(false);
        }
        int maxTitleW = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.global_profitloss_main_broker_title_textsize);
        TextViewUtil.setAndShrinkTextSize(this.titleTextView, maxTitleW, groupName, this.titleMaxSize, this.fontShrinkLevel);
        if (this.groupSwitchLayout != null) {
            this.groupSwitchLayout.setOnClickListener(new ProfitLossMainActivity$3(this));
        }
        Button goSearchButton = this.findViewById(R.id.btn_goto_search);
        this.refreshButton = this.findViewById(R.id.iv_titlebar_refresh);
        // Source 0 shows the button that opens stock details for this stock, and source 1 shows
        // the refresh button; any other value leaves both as the layout sets them.
        if (this.source == 0) {
            this.refreshButton.setVisibility(View.INVISIBLE);
            goSearchButton.setVisibility(View.VISIBLE);
            goSearchButton.setOnClickListener(new ProfitLossMainActivity$4(this));
        } else if (this.source == 1) {
            goSearchButton.setVisibility(View.INVISIBLE);
            this.refreshButton.setVisibility(View.VISIBLE);
            this.refreshButton.setRefreshButtonOnClickListener(this);
        }
        // The header and footer are inflated before listView is assigned, so their inflate calls
        // get a null root and return unattached views, which addHeaderView and addFooterView
        // insert below.
        this.inflateHeaderView(this.currentDetailsSet);
        this.inflateFooterView();
        this.editModeIcon = (ImageView) this.findViewById(R.id.iv_edit_mode_icon);
        this.pullToRefreshListView = this.findViewById(R.id.plv_profitloss_main);
        if (this.pullToRefreshListView != null) {
            this.listView = (ListView) this.pullToRefreshListView.getRefreshableView();
            this.pullToRefreshListView.setCrashTag(this.listView, TAG);
            this.listView.setDivider(null);
            // Both extra views are added as not selectable, so taps on them are not reported as
            // item clicks.
            this.listView.addFooterView(this.footerView, null, false);
            this.listView.addHeaderView(this.headerView, null, false);
            this.pullToRefreshListView.setOnRefreshListener(new ProfitLossMainActivity$5(this));
        }
        this.listAdapter = new ProfitLossListAdapter(this, this);
        if (this.listView != null && this.listAdapter != null) {
            this.listView.setAdapter(this.listAdapter);
        }
        if (this.listView != null) {
            // Row taps open a record for editing; long presses toggle edit mode through
            // onItemLongClick.
            this.listView.setOnItemClickListener(new ProfitLossMainActivity$6(this));
            this.listView.setOnItemLongClickListener(this);
        }

        // The normal bottom bar holds the Add button; setEditMode hides it while records are being
        // picked.
        this.normalBottomBar = this.findViewById(R.id.ll_profitloss_main_normal_bar);
        this.normalBottomBar.setVisibility(View.VISIBLE);
        this.findViewById(R.id.profitloss_main_add_btn).setOnClickListener(new ProfitLossMainActivity$7(this));
    }

    /**
     * Loads the rise, fall and flat colors from the current skin; colorByValue and every
     * placeholder use these.
     */
    private void horizontalTextColorsInit() {
        this.riseColor = SkinResourcesUtils.getColor(R.color.global_rise_color);
        this.fallColor = SkinResourcesUtils.getColor(R.color.global_fall_color);
        this.flatColor = SkinResourcesUtils.getColor(R.color.global_flat_color);
    }

    /**
     * Looks up the select-all row, its check box and the delete button used in edit mode.
     */
    private void initSelectionViews() {
        this.selectAllLayout = this.findViewById(R.id.all_select_layout);
        this.selectAllCheckBox = this.findViewById(R.id.checkbox_select_all);
        this.deleteButton = this.findViewById(R.id.ll_profitloss_main_delete_btn_layout);
    }

    /**
     * The select-all listener is attached only if the adapter exists, since that listener
     * refreshes the adapter; the delete button opens a confirmation dialog.
     */
    private void bindSelectionListeners() {
        if (this.selectAllCheckBox != null && this.listAdapter != null) {
            this.selectAllCheckBox.setOnClickListener(new ProfitLossMainActivity$8(this));
        }
        if (this.deleteButton != null) {
            this.deleteButton.setOnClickListener(new ProfitLossMainActivity$9(this));
        }
    }

    /**
     * Shows or hides the edit-mode controls. Each call with true attaches a fresh listener to the
     * select-all row, replacing the previous one.
     */
    void setSelectionVisible(boolean visible) {
        if (visible) {
            if (this.selectAllLayout != null) {
                this.selectAllLayout.setVisibility(View.VISIBLE);
                this.selectAllLayout.setOnClickListener(new ProfitLossMainActivity$10(this));
            }
            if (this.selectAllCheckBox != null) {
                this.selectAllCheckBox.setVisibility(View.VISIBLE);
            }
            if (this.deleteButton != null) {
                this.deleteButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.selectAllLayout != null) {
                this.selectAllLayout.setVisibility(View.GONE);
            }
            if (this.selectAllCheckBox != null) {
                this.selectAllCheckBox.setVisibility(View.GONE);
            }
            if (this.deleteButton != null) {
                this.deleteButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the title as "stock name-group name" for a newly chosen group; if either part is
     * missing, the title becomes empty.
     */
    void updateTitle(String groupName) {
        String title = "";
        if (this.stockData != null && groupName != null) {
            title = this.stockData.mStockName + "-" + groupName;
        }
        int maxTitleW = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.global_profitloss_main_broker_title_textsize);
        TextViewUtil.setAndShrinkTextSize(this.titleTextView, maxTitleW, title, this.titleMaxSize, this.fontShrinkLevel);
    }

    /**
     * Hides the arrow and makes the group switch unclickable when there is nothing to switch to.
     */
    private void setGroupSwitchEnabled(boolean isEnable) {
        if (this.groupSwitchArrow != null) {
            if (isEnable) {
                this.groupSwitchArrow.setVisibility(View.VISIBLE);
            } else {
                this.groupSwitchArrow.setVisibility(View.GONE);
            }
        }
        if (this.groupSwitchLayout != null) {
            this.groupSwitchLayout.setClickable(isEnable);
            this.groupSwitchLayout.setEnabled(isEnable);
        }
    }

    /**
     * Called after the select-all box is toggled. With true, it brings selectedItemIds in line
     * with the flags and enables the delete button with the number of records, which equals the
     * number selected right after setAllItemsSelected(true); example: 4 records give 删除(4). With
     * false, it only disables the button, since setAllItemsSelected(false) has already removed the
     * IDs.
     */
    void syncSelectedItems(boolean isAllSelected) {
        if (isAllSelected) {
            if (this.detailDataItems != null) {
                int deletableNum = 0;
                int count = this.detailDataItems.size();
                for (int i = 0; i < count; ++i) {
                    if ("yk".equals(this.detailDataItems.get(i).mType)) {
                        deletableNum++;
                        if (this.detailDataItems.get(i).isSelected) {
                            if (!this.selectedItemIds.contains(this.detailDataItems.get(i).mID)) {
                                this.selectedItemIds.add(this.detailDataItems.get(i).mID);
                            }
                        } else if (this.selectedItemIds.contains(this.detailDataItems.get(i).mID)) {
                            this.selectedItemIds.remove(this.detailDataItems.get(i).mID);
                        }
                    }
                }
                this.updateDeleteButton(deletableNum);
            } else {
                this.updateDeleteButton(0);
            }
        } else {
            this.updateDeleteButton(0);
        }
    }

    /**
     * Splits the screen width into three small columns after the margins, then gives the large
     * column half of what is left. Example: a 1080-pixel screen with a 30-pixel side margin and a
     * 20-pixel middle margin gives columnWidth (1080 - 60 - 20) / 3 = 333 and bigColumnWidth (1080
     * - 333 - 150) / 2 = 298, each truncated to int.
     */
    private void computeColumnWidths() {
        Resources res = PConfiguration.sApplicationContext.getResources();
        int leftMargin = res.getDimensionPixelOffset(R.dimen.global_profit_loss_textview_col1_left_margin);
        int centerMargin = res.getDimensionPixelOffset(R.dimen.global_profit_loss_textview_col_middle_margin);
        this.columnWidth = (int) ((JarEnv.sScreenWidth - leftMargin * 2 - centerMargin) / 3.0);
        this.bigColumnWidth = (int) ((JarEnv.sScreenWidth - this.columnWidth - leftMargin * 5) / 2.0);
    }

    /**
     * Zero gives a greyed, unclickable 删除. Any other count gives the active style, a clickable
     * button and the count in the label, so 2 shows 删除(2). Callers pass 0 whenever the selection
     * is cleared.
     */
    void updateDeleteButton(int selectedCount) {
        if (selectedCount == 0) {
            if (this.deleteButton != null) {
                this.deleteButton.setBackgroundResource(0);
                Drawable deleteDrawable = SkinResourcesUtils.getDrawable(R.drawable.profitloss_main_delete_btn_background_disable_icon_night);
                deleteDrawable.setBounds(0, 0, deleteDrawable.getMinimumWidth(), deleteDrawable.getMinimumHeight());
                this.deleteButton.setCompoundDrawables(deleteDrawable, null, null, null);
                this.deleteButton.setTextColor(SkinResourcesUtils.getColor(R.color.global_text_18));
                this.deleteButton.setText("删除");
                this.deleteButton.setClickable(false);
            }
        } else {
            Drawable deleteDrawable = SkinResourcesUtils.getDrawable(R.drawable.profitloss_main_delete_btn_background_icon_night);
            deleteDrawable.setBounds(0, 0, deleteDrawable.getMinimumWidth(), deleteDrawable.getMinimumHeight());
            if (this.deleteButton != null) {
                this.deleteButton.setCompoundDrawables(deleteDrawable, null, null, null);
                this.deleteButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.profitloss_main_delete_selected_btn_n_night));
                this.deleteButton.setClickable(true);
                this.deleteButton.setTextColor(SkinResourcesUtils.getColor(R.color.global_text_05));
                this.deleteButton.setText(String.format(Locale.US,"删除(%d)",selectedCount));

                this.deleteButton.setClickable(true);
            }
        }
    }

    /**
     * Builds the chart header. It finds the chart, summary and tab views, marks tab 0 as loading,
     * listens for tab changes and wires the edit button. listView is still null here, so the
     * inflated layout has no parent yet. It ends by putting placeholders in every summary figure.
     */
    private void inflateHeaderView(DetailsSet detailsSet) {
        this.headerView = LayoutInflater.from(this).inflate(R.layout.view_profitloss_main_header, this.listView);
        if (this.headerView != null) {
            this.shoupanGraphicView = this.headerView.findViewById(R.id.profitloss_shoupan_graphic_view);
            this.historyPanel = this.headerView.findViewById(R.id.ll_profitloss_statistics_panel);
            this.shoupanPanel = this.headerView.findViewById(R.id.rl_profitloss_shoupan_panel);
            this.historyGraphicView = this.headerView.findViewById(R.id.profitloss_statisics_graphic_view);

            // The page starts on tab 0 (history) marked as loading. onHistoryComplete or
            // onHistoryFailed ends that state.
            this.selectedTabIndex = 0;
            this.loadingStatusView = this.headerView.findViewById(R.id.profitloss_main_statistic_shoupan_loading_status_view);
            this.setLoadingState(this.selectedTabIndex,true);

            this.holdingProfitLossText = this.headerView.findViewById(R.id.tv_stock_hold_profitloss_amount);
            this.holdingProfitLossRateText = this.headerView.findViewById(R.id.tv_stock_hold_profitloss_rate);
            this.dayProfitLossText = this.headerView.findViewById(R.id.tv_day_profit_loss_value);
            this.perStockProfitLossText = this.headerView.findViewById(R.id.tv_per_stock_profit_loss_value);
            this.holdPriceText = this.headerView.findViewById(R.id.tv_chicang_stock_value);
            this.holdCountText = this.headerView.findViewById(R.id.tv_chicang_count_value);
            this.costText = this.headerView.findViewById(R.id.tv_chicengchengben_value);
            this.totalCostText = this.headerView.findViewById(R.id.tv_total_average_cost_value);
            this.totalProfitLossText = this.headerView.findViewById(R.id.tv_total_profit_loss_value);
            this.totalProfitLossRateText = this.headerView.findViewById(R.id.tv_total_profit_loss_rate_value);
            this.historyTopText = this.headerView.findViewById(R.id.tv_profitloss_chart_top_text);
            this.historyBottomText = this.headerView.findViewById(R.id.tv_profitloss_chart_bottom_text);
            this.toolsBar = this.headerView.findViewById(R.id.profitloss_main_statistic_shoupan_toolsbar);
            this.toolsBar.setOnSelectedChangedListener(this);

            this.editButton = this.headerView.findViewById(R.id.tv_edit);
            if (this.editButton != null) {
                this.editButton.setOnClickListener(new ProfitLossMainActivity$11(this));
            }
        }
        this.resetSummaryViews();

    }

    /**
     * Inflated the same way as the header, unattached because listView is not yet assigned.
     */
    private void inflateFooterView() {
        this.footerView = LayoutInflater.from(this).inflate(R.layout.profitloss_main_footer, this.listView);
    }

    /**
     * True only when the number of records equals mMaxnum exactly and mMaxnum is nonzero, so a
     * limit of 0 never blocks adding. Example: mMaxnum 20 with 20 records returns true, and the
     * Add button then shows the limit message.
     */
    final boolean hasReachedMaxRecords() {
        boolean hasMax = false;
        if (this.detailDataItems != null && this.detailDataItems.size() != 0) {
            int recordCount = 0;
            int size = this.detailDataItems.size();
            for (int i = 0; i < size; ++i) {
                if (this.detailDataItems.get(i) != null && "yk".equals(this.detailDataItems.get(i).mType)) {
                    ++recordCount;
                }
            }
            hasMax = this.currentDetailsSet != null && recordCount == this.currentDetailsSet.mMaxnum && this.currentDetailsSet.mMaxnum != 0;
        }
        return hasMax;
    }

    /**
     * Clears every record's isSelected flag and isAllSelected, then switches the edit button
     * label, bottom bar, row selector, mode icon and adapter select mode. Entering edit mode hides
     * the bottom bar with Add; leaving it restores the edit icon and the normal selector.
     */
    final void setEditMode(boolean isEdit) {
        this.isAllSelected = false;
        if (this.detailDataItems != null) {
            for (int i = 0; i < this.detailDataItems.size(); ++i) {
                if ("yk".equals(this.detailDataItems.get(i).mType)) {
                    this.detailDataItems.get(i).isSelected = false;
                }
            }
        }
        if (isEdit) {
            if (this.editButton != null) {
                this.editButton.setText("完成");
                this.editButton.setCompoundDrawables(null, null, null, null);
            }
            this.normalBottomBar.setVisibility(View.GONE);
            if (this.listView != null) {
                this.listView.setSelector(SkinResourcesUtils.getDrawable(R.drawable.transparent));
            }
            if (this.editModeIcon != null) {
                this.editModeIcon.setVisibility(View.VISIBLE);
            }
            if (this.listAdapter != null) {
                this.listAdapter.setSelectMode(true);
            }
        } else {
            if (this.editButton != null) {
                this.editButton.setText("编辑");
                Drawable editDrawable = this.getResources().getDrawable(R.drawable.edite_profitloss_main_icon);
                editDrawable.setBounds(0, 0, editDrawable.getMinimumWidth(), editDrawable.getMinimumHeight());
                this.editButton.setCompoundDrawables(editDrawable, null, null, null);
            }
            this.normalBottomBar.setVisibility(View.VISIBLE);
            if (this.listView != null) {
                this.listView.setEnabled(true);
            }
            if (this.editModeIcon != null) {
                this.editModeIcon.setVisibility(View.GONE);
            }
            if (this.listAdapter != null) {
                this.listAdapter.setSelectMode(false);
            }
            if (this.listView != null) {
                this.listView.setSelector(SkinResourcesUtils.getDrawable(R.drawable.profitloss_main_list_selector_night));
            }
        }
    }

    /**
     * Hidden when the group has no records, since there is nothing to edit.
     */
    private void setEditButtonVisible(boolean visible) {
        if (visible) {
            if (this.editButton != null) {
                this.editButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.editButton != null) {
                this.editButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Non-cancelable alert with one 确定 button, used for the record-limit message; only that button
     * closes it.
     */
    protected void showErrorDialog(String msg) {
        TPAlertDialog.Builder builder = new TPAlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setNegativeButton("确定", new ProfitLossMainActivity$12(this));
        builder.show();
    }

    /**
     * Toasts attach to rootLayout, so none is shown before initViews has found it.
     */
    private void showToast(String text) {
        if (this.rootLayout != null) {
            TPToast.showToast(this.rootLayout, text, 2.0f, -3);
        }
    }

    /**
     * Resets the flag only when the check box exists.
     */
    final void uncheckSelectAll() {
        if (this.selectAllCheckBox != null) {
            this.isAllSelected = false;
            this.selectAllCheckBox.setChecked(this.isAllSelected);
        }
    }

    /**
     * Sets every record's isSelected flag and adds or removes its ID to match. It changes no
     * views; callers refresh the adapter and the delete button afterwards. Without items or an
     * adapter it does nothing.
     */
    final void setAllItemsSelected(boolean isAllSelected) {
        if (this.detailDataItems == null || this.listAdapter == null) {
            return;
        }
        int size = this.detailDataItems.size();
        for (int i = 0; i < size; ++i) {
            if ("yk".equals(this.detailDataItems.get(i).mType)) {
                this.detailDataItems.get(i).isSelected = isAllSelected;
                if (this.detailDataItems.get(i).isSelected) {
                    if (!this.selectedItemIds.contains(this.detailDataItems.get(i).mID)) {
                        this.selectedItemIds.add(this.detailDataItems.get(i).mID);
                    }
                } else if (this.selectedItemIds.contains(this.detailDataItems.get(i).mID)) {
                    this.selectedItemIds.remove(this.detailDataItems.get(i).mID);
                }
            }
        }
    }

    /**
     * Counts selected records; the Add button uses a nonzero count to clear the selection instead
     * of adding.
     */
    final int countSelectedItems() {
        int selectedNum = 0;
        if (this.detailDataItems != null) {
            int length = this.detailDataItems.size();
            for (int i = 0; i < length; ++i) {
                if ("yk".equals(this.detailDataItems.get(i).mType) && this.detailDataItems.get(i).isSelected) {
                    ++selectedNum;
                }
            }
        }
        return selectedNum;
    }

    /**
     * Confirmation before deleting: the positive button runs deleteSelectedRecords, and the
     * negative button does nothing further.
     */
    final void showDeleteConfirmDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).setIcon(R.drawable.dock_menu_authentication_hook_icon_bg).setTitle(R.string.portfolio_profitloss_main_delete_message_title)
                .setPositiveButton(R.string.global_delete, new ProfitLossMainActivity$14(this))
                .setNegativeButton(R.string.global_cancel, new ProfitLossMainActivity$13(this)).create();
        TPShowDialogHelper.show(dialog);
    }

    /**
     * Sends selectedItemIds for the current group and stock to the call center while a progress
     * dialog is up.
     */
    public void deleteSelectedRecords() {
        // Needs a current group. The result arrives in onOperateResult.
        if (this.detailsSetList != null && this.currentDetailsSet != null) {
            this.showOperationProgress();
            ProfitLossCallCenter.getInstance().deleteOperations(this.currentDetailsSet.mGroupID, this.stockData, this.selectedItemIds, this);
        }
    }

    /**
     * Opens the add screen for the current group with the stock and createTime, ignoring a tap
     * within 500 ms of the last accepted click. The click time is recorded even when no group is
     * current and nothing opens.
     */
    @SuppressLint(value = { "NewApi" })
    final void openAddRecord() {
        long currTime = System.currentTimeMillis();
        if (currTime - this.lastClickTime < 500) {
            return;
        }
        this.lastClickTime = currTime;
        Intent intent = new Intent(this, ProfitLossAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BaseStockData", this.stockData);
        if (this.detailsSetList != null && this.currentDetailsSet != null) {
            String groupId = this.currentDetailsSet.mGroupID;
            String groupName = this.currentDetailsSet.mGroupName;
            bundle.putString("GroupID", groupId);
            bundle.putString("GroupName", groupName);
            bundle.putSerializable("createTime", this.createTime);
            intent.putExtras(bundle);
            this.startActivityForResult(intent, 256);
        }
    }

    /**
     * The index is into detailDataItems, already shifted past the header rows by the item click
     * listener; an index past the end is ignored.
     */
    void openRecordAt(int index) {
        if (this.detailDataItems != null && index < this.detailDataItems.size()) {
            DetailDataItem dataItem = this.detailDataItems.get(index);
            this.openEditRecord(dataItem);
        }
    }

    /**
     * Uses the same screen and request code as adding, plus the chosen DetailDataItem so that
     * screen edits it; onActivityResult handles both.
     */
    private void openEditRecord(DetailDataItem dataItem) {
        Intent intent = new Intent(this, ProfitLossAddActivity.class);
        Bundle bundle = new Bundle();
        if (this.detailsSetList != null && this.currentDetailsSet != null) {
            String groupId = this.currentDetailsSet.mGroupID;
            String groupName = this.currentDetailsSet.mGroupName;
            bundle.putString("GroupID", groupId);
            bundle.putString("GroupName", groupName);
            bundle.putSerializable("DetailDataItem", dataItem);
            bundle.putSerializable("BaseStockData", this.stockData);
            bundle.putSerializable("createTime", this.createTime);
            intent.putExtras(bundle);
            this.startActivityForResult(intent, 256);
        }
    }

    /**
     * Fills the header figures from the group's summary. Each value is rebuilt through
     * TPNumber.stringToNumber with the source's rLength copied over, so it prints with the same
     * decimal places. Positive values get a leading '+' and are colored by colorByValue. When the
     * holding count mNumber is 0, the holding, rate, per-share, cost and average cost figures show
     * "--" in the flat color instead.
     */
    private void bindSummary(DetailsSet detailsSet) {
        if (detailsSet == null || detailsSet.mDetailDataSummary == null) {
            return;
        }
        DetailDataSummary summary = detailsSet.mDetailDataSummary;
        if (summary.mNumber == 0) {
            TextViewUtil.setAndShrinkTextSize(this.holdingProfitLossText, this.bigColumnWidth, "--", 30, this.fontShrinkLevel);
            this.holdingProfitLossText.setTextColor(this.flatColor);
        } else {
            TPNumber tpNumber = TPNumber.stringToNumber(summary.mChiCangProfitLoss.toString());
            tpNumber.rLength = summary.mChiCangProfitLoss.rLength;
            String value = tpNumber.toString();
            if (summary.mChiCangProfitLoss.doubleValue > 0.0) {
                value = "+" + value;
            }
            TextViewUtil.setAndShrinkTextSize(this.holdingProfitLossText, this.bigColumnWidth, value, 30, this.fontShrinkLevel);
            this.colorByValue(this.holdingProfitLossText, summary.mChiCangProfitLoss);
        }
        if (summary.mNumber > 0) {
            TPNumber tpNumber2 = TPNumber.stringToNumber(summary.mChiCangProfitLossRate.toString());
            tpNumber2.rLength = summary.mChiCangProfitLossRate.rLength;
            String textValue = tpNumber2.toStringP();
            if (summary.mChiCangProfitLossRate.doubleValue > 0.0) {
                textValue = "+" + textValue;
            }
            TextViewUtil.setAndShrinkTextSize(this.holdingProfitLossRateText, this.bigColumnWidth, textValue, 30, this.fontShrinkLevel);
            this.colorByValue(this.holdingProfitLossRateText, summary.mChiCangProfitLossRate);
        } else {
            TextViewUtil.setAndShrinkTextSize(this.holdingProfitLossRateText, this.bigColumnWidth, "--", 30, this.fontShrinkLevel);
            this.holdingProfitLossRateText.setTextColor(this.flatColor);
        }
        // Day profit or loss appears only when the summary marks it for display; otherwise "--" is
        // shown.
        if (summary.mDayProfitLossData != null && summary.mDayProfitLossData.mIsDayProfitLossDataShow) {
            TPNumber tp3 = summary.mDayProfitLossData.mDayProfitLossDataValue;
            TPNumber tp3Res = TPNumber.stringToNumber(tp3.toString());
            tp3Res.rLength = tp3.rLength;
            String tp3Str = tp3Res.toString();
            if (tp3.doubleValue > 0.0) {
                tp3Str = "+" + tp3Str;
            }
            TextViewUtil.setAndShrinkTextSize(this.dayProfitLossText, this.columnWidth, tp3Str, this.titleMaxSize, this.fontShrinkLevel);
            this.colorByValue(this.dayProfitLossText, tp3);
        } else {
            TextViewUtil.setAndShrinkTextSize(this.dayProfitLossText, this.columnWidth, "--", this.titleMaxSize, this.fontShrinkLevel);
            this.dayProfitLossText.setTextColor(this.flatColor);
        }
        if (summary.mNumber == 0) {
            TextViewUtil.setAndShrinkTextSize(this.perStockProfitLossText, this.columnWidth, "--", this.titleMaxSize, this.fontShrinkLevel);
            this.perStockProfitLossText.setTextColor(this.flatColor);
        } else {
            TPNumber perStock = TPNumber.stringToNumber(summary.mPerStockProfitLoss.toString());
            perStock.rLength = summary.mPerStockProfitLoss.rLength;
            String perStockStr = perStock.toString();
            if (summary.mPerStockProfitLoss.doubleValue > 0.0) {
                perStockStr = "+" + perStockStr;
            }
            TextViewUtil.setAndShrinkTextSize(this.perStockProfitLossText, this.columnWidth, perStockStr, this.titleMaxSize, this.fontShrinkLevel);
            this.colorByValue(this.perStockProfitLossText, summary.mPerStockProfitLoss);
        }
        // Market price and share count are always shown, with the count followed by the share
        // unit.
        TextViewUtil.setAndShrinkTextSize(this.holdPriceText, this.columnWidth, summary.mHoldStockMarketPrice.toString(), this.titleMaxSize, this.fontShrinkLevel);
        TextViewUtil.setAndShrinkTextSize(this.holdCountText, this.columnWidth, summary.mNumber + "\u80a1", this.titleMaxSize, this.fontShrinkLevel);

        if (summary.mNumber == 0) {
            TextViewUtil.setAndShrinkTextSize(this.costText, this.columnWidth, "--", this.titleMaxSize, this.fontShrinkLevel);
            this.costText.setTextColor(this.flatColor);
        } else {
            TextViewUtil.setAndShrinkTextSize(this.costText, this.columnWidth, summary.mCccb.toString(), this.titleMaxSize, this.fontShrinkLevel);
        }
        if (summary.mNumber == 0) {
            TextViewUtil.setAndShrinkTextSize(this.totalCostText, this.columnWidth, "--", this.titleMaxSize, this.fontShrinkLevel);
            this.totalCostText.setTextColor(this.flatColor);
        } else {
            TextViewUtil.setAndShrinkTextSize(this.totalCostText, this.columnWidth, summary.mTbcb.toString(), this.titleMaxSize, this.fontShrinkLevel);
            this.totalCostText.setTextColor(this.flatColor);
        }
        // The totals fit into a width taken from a dimension resource and use size 16, unlike the
        // column-based figures above; they are shown whatever mNumber is.
        int summaryNum = this.getResources().getDimensionPixelOffset(R.dimen.global_store_stock_profit_loss_summary_title_size);
        TPNumber sum = TPNumber.stringToNumber(summary.mTotalProfitLoss.toString());
        sum.rLength = summary.mTotalProfitLoss.rLength;
        String sumStr = sum.toString();
        if (summary.mTotalProfitLoss.doubleValue > 0.0) {
            sumStr = "+" + sumStr;
        }
        TextViewUtil.setAndShrinkTextSize(this.totalProfitLossText, summaryNum, sumStr, 16, this.fontShrinkLevel);
        this.colorByValue(this.totalProfitLossText, summary.mTotalProfitLoss);
        TPNumber sumRate = TPNumber.stringToNumber(summary.mTotalProfitLossRate.toString());
        sumRate.rLength = summary.mTotalProfitLossRate.rLength;
        String sumRateStr = sumRate.toStringP();
        if (summary.mTotalProfitLossRate.doubleValue > 0.0) {
            sumRateStr = "+" + sumRateStr;
        }
        TextViewUtil.setAndShrinkTextSize(this.totalProfitLossRateText, summaryNum, sumRateStr, 16, this.fontShrinkLevel);
        this.colorByValue(this.totalProfitLossRateText, summary.mTotalProfitLossRate);
    }

    /**
     * Puts placeholders in every summary figure: "--" in the flat color, except 0.00 for the price
     * and zero shares for the count. Used while no summary is available.
     */
    private void resetSummaryViews() {
        TextViewUtil.setAndShrinkTextSize(this.holdingProfitLossText, this.bigColumnWidth, "--", 30, this.fontShrinkLevel);
        this.holdingProfitLossText.setTextColor(this.flatColor);
        TextViewUtil.setAndShrinkTextSize(this.holdingProfitLossRateText, this.bigColumnWidth, "--", 30, this.fontShrinkLevel);
        this.holdingProfitLossRateText.setTextColor(this.flatColor);
        TextViewUtil.setAndShrinkTextSize(this.dayProfitLossText, this.columnWidth, "--", this.titleMaxSize, this.fontShrinkLevel);
        this.dayProfitLossText.setTextColor(this.flatColor);
        TextViewUtil.setAndShrinkTextSize(this.perStockProfitLossText, this.columnWidth, "--", this.titleMaxSize, this.fontShrinkLevel);
        this.perStockProfitLossText.setTextColor(this.flatColor);
        TextViewUtil.setAndShrinkTextSize(this.holdPriceText, this.columnWidth, "0.00", this.titleMaxSize, this.fontShrinkLevel);
        TextViewUtil.setAndShrinkTextSize(this.holdCountText, this.columnWidth, "0\u80a1", this.titleMaxSize, this.fontShrinkLevel);
        TextViewUtil.setAndShrinkTextSize(this.costText, this.columnWidth, "--", this.titleMaxSize, this.fontShrinkLevel);
        this.costText.setTextColor(this.flatColor);
        TextViewUtil.setAndShrinkTextSize(this.totalCostText, this.columnWidth, "--", this.titleMaxSize, this.fontShrinkLevel);
        this.totalCostText.setTextColor(this.flatColor);
        TextViewUtil.setAndShrinkTextSize(this.totalProfitLossText, this.columnWidth, "--", this.titleMaxSize, this.fontShrinkLevel);
        this.totalProfitLossText.setTextColor(this.flatColor);
        TextViewUtil.setAndShrinkTextSize(this.totalProfitLossRateText, this.columnWidth, "--", this.titleMaxSize, this.fontShrinkLevel);
        this.totalProfitLossRateText.setTextColor(this.flatColor);
    }

    /**
     * Colors a figure by its sign. With show mode 0, negative is fallColor and positive is
     * riseColor; any other mode swaps them. Zero is always flatColor. Example: -5 is fallColor in
     * mode 0 and riseColor in mode 1. The value is rebuilt from its string with its rLength before
     * the test.
     */
    private void colorByValue(TextView tv, TPNumber value) {
        if (tv != null) {
            int upRise = BaseUtilsRunningStatus.getInstance().getShowMode();
            TPNumber realValue = TPNumber.stringToNumber(value.toString());
            realValue.rLength = value.rLength;
            String realValueStr = realValue.toString();
            if (upRise == 0) {
                if (realValue.doubleValue < 0.0) {
                    tv.setTextColor(this.fallColor);
                } else if (realValue.doubleValue > 0.0) {
                    tv.setTextColor(this.riseColor);
                } else {
                    tv.setTextColor(this.flatColor);
                }
            } else if (realValue.doubleValue < 0.0) {
                tv.setTextColor(this.riseColor);
            } else if (realValue.doubleValue > 0.0) {
                tv.setTextColor(this.fallColor);
            } else {
                tv.setTextColor(this.flatColor);
            }
            if (realValue.doubleValue > 0.0) {
                realValueStr = "+" + realValueStr;
            }
        }
    }

    /**
     * Pushes currentDetailsSet to the adapter; this must follow any change to the group or its
     * records for the list to show it.
     */
    final void refreshListAdapter() {
        if (this.listAdapter != null) {
            this.listAdapter.updateData(this.currentDetailsSet);
        }
    }

    /**
     * Starts both requests for the current group; the detail-list callback then starts the chart
     * and history requests.
     */
    public void reloadData() {
        this.requestGroupList();
        this.requestProfitLossDetails();
    }

    /**
     * Cancels the previous group quote request, then asks for the current group's list with
     * quotes; the answer arrives in onReqGetGroupItemsComplete.
     */
    private void requestGroupList() {
        if (this.currentDetailsSet != null) {
            PortfolioDataRequestManager.Shared.cancelRequest(this.portfolioRequestId);
            this.portfolioRequestId = PortfolioDataRequestManager.Shared.getOneGroupListAndQT(this.currentDetailsSet.mGroupID, false, this);
        }
    }

    /**
     * Picks the K-line request type from the market and from the K-line mode in
     * StockPageRunningStatus, then marks tab 1 as loading. Example: a stock for which isHSGP() is
     * true, in mode 1, requests type 1044; isUSGP stocks use one type for both modes 1 and 2. isFJ
     * stocks go through FundDataCallCenter, and any other market marks tab 1 as not loading and
     * returns without a request.
     */
    public void requestShoupanData() {
        QLog.d(TAG, "getShoupanRequest");
        if (this.stockData != null) {
            StockRealtimeData realtimeData = new StockRealtimeData(this.stockData);
            if (this.stockData.isHSGP() || this.stockData.isHSQZ() || this.stockData.isHSZQ()) {
                int requestType = -1;
                int fqType = StockPageRunningStatus.getInstance().getHskLineMode();
                if (fqType == 0) {
                    requestType = 38;
                } else if (fqType == 1) {
                    requestType = 1044;
                } else if (fqType == 2) {
                    requestType = 1050;
                }
                StockDataCallCenter.getInstance().requestStockData(this.stockData, realtimeData, requestType, this);
            } else if (this.stockData.isHKGP() || this.stockData.isHKQZ()) {
                int requestType = -1;
                int fqType = StockPageRunningStatus.getInstance().getHskLineMode();
                if (fqType == 0) {
                    requestType = 27;
                } else if (fqType == 1) {
                    requestType = 1021;
                } else if (fqType == 2) {
                    requestType = 1027;
                }
                StockDataCallCenter.getInstance().requestStockData(this.stockData, realtimeData, requestType, this);
            } else if (this.stockData.isUSGP()) {
                int requestType = -1;
                int fqType = StockPageRunningStatus.getInstance().getHskLineMode();
                if (fqType == 0) {
                    requestType = 33;
                } else if (fqType == 1 || fqType == 2) {
                    requestType = 1033;
                }
                StockDataCallCenter.getInstance().requestStockData(this.stockData, realtimeData, requestType, this);
            } else if (this.stockData.isFJ()) {
                FundDataCallCenter.getInstance().startRequest(this.stockData, realtimeData, 44, this);
            } else {
                this.setLoadingState(1,false);
                return;
            }
            this.setLoadingState(1,true);
        }
    }

    /**
     * Cancels a pending history request, then starts a new one for the stock code and current
     * group and keeps its ID for cancellation. Tab 0 is marked loading only when a request was
     * started.
     */
    public void requestHistoryData() {
        if (this.stockData != null && this.stockData.mStockCode != null) {
            if (this.profitLossRequestId >= 0) {
                ProfitLossCallCenter.getInstance().cancelRequest(this.profitLossRequestId);
                this.profitLossRequestId = -1;
            }
            if (this.currentDetailsSet != null) {
                this.profitLossRequestId = ProfitLossCallCenter.getInstance().requestHistory(this, 4, this.stockData.mStockCode.toString(12), this.currentDetailsSet.mGroupID);
                this.setLoadingState(0,true);
            }
        }
    }

    /**
     * Cancels the previous detail request and starts one for the current group. When no request
     * can start, the loading dialog, pull-to-refresh and refresh animation are ended here, because
     * no detail callback will arrive to end them.
     */
    private void requestProfitLossDetails() {
        if (this.detailsSetList != null) {
            if (this.currentDetailsSet != null) {
                ProfitLossCallCenter.getInstance().cancelRequest(this.shoupanRequestId);
                this.shoupanRequestId = ProfitLossCallCenter.getInstance().requestDetailList(this.currentDetailsSet.mGroupID, this.stockData, this);
                if (this.shoupanRequestId == -1) {
                    this.dismissLoadingProgress();
                    this.finishRefresh(false);
                    this.stopRefreshAnimation();
                }
            }
        } else {
            this.dismissLoadingProgress();
            this.finishRefresh(false);
            this.stopRefreshAnimation();
        }
    }

    /**
     * Shows the pull-to-refresh header as refreshing; onDetailComplete or onDetailFailed ends it
     * through finishRefresh.
     */
    public void startPullRefresh() {
        if (this.pullToRefreshListView != null) {
            this.pullToRefreshListView.setRefreshing();
        }
    }

    /**
     * The last-updated label changes only after a successful load, so a failure keeps the previous
     * time.
     */
    public void finishRefresh(boolean success) {
        if (this.pullToRefreshListView != null) {
            if (success) {
                this.setRefreshLabel(this.formatRefreshTime());
            }
            this.pullToRefreshListView.onRefreshComplete();
        }
    }

    // Loading status 6 = loading, 5 = load failed
    private void updateLoadingStatus(int tab){
        // Redraws the shared status view for a tab from its stored flag when the user switches
        // tabs. The indicator is shown only while that tab's chart has no data; once data is
        // present it is hidden, even during a reload.
        if (tab == 1) {
            if (this.shoupanLoading) {
                if (this.shoupanGraphicView == null || !this.shoupanGraphicView.hasKlineData()) {
                    if (this.loadingStatusView != null) {
                        this.loadingStatusView.setVisibility(View.VISIBLE);
                        this.loadingStatusView.setLoadingType(6);
                    }
                } else {
                    if (this.loadingStatusView != null) {
                        this.loadingStatusView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                if (this.shoupanGraphicView == null || !this.shoupanGraphicView.hasKlineData()) {
                    if (this.loadingStatusView != null) {
                        this.loadingStatusView.setVisibility(View.VISIBLE);
                        this.loadingStatusView.setLoadingType(5);
                    }
                } else {
                    if (this.loadingStatusView != null) {
                        this.loadingStatusView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else if (tab == 0) {
            if (this.historyLoading) {
                if (this.historyGraphicView == null || !this.historyGraphicView.hasData()) {
                    if (this.loadingStatusView != null) {
                        this.loadingStatusView.setVisibility(View.VISIBLE);
                        this.loadingStatusView.setLoadingType(6);
                    }
                } else {
                    if (this.loadingStatusView != null) {
                        this.loadingStatusView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                if (this.historyGraphicView == null || !this.historyGraphicView.hasData()) {
                    if (this.loadingStatusView != null) {
                        this.loadingStatusView.setVisibility(View.VISIBLE);
                        this.loadingStatusView.setLoadingType(5);
                    }
                } else {
                    if (this.loadingStatusView != null) {
                        this.loadingStatusView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Records the loading flag of tab 1 or tab 0, then updates the shared status view only if that
     * tab is visible. Example: with the history tab showing, a finished K-line load sets
     * shoupanLoading to false and leaves the view alone until the user switches to tab 1.
     */
    void setLoadingState(int stat,boolean isLoading) {
        if (stat == 1) {
            this.shoupanLoading = isLoading;
        } else if (stat == 0) {
            this.historyLoading = isLoading;
        }
        if (stat == this.selectedTabIndex) {
            if (isLoading) {
                if (stat == 1) {
                    if (this.shoupanGraphicView == null || !this.shoupanGraphicView.hasKlineData()) {
                        if (this.loadingStatusView != null) {
                            this.loadingStatusView.setVisibility(View.VISIBLE);
                            this.loadingStatusView.setLoadingType(6);
                        }
                    } else {
                        if (this.loadingStatusView != null) {
                            this.loadingStatusView.setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (stat == 0) {
                    if (this.historyGraphicView == null || !this.historyGraphicView.hasData()) {
                        if (this.loadingStatusView != null) {
                            this.loadingStatusView.setVisibility(View.VISIBLE);
                            this.loadingStatusView.setLoadingType(6);
                        }
                    } else {
                        if (this.loadingStatusView != null) {
                            this.loadingStatusView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                if (stat == 1) {
                    if (this.shoupanGraphicView == null || !this.shoupanGraphicView.hasKlineData()) {
                        if (this.loadingStatusView != null) {
                            this.loadingStatusView.setVisibility(View.VISIBLE);
                            this.loadingStatusView.setLoadingType(5);
                        }
                    } else {
                        if (this.loadingStatusView != null) {
                            this.loadingStatusView.setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (stat == 0) {
                    if (this.historyGraphicView == null || !this.historyGraphicView.hasData()) {
                        if (this.loadingStatusView != null) {
                            this.loadingStatusView.setVisibility(View.VISIBLE);
                            this.loadingStatusView.setLoadingType(5);
                        }
                    } else {
                        if (this.loadingStatusView != null) {
                            this.loadingStatusView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Text for the last-updated line: the current month/day and 24-hour time, formatted in the
     * China locale.
     */
    public String formatRefreshTime() {
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return format.format(now);
    }

    public void setRefreshLabel(String label) {
        if (this.pullToRefreshListView != null) {
            this.pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        }
    }

    /**
     * Created once and reused; dismissOperationProgress drops it, so the next call builds a new
     * one.
     */
    private void showOperationProgress() {
        if (this.operationProgressDialog == null) {
            this.operationProgressDialog = CustomProgressDialog.createDialog(this, PConfiguration.sApplicationContext.getResources().getString(R.string.portfolio_profitloss_main_delete_progress_text));
            this.operationProgressDialog.setCancelable(false);
        }
        this.operationProgressDialog.show();
    }

    private void dismissOperationProgress() {
        if (this.operationProgressDialog != null && this.operationProgressDialog.isShowing()) {
            this.operationProgressDialog.cancel();
            this.operationProgressDialog = null;
        }
    }

    /**
     * Not shown if the activity is already finishing.
     */
    private void showLoadingProgress() {
        if (this.loadingProgressDialog == null) {
            this.loadingProgressDialog = CustomProgressDialog.createDialog(this, PConfiguration.sApplicationContext.getResources().getString(R.string.portfolio_profitloss_main_loading_progress_text));
            this.loadingProgressDialog.setCancelable(false);
        }
        if (!this.isFinishing()) {
            this.loadingProgressDialog.show();
        }
    }

    private void dismissLoadingProgress() {
        if (this.loadingProgressDialog != null && this.loadingProgressDialog.isShowing()) {
            this.loadingProgressDialog.cancel();
            this.loadingProgressDialog = null;
        }
    }

    /**
     * Recounts the records and syncs selectedItemIds with their flags. Select-all is checked only
     * when every record is selected and at least one exists, and the delete button gets the
     * selected count. Example: 3 of 3 selected checks the box and shows 删除(3); with no records the
     * box is unchecked and the button disabled.
     */
    private void updateSelectionState() {
        if (this.detailDataItems != null) {
            int length = this.detailDataItems.size();
            int recordNum = 0;
            int selectedNum = 0;
            for (int i = 0; i < length; ++i) {
                if ("yk".equals(this.detailDataItems.get(i).mType)) {
                    if (this.detailDataItems.get(i).isSelected) {
                        ++selectedNum;
                        if (!this.selectedItemIds.contains(this.detailDataItems.get(i).mID)) {
                            this.selectedItemIds.add(this.detailDataItems.get(i).mID);
                        }
                    } else if (this.selectedItemIds.contains(this.detailDataItems.get(i).mID)) {
                        this.selectedItemIds.remove(this.detailDataItems.get(i).mID);
                    }
                    ++recordNum;
                }
            }
            if (selectedNum == recordNum && selectedNum != 0) {
                this.isAllSelected = true;
                this.selectAllCheckBox.setChecked(true);
            } else {
                this.isAllSelected = false;
                this.selectAllCheckBox.setChecked(false);
            }
            this.updateDeleteButton(selectedNum);
        }
    }

    /**
     * Entry point for selection changes reported through ProfitLossListSelectedStatus.
     */
    @Override
    public void onSelectionChanged() {
        this.updateSelectionState();
    }

    /**
     * Unregisters the refresh callback set before opening stock details, cancels the pending
     * history and detail requests, closes both dialogs and cancels the conversion tasks. A
     * cancelled AsyncTask does not run onPostExecute, so those results never reach the chart view.
     */
    @Override
    protected void onDestroy() {
        ProfitLossCallBackRefreshListener.getInstance().removeCallback(this);
        if (this.profitLossRequestId >= 0) {
            ProfitLossCallCenter.getInstance().cancelRequest(this.profitLossRequestId);
            this.profitLossRequestId = -1;
        }
        RealtimeDataCallCenter.getInstance().cancelRequest(this.shoupanRequestId);
        ProfitLossCallCenter.getInstance().cancelRequest(this.shoupanRequestId);
        this.dismissOperationProgress();
        this.dismissLoadingProgress();
        if (this.stockConvertTask != null) {
            this.stockConvertTask.cancel(true);
            this.stockConvertTask = null;
        }
        if (this.fundConvertTask != null) {
            this.fundConvertTask.cancel(true);
            this.fundConvertTask = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for the add or edit screen's result when it sets the refresh extra, showing
        // the loading dialog again until the detail callback closes it.
        if (requestCode == 256 && data != null && data.getBooleanExtra(this.needRefreshDataKey, this.defaultNeedRefreshData)) {
            ProfitLossMainActivity.this.showLoadingProgress();
            this.reloadData();
            this.refreshListAdapter();
        }
    }

    // RequestProfitLossOperateCallback

    @Override
    public void onOperateResult(int category, int stockCategory, int requestId, int errorCode) {
        // Handles the delete result. Only requestId 261 gets success or error handling; any other
        // ID just closes the progress dialog. On success, the progress dialog stays up through the
        // reload and the detail callback closes it. On failure, the selection is recounted so the
        // delete button reflects the records still selected, and the error code picks the toast
        // text.
        QLog.d(TAG, "RequestProfitLossOperateCallback onOperateResult");
        this.updateDeleteButton(0);
        ProfitLossCallCenter.getInstance();
        if (requestId != 261) {
            this.dismissOperationProgress();
        } else if (errorCode == 0) {
            this.selectedItemIds.clear();
            if (this.currentDetailsSet != null) {
                MyGroupsLogic.INSTANCE.refreshGroupAll();
            }
            this.reloadData();
            this.refreshListAdapter();
        } else {
            this.dismissOperationProgress();
            this.updateSelectionState();
            if (-109 == errorCode) {
                showToast("删除失败，持仓不能为负数");
            } else if (-111 == errorCode) {
                showToast("盈亏记录已达上限");
            } else if (-112 == errorCode) {
                showToast("盈亏记录不存在");
            } else {
                showToast("删除失败");
            }
        }
    }

    // GetFundDataCallback

    @Override
    public void onFundDataComplete(BaseStockData baseStockData, int dataType, HangqingStockData hangqingStockData, boolean bFromLocal) {
        QLog.d(TAG, "onFundDataComplete");
        // A previous conversion is cancelled so an older result cannot overwrite a newer one; the
        // response is cast to fund K-line data.
        if (hangqingStockData != null) {
            FundFJKLineData fundkLineData = (FundFJKLineData) hangqingStockData;
            if (this.fundConvertTask != null) {
                this.fundConvertTask.cancel(true);
                this.fundConvertTask = null;
            }
            this.fundConvertTask = new ProfitLossMainActivity$ConvertFJShoupanDataTask(this, fundkLineData);
            this.fundConvertTask.execute();
        }
    }

    @Override
    public void onFundDataFailed(BaseStockData baseStockData, int dataType, int errorCode, int requestId, boolean bFromLocal) {
        QLog.d(TAG, "onFundDataFailed");
        // Tab 1 stops loading; the status view shows failure if no K-line data is on screen.
        this.setLoadingState(1,false);
    }

    // IReqGetGroupItemsCallBack

    @Override
    public void onReqGetGroupItemsComplete(PortfolioGroupData portfolioGroupData) {
        // Finds this stock in the returned group and feeds it to the calculation center, which
        // also sets createTime.
        if (portfolioGroupData != null && this.stockData != null) {
            String stockCode = this.stockData.mStockCode.toString(12);
            this.portfolioStockData = ProfitLossDetailsCalculationCenter.getInstance().findGroupStock(stockCode, portfolioGroupData);
            this.applyPortfolioStockData(this.portfolioStockData);
        }
    }

    @Override
    public void onReqGetGroupItemsFailed(String path,int cmd,int status) {

    }

    // GetStockDataCallback

    @Override
    public void onKLineComplete(StockKLineData kLineData, boolean fromCache, int dataType) {
        QLog.d(TAG, "onShoupanLineComplete");
        // Only a response with K-lines starts a conversion, and a previous one is cancelled first
        // so an older result cannot overwrite this one. The period comes from the response's data
        // type.
        if (kLineData != null && kLineData.klineData != null) {
            if (this.stockConvertTask != null) {
                this.stockConvertTask.cancel(true);
                this.stockConvertTask = null;
            }
            final int type = StockGraphType.getKLineType(dataType);
            this.stockConvertTask = new ProfitLossMainActivity$ConvertGPShoupanDataTask(this, kLineData, type);
            this.stockConvertTask.execute();
        }
    }

    @Override
    public void onKLineFailed(BaseStockData baseStockData, int dataType, int errorCode,
                  boolean fromCache, int requestId) {
        // Tab 1 stops loading whether or not the failure came from cache.
        QLog.d(TAG, "onShoupanLineFailed -- " + fromCache);
        this.setLoadingState(1,false);
    }

    // RefreshButtonOnClickListener

    @Override
    public boolean onRefreshButtonClick(View refreshButton) {
        // Pull-to-refresh and onRefresh also call this, passing a null view.
        startRefreshAnimation();
        // The refresh animation stops when a detail callback arrives or when the detail request
        // cannot start.
        ProfitLossMainActivity.this.reloadData();
        return false;
    }

    /**
     * The button is disabled while animating, so it cannot be tapped again until
     * stopRefreshAnimation.
     */
    private void startRefreshAnimation() {
        if (this.refreshButton != null) {
            this.refreshButton.startAnimation();
            this.refreshButton.setEnabled(false);
        }
    }

    private void stopRefreshAnimation() {
        if (this.refreshButton != null) {
            this.refreshButton.stopRefreshAnimation();
            this.refreshButton.setEnabled(true);
        }
    }

    // GetStockDataCallback接口下多余方法
    @Override
    public void onMinuteDataComplete(StockMinuteData stockMinuteData, boolean b) {

    }

    @Override
    public void on5DayDataComplete(StockMinute5DayData stockMinute5DayData, boolean b) {

    }

    @Override
    public void on5DayDataFailed(BaseStockData baseStockData, int i, int i1, boolean b) {

    }

    @Override
    public void onMinuteDataFailed(BaseStockData baseStockData, int i, int i1, boolean b) {

    }

    // HistoryProxyDelegate

    @Override
    public void onHistoryComplete(GraphicHistoryData graphicHistoryData, boolean fromLocal, long minuteTimeStamp) {
        // Shows the start and end dates, then scales the history data with the group's total
        // profit or loss, the stock price's decimal count and the stock's market type. It falls
        // back to 0.0, 2 and 1 when those are unavailable. A null result clears the date labels.
        // Both paths end tab 0's loading.
        QLog.d(TAG, "onProfitLossHistoryComplete");
        if (graphicHistoryData != null) {
            if (this.historyTopText != null) {
                this.historyTopText.setText(graphicHistoryData.startDate);
            }
            if (this.historyBottomText != null) {
                this.historyBottomText.setText(graphicHistoryData.endDate);
            }
            double sum = 0.0;
            if (currentDetailsSet != null && currentDetailsSet.mDetailDataSummary != null && currentDetailsSet.mDetailDataSummary.mTotalProfitLoss != null)
                sum = currentDetailsSet.mDetailDataSummary.mTotalProfitLoss.doubleValue;

            byte rLength = 2;
            if (portfolioStockData != null)
                rLength = portfolioStockData.mStockPrice.rLength;

            int marketType = 1;
            if (stockData != null)
                marketType = stockData.mStockCode.getMarketType();

            graphicHistoryData.updateRange(sum, rLength, marketType);
            if (this.historyGraphicView != null) {
                this.historyGraphicView.setHistoryData(graphicHistoryData);
            }
            this.setLoadingState(0,false);
        } else {
            if (this.historyTopText != null) {
                this.historyTopText.setText("");
            }
            if (this.historyBottomText != null) {
                this.historyBottomText.setText("");
            }
            this.setLoadingState(0,false);
        }
    }

    @Override
    public void onHistoryFailed(int code, int minuteTimeStamp) {
        // Tab 0 stops loading; the status view shows failure if the history chart has no data.
        QLog.d(TAG, "onProfitLossHistoryFailed");
        this.setLoadingState(0,false);
    }

    /**
     * Gives the updated group list to the calculation center for this stock and redraws the page
     * when it returns recomputed sets.
     */
    private void applyDetailsSetList(ArrayList<DetailsSet> list) {
        if (list == null) {
            return;
        }
        ProfitLossDetailsCalculationCenter calculationCenter = ProfitLossDetailsCalculationCenter.getInstance();
        calculationCenter.putDetailsSets(this.stockData, list);
        ArrayList<DetailsSet> updatedDetailsSets = calculationCenter.updateStockDetailsSets(this.stockData);
        if (updatedDetailsSets != null) {
            this.updateSummaryUI();
        }
    }

    /**
     * Works like applyDetailsSetList but with the group's quote data; createTime is taken from the
     * quote data even when no redraw happens.
     */
    private void applyPortfolioStockData(PortfolioStockData portfolioData) {
        if (portfolioData == null) {
            return;
        }
        ProfitLossDetailsCalculationCenter calculationCenter = ProfitLossDetailsCalculationCenter.getInstance();
        calculationCenter.putStockData(this.stockData, portfolioData);
        ArrayList<DetailsSet> updatedDetailsSets = calculationCenter.updateStockDetailsSets(this.stockData);
        if (updatedDetailsSets != null) {
            this.updateSummaryUI();
        }
        this.createTime = portfolioData.mCreateTime;
    }

    /**
     * Redraws the chart's sets, the list, the selection state and the summary for
     * currentDetailsSet. An empty record list leaves edit mode and hides the edit and selection
     * controls. detailDataItems is reassigned first so the selection count uses the current list.
     */
    private void updateSummaryUI() {
        if (this.currentDetailsSet != null) {
            if (this.shoupanGraphicView != null) {
                this.shoupanGraphicView.setDetailsSet(this.currentDetailsSet);
            }
            this.detailDataItems = this.currentDetailsSet.mDetailDataItemList;
            if (this.currentDetailsSet.mDetailDataItemList.size() == 0) {
                this.isEditMode = false;
                this.setEditMode(this.isEditMode);
                this.setEditButtonVisible(false);
                this.uncheckSelectAll();
                this.setSelectionVisible(false);
            } else {
                this.setEditButtonVisible(true);
            }
            this.updateSelectionState();
            this.refreshListAdapter();
            if (this.currentDetailsSet != null && this.currentDetailsSet.mDetailDataSummary != null) {
                this.bindSummary(this.currentDetailsSet);
            } else {
                this.resetSummaryViews();
            }
        }
    }

    // SelectChangedListener

    @Override
    public boolean selectedIndexChanged(View view, int index) {
        // Swaps the history and K-line panels and redraws the shared status view from the new
        // tab's flag. Returns true for every index, though only 0 and 1 change the panels.
        QLog.d(TAG, "selectedIndexChanged -- " + index);
        this.selectedTabIndex = index;
        if (index == 1) {
            if (this.shoupanPanel != null) {
                this.shoupanPanel.setVisibility(View.VISIBLE);
            }
            if (this.historyPanel != null) {
                this.historyPanel.setVisibility(View.GONE);
            }
            this.updateLoadingStatus(index);
        } else if (index == 0) {
            if (this.shoupanPanel != null) {
                this.shoupanPanel.setVisibility(View.GONE);
            }
            if (this.historyPanel != null) {
                this.historyPanel.setVisibility(View.VISIBLE);
            }
            this.updateLoadingStatus(index);
        }
        return true;
    }

    // ProfitLossCallBackInterface

    @Override
    public void onRefresh() {
        // Reached through ProfitLossCallBackRefreshListener, which is registered before opening
        // stock details; it reloads like the refresh button.
        onRefreshButtonClick(null);
    }

    // ProfitLossDetailDataCallback
    @Override
    public void onDetailComplete(DetailsSet detailsSet, boolean fromLocal, long minuteTimeStamp) {
        // Ends all progress indicators, then stores the new data and chains the K-line and history
        // requests. The success toast and the follow-up requests happen even when detailsSet is
        // null.
        QLog.d(TAG, "onProfitLossTradeListComplete");
        this.stopRefreshAnimation();
        this.dismissOperationProgress();
        this.dismissLoadingProgress();
        this.finishRefresh(true);

        if (detailsSet != null && this.detailsSetList != null) {
            int size = this.detailsSetList.size();
            for (int i = 0; i < size; ++i) {
                // Replaces the group entry whose ID matches, keeping the group name from the
                // stored list. currentDetailsSet becomes the new set even if no entry matched.
                if (detailsSet.mGroupID.equals(this.detailsSetList.get(i).mGroupID)) {
                    detailsSet.mGroupID = this.detailsSetList.get(i).mGroupID;
                    detailsSet.mGroupName = this.detailsSetList.get(i).mGroupName;
                    this.detailsSetList.set(i, detailsSet);
                    break;
                }
            }
            this.currentDetailsSet = detailsSet;
            this.applyDetailsSetList(this.detailsSetList);
        }
        this.requestShoupanData();
        this.showToast("更新成功");
        this.requestHistoryData();
    }

    @Override
    public void onDetailFailed(int requestId, int minuteTimeStamp) {
        // Ends all progress indicators, clears the select-all state and redraws from the data
        // already held, then still requests the chart and history data.
        QLog.d(TAG, "onProfitLossTradeListFailed");
        this.stopRefreshAnimation();
        this.dismissOperationProgress();
        this.dismissLoadingProgress();
        this.finishRefresh(false);
        if (this.selectAllCheckBox != null) {
            this.isAllSelected = false;
            this.selectAllCheckBox.setChecked(this.isAllSelected);
        }
        this.updateSummaryUI();
        this.requestShoupanData();
        this.showToast("获取数据失败");
        this.requestHistoryData();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        this.isAllSelected = false;
        if (this.selectAllCheckBox != null) {
            this.selectAllCheckBox.setChecked(this.isAllSelected);
        }
        this.updateDeleteButton(0);
        this.isEditMode = !this.isEditMode ? true : false;
        this.setEditMode(this.isEditMode);
        this.setSelectionVisible(this.isEditMode);
        return true;
    }

}
