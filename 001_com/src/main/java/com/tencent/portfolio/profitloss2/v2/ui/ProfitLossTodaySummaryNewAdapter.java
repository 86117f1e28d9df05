/*
 * Turns a list of per-stock profit-and-loss summaries into an expandable list whose groups are
 * currency buckets and whose children are stock rows with a horizontally scrolling block of
 * figures. setData copies the summaries, optionally splits them into main, HKD and USD buckets,
 * and then calls sortAndRebuild. sortAndRebuild sorts each bucket with its group's comparator,
 * wraps the non-empty buckets into group models and calls refreshGroups, which recomputes totals,
 * resets the scroll-holder registry and notifies the list. During binding, every row and header
 * registers its scroll view under its group, so dragging one row scrolls all rows of that group to
 * the same offset; that offset is stored and reapplied to recycled views. Clicking a sort title
 * swaps that group's comparator and triggers a rebuild, and privacy mode masks amount texts with
 * asterisks.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.utility.TPInteger;
import com.tencent.portfolio.R;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.profitloss2.v2.ProfitLossCalculateUtil;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.profitloss2.v2.data.Exchange;
import com.tencent.portfolio.profitloss2.v2.data.GroupData;
import com.tencent.portfolio.profitloss2.v2.data.StockSummary;
import com.tencent.portfolio.profitloss2.v2.ui.widget.SortView;
import com.tencent.portfolio.settings.AppConfigureSynManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.StockMarketIconUtil;
import com.tencent.portfolio.widget.AnimatedExpandableListView;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Serves both as the list adapter and as the listener for the group headers' filter and sort
 * titles. Each group header passes its group position as a string tag, and onTitleItemClick parses
 * it back to choose which of the three per-group sort slots to change.
 */
public class ProfitLossTodaySummaryNewAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements SummaryHeaderView2.IMarkerFilterListener, SortView.OnTitleItemClickListener2 {
    /**
     * Colour for zero-polarity figures. setProfitTextColor assigns red and green to gains or
     * losses according to the running show mode. All three colours are read once, in the
     * constructor.
     */
    private final int pingColor;
    private final int redColor;
    private final int greenColor;

    /**
     * Receives the new horizontal offset, and the group it belongs to, each time a row of that
     * group scrolls.
     */
    public interface OnContentScrollListener {
        void onScroll(int x, int groupPosition);
    }

    /**
     * The position-share text view of the first child of the first group, replaced each time that
     * row is bound.
     */
    private View firstPercentView;

    /**
     * Tap and long-press callbacks for stock rows. Both receive the tapped summary, the full child
     * list of its group and the row's index in that list.
     */
    interface OnItemClickListener {
        void onItemClick(StockSummary mItem, ArrayList<StockSummary> summaryList, int stockIndex);

        void onItemLongClick(StockSummary mItem, ArrayList<StockSummary> summaryList, int stockIndex, MotionEvent event);
    }

    private OnItemClickListener itemClickListener;
    private OnContentScrollListener scrollListener;
    private InVisibleHeaderSyncListener headerSyncListener;
    private IOnSummaryGroupClickListener groupClickListener;

    private boolean filterEnabled;
    private boolean filterSelected;
    private boolean marketInfoVisible;

    /**
     * Supplies the group name and total market value. setData must set it before any row binds or
     * any adjusted-value sort runs, because both read its fields.
     */
    private GroupData groupData;
    /**
     * A nonzero value makes addGroupModel insert a placeholder at the head of the main group,
     * which is rendered as the summary header row (child type 1).
     */
    private int summaryRowMode;
    /**
     * True only when the group is named 全部 and the app configuration enables grouping by market.
     * Otherwise every summary stays in mainCurrencyList and only comparator slot 0 is used.
     */
    private boolean isGroupedByMarket = false;

    /**
     * The three buckets behind group positions 0, 1 and 2. After splitCurrencies, no bucket is
     * empty while a later one still has rows, so the non-empty buckets map to the leading group
     * positions in order.
     */
    private final ArrayList<StockSummary> mainCurrencyList = new ArrayList<>();
    private final ArrayList<StockSummary> hkdList = new ArrayList<>();
    private final ArrayList<StockSummary> usdList = new ArrayList<>();
    /**
     * Rebuilt by sortAndRebuild. Each model holds a copy of one bucket, so getChild and the click
     * callbacks read those copies rather than the buckets themselves.
     */
    private final List<TodaySummaryGroupDataModel> groupModels = new ArrayList<>();

    /**
     * Last horizontal offset for each group. syncScrollPositions writes it, and bound rows are
     * scrolled back to it.
     */
    private final int[] scrollPositions = {0, 0, 0};
    /**
     * For each group, every holder bound in that group, so they can be scrolled together.
     * refreshGroups empties and recreates these lists.
     */
    private final List<List<BaseScrollViewHolder>> scrollHolders = new ArrayList<>();
    /**
     * Sort rank and direction shown in each group's sort title. The default rank 3 matches the
     * chiCangProfitLossComparator that the constructor places in every slot.
     */
    private final int[] sortIndexes = {3, 3, 3};
    private final boolean[] sortDescending = {false, false, false};

    private final AnimatedExpandableListView expandableListView;
    private final GroupSortManager sortManager;
    private final IExchangeAndPrivacyManager privacyManager;
    private final GroupSummaryInfoView groupSummaryInfoView;
    private final LayoutInflater layoutInflater;

    /**
     * Each base comparator compares o2 before o1, so a plain sort puts the larger value first.
     * onTitleItemClick wraps a comparator in reverseOrder when its descending flag is set, which
     * puts the smallest first.
     */
    private final Comparator<StockSummary> marketValueComparator = (o1, o2) -> compareMarketValue(o1, o2);
    private final Comparator<StockSummary> priceComparator = (o1, o2) -> comparePrice(o1, o2);
    private final Comparator<StockSummary> adjustedMarketValueComparator = (o1, o2) -> compareMarketValueAdjusted(o1, o2);
    private final Comparator<StockSummary> chiCangProfitLossComparator = (o1, o2) -> compareChiCangProfitLoss(o1, o2);
    private final Comparator<StockSummary> dayProfitLossComparator = (o1, o2) -> compareDayProfitLoss(o1, o2);
    private final Comparator<StockSummary> totalProfitLossComparator = (o1, o2) -> compareTotalProfitLoss(o1, o2);
    private final Comparator<StockSummary> chiCangProfitLossRateComparator = (o1, o2) -> compareChiCangProfitLossRate(o1, o2);
    private final Comparator<StockSummary> dayProfitLossRateComparator = (o1, o2) -> compareDayProfitLossRate(o1, o2);
    private final Comparator<StockSummary> totalProfitLossRateComparator = (o1, o2) -> compareTotalProfitLossRate(o1, o2);

    /**
     * One comparator per group slot, and always exactly three: the constructor adds three and
     * onTitleItemClick only replaces them.
     */
    private final List<Comparator<StockSummary>> comparators = new ArrayList<>();
    /**
     * The arrow image last bound for each group position, kept so that animateArrow can rotate it
     * outside of binding.
     */
    private final SparseArray<ImageView> arrowImages;

    public ProfitLossTodaySummaryNewAdapter(Context context, IExchangeAndPrivacyManager manager, GroupSummaryInfoView groupSummaryInfoView, GroupSortManager groupSortManager, AnimatedExpandableListView expandableListView) {
        pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
        greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
        redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);

        // The holder lists must exist before any bind, because bindScrollHolder only registers a
        // holder when its group index is within scrollHolders.size().
        initScrollHolderLists();
        this.expandableListView = expandableListView;
        this.sortManager = groupSortManager;
        this.privacyManager = manager;
        this.groupSummaryInfoView = groupSummaryInfoView;
        this.layoutInflater = LayoutInflater.from(context);

        comparators.add(chiCangProfitLossComparator);
        comparators.add(chiCangProfitLossComparator);
        comparators.add(chiCangProfitLossComparator);

        arrowImages = new SparseArray<>();
    }

    /**
     * Compares raw market value with no currency conversion, larger first.
     */
    private static int compareMarketValue(StockSummary o1, StockSummary o2) {
        return Double.compare(o2.mHoldStockMarketPrice.doubleValue, o1.mHoldStockMarketPrice.doubleValue);
    }

    private static int comparePrice(StockSummary o1, StockSummary o2) {
        return Double.compare(o2.mRtPrice.doubleValue, o1.mRtPrice.doubleValue);
    }

    /**
     * Compares holdings by market value after both are converted the same way bindChildView
     * converts for the position share. Market types 2 and 3 go through convertByExchange unless
     * the group name is the matching literal. Type-1 stocks flagged isSHGP_B or isSZGP_B are
     * multiplied by the US or HK rate, but only when an exchange object is loaded.
     */
    private int compareMarketValueAdjusted(StockSummary o1, StockSummary o2) {
        double val1 = o1.mHoldStockMarketPrice.doubleValue;
        if (o1.marketType == 2 && !"港股".equals(groupData.name)) val1 = ProfitLossCalculateUtil.convertByExchange(val1, 2);
        if (o1.marketType == 3 && !"美股".equals(groupData.name)) val1 = ProfitLossCalculateUtil.convertByExchange(val1, 4);
        if (o1.marketType == 1 && ProfitLossDataManager.getInstance().getExchange() != null) {
            Exchange ex = ProfitLossDataManager.getInstance().getExchange();
            if (o1.mStockData != null && o1.mStockData.isSHGP_B()) val1 *= ex.getUsToRmb().doubleValue;
            else if (o1.mStockData != null && o1.mStockData.isSZGP_B()) val1 *= ex.getHkToRmb().doubleValue;
        }
        double val2 = o2.mHoldStockMarketPrice.doubleValue;
        if (o2.marketType == 2 && !"港股".equals(groupData.name)) val2 = ProfitLossCalculateUtil.convertByExchange(val2, 2);
        if (o2.marketType == 3 && !"美股".equals(groupData.name)) val2 = ProfitLossCalculateUtil.convertByExchange(val2, 4);
        if (o2.marketType == 1 && ProfitLossDataManager.getInstance().getExchange() != null) {
            Exchange ex = ProfitLossDataManager.getInstance().getExchange();
            if (o2.mStockData != null && o2.mStockData.isSHGP_B()) val2 *= ex.getUsToRmb().doubleValue;
            else if (o2.mStockData != null && o2.mStockData.isSZGP_B()) val2 *= ex.getHkToRmb().doubleValue;
        }
        // The arguments are swapped so that the larger converted value sorts first.
        return Double.compare(val2, val1);
    }

    private static int compareChiCangProfitLoss(StockSummary o1, StockSummary o2) {
        return Double.compare(o2.mChiCangProfitLoss.doubleValue, o1.mChiCangProfitLoss.doubleValue);
    }

    private static int compareDayProfitLoss(StockSummary o1, StockSummary o2) {
        return Double.compare(o2.mDayProfitLossDataValue.doubleValue, o1.mDayProfitLossDataValue.doubleValue);
    }

    private static int compareTotalProfitLoss(StockSummary o1, StockSummary o2) {
        return Double.compare(o2.mTotalProfitLoss.doubleValue, o1.mTotalProfitLoss.doubleValue);
    }

    private static int compareChiCangProfitLossRate(StockSummary o1, StockSummary o2) {
        return Double.compare(o2.mChiCangProfitLossRate.doubleValue, o1.mChiCangProfitLossRate.doubleValue);
    }

    private static int compareDayProfitLossRate(StockSummary o1, StockSummary o2) {
        return Double.compare(o2.mDayProfitLossDataRate.doubleValue, o1.mDayProfitLossDataRate.doubleValue);
    }

    private static int compareTotalProfitLossRate(StockSummary o1, StockSummary o2) {
        return Double.compare(o2.mTotalProfitLossRate.doubleValue, o1.mTotalProfitLossRate.doubleValue);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnContentScrollListener(OnContentScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setHeaderSyncListener(InVisibleHeaderSyncListener listener) {
        this.headerSyncListener = listener;
    }

    public void setGroupClickListener(IOnSummaryGroupClickListener listener) {
        this.groupClickListener = listener;
    }

    /**
     * Rebuilds the whole adapter state from the given summaries. mainCurrencyList is the adapter's
     * own list, so later changes to the caller's list do not reorder the rows shown.
     */
    public void setData(ArrayList<StockSummary> stockSummaries, GroupData groupData, int summaryRowMode) {
        this.groupData = groupData;
        this.summaryRowMode = summaryRowMode;

        boolean isCombinedGroup = this.groupData != null && !TextUtils.isEmpty(this.groupData.name) && "全部".equals(this.groupData.name);
        boolean configShowStatus = AppConfigureSynManager.INSTANCE.shouldGroupProfitLossByMarket();
        this.isGroupedByMarket = isCombinedGroup && configShowStatus;

        // Clearing the HKD and USD buckets matters when grouping turns off. Without it, rows from
        // an earlier split would still become groups 1 and 2.
        mainCurrencyList.clear();
        hkdList.clear();
        usdList.clear();
        mainCurrencyList.addAll(stockSummaries);

        // Splitting happens only in grouped mode, so a non-grouped adapter always has a single
        // group.
        if (this.isGroupedByMarket) {
            splitCurrencies();
        }
        sortAndRebuild();
    }

    /**
     * Totals are recomputed and the holder lists reset before notifyDataSetChanged. This way the
     * rebind pass registers holders under the new group layout and does not sync with holders from
     * the old one.
     */
    public void refreshGroups() {
        updateGroupTotals();
        scrollHolders.clear();
        initScrollHolderLists();
        notifyDataSetChanged();
    }

    public void setHeaderFlags(boolean filterEnabled, boolean filterSelected, boolean marketInfoVisible) {
        this.filterEnabled = filterEnabled;
        this.filterSelected = filterSelected;
        this.marketInfoVisible = marketInfoVisible;
    }

    /**
     * Only records what the sort titles display. The row order changes only when the comparators
     * list is updated and sortAndRebuild runs, as onTitleItemClick does. Indexes outside 0 to 2
     * are ignored.
     */
    public void setSortState(int groupIndex, int sortType, boolean descending) {
        if (groupIndex < 0 || groupIndex >= 3) return;
        sortDescending[groupIndex] = descending;
        sortIndexes[groupIndex] = sortType;
    }

    /**
     * Starts from flatPos and adds one for each preceding group header, plus that group's children
     * if it is expanded. Example: with flatPos 0 and group 0 expanded with 5 children, groupIndex
     * 1 gives 0 + 1 + 5 = 6; with group 0 collapsed it gives 1. An index past the last group
     * returns the position after all groups.
     */
    public int toFlatPosition(int flatPos, int groupIndex) {
        int currentFlatPos = flatPos;
        int groupCount = getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            if (groupIndex == i) return currentFlatPos;
            currentFlatPos++;
            currentFlatPos += expandableListView.isGroupExpanded(i) ? getRealChildrenCount(i) : 0;
        }
        return currentFlatPos;
    }

    /**
     * Rotates the stored arrow for the group over 300 ms. State 1003 goes from 0 to -180 and state
     * 1004 from -180 back to 0, the same end rotations bindGroupHeader sets for collapsed and
     * expanded groups. Any other state does nothing.
     */
    void animateArrow(int groupPosition, int state) {
        if (state == 1003) {
            ObjectAnimator rotate = ObjectAnimator.ofFloat(arrowImages.get(groupPosition), "rotation", 0, -180);
            rotate.setDuration(300);
            rotate.start();
        } else if (state == 1004) {
            ObjectAnimator rotate = ObjectAnimator.ofFloat(arrowImages.get(groupPosition), "rotation", -180, 0);
            rotate.setDuration(300);
            rotate.start();
        }
    }

    List<BaseScrollViewHolder> getScrollHolders(int groupIndex) {
        // Out-of-range indexes receive a new empty list, so anything added to it never reaches the
        // registry.
        if (groupIndex < 0 || groupIndex >= scrollHolders.size()) return new ArrayList<>();
        return scrollHolders.get(groupIndex);
    }

    int getSavedScrollX(int groupIndex) {
        if (groupIndex < 0 || groupIndex >= scrollPositions.length) return 0;
        return scrollPositions[groupIndex];
    }

    /**
     * Reports using the currency of the first row in bucket 0, 1 or 2. Because splitCurrencies can
     * shift rows, bucket 1 may hold USD rows, and the report follows the row's currency rather
     * than the index. Empty buckets and other values report nothing.
     */
    void reportGroupFold(int flatPos) {
        switch (flatPos) {
            case 0:
                if (!mainCurrencyList.isEmpty()) reportCurrencyFold(mainCurrencyList.get(0).currency);
                break;
            case 1:
                if (!hkdList.isEmpty()) reportCurrencyFold(hkdList.get(0).currency);
                break;
            case 2:
                if (!usdList.isEmpty()) reportCurrencyFold(usdList.get(0).currency);
                break;
        }
    }

    @Override
    public void onFilterDismissed() {
        if (headerSyncListener != null) headerSyncListener.onHeaderClick();
    }

    @Override
    public void onTitleItemClick(SortView view, int rank, boolean descending, String groupIndexText) {
        // The text is the group position that bindGroupHeader attached with
        // setSortItemClickListener.
        int groupIndex = TPInteger.parseStrToInteger(groupIndexText);
        if (groupIndex < 0 || groupIndex >= 3 || groupIndex >= comparators.size()) return;

        // Ranks 0 to 7 pick, in order: market value, real-time price, converted market value,
        // chiCang amount, chiCang rate, day amount, day rate and total amount. Any other rank
        // picks the total rate.
        switch (rank) {
            case 0:
                comparators.set(groupIndex, marketValueComparator);
                break;
            case 1:
                comparators.set(groupIndex, priceComparator);
                break;
            case 2:
                comparators.set(groupIndex, adjustedMarketValueComparator);
                break;
            case 3:
                comparators.set(groupIndex, chiCangProfitLossComparator);
                break;
            case 4:
                comparators.set(groupIndex, chiCangProfitLossRateComparator);
                break;
            case 5:
                comparators.set(groupIndex, dayProfitLossComparator);
                break;
            case 6:
                comparators.set(groupIndex, dayProfitLossRateComparator);
                break;
            case 7:
                comparators.set(groupIndex, totalProfitLossComparator);
                break;
            default:
                comparators.set(groupIndex, totalProfitLossRateComparator);
                break;
        }
        // The reversal wraps the comparator just chosen, so repeated clicks never stack reversals.
        if (descending) {
            comparators.set(groupIndex, Collections.reverseOrder(comparators.get(groupIndex)));
        }
        if (headerSyncListener != null) {
            headerSyncListener.onSortChanged(TPInteger.parseStrToInteger(groupIndexText), rank, descending);
        }
        // The state is stored before the rebuild, so the sort view shows the new rank when
        // refreshGroups rebinds the group headers.
        setSortState(TPInteger.parseStrToInteger(groupIndexText), rank, descending);
        sortAndRebuild();
    }

    @Override
    public int getGroupCount() {
        return groupModels.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupModels.get(groupPosition);
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return ((TodaySummaryGroupDataModel) getGroup(groupPosition)).stockSummaries.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((TodaySummaryGroupDataModel) getGroup(groupPosition)).stockSummaries.get(childPosition);
    }

    @Override
    public int getRealChildType(int groupPosition, int childPosition) {
        // Type 2 is returned only when all buckets are empty. Type 1 is the placeholder that
        // addGroupModel puts at the head of group 0 when summaryRowMode is nonzero. Every other
        // child is a stock row. The values must stay below getRealChildTypeCount for view
        // recycling to work.
        if (mainCurrencyList.isEmpty() && hkdList.isEmpty() && usdList.isEmpty()) {
            return 2;
        }
        return (groupPosition == 0 && childPosition == 0 && summaryRowMode != 0) ? 1 : 0;
    }

    @Override
    public int getRealChildTypeCount() {
        return 3;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child and group ids are simply their positions.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int type = getRealChildType(groupPosition, childPosition);
        // The empty-state view is inflated fresh on every call, and convertView is ignored.
        if (type == 2) {
            final View view = layoutInflater.inflate(R.layout.profitloss_module_empty_view, parent, false);
            ((TextView) view.findViewById(R.id.empty_view)).setText("暂无当前持仓股票");
            return view;
        }

        if (type == 0) {
            BaseViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.profitloss_today_summary_item, parent, false);
                holder = new BaseViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (BaseViewHolder) convertView.getTag();
            }

            // New listeners are attached on every bind, so the groupPosition they capture always
            // matches the row currently shown. They read boundHolder.stockSummary when the event
            // fires.
            BaseViewHolder boundHolder = holder;
            View.OnClickListener stockNameClickListener = view -> onItemClick(boundHolder, groupPosition, view);
            
            // The detector turns raw touches on the scroll area into taps and long presses,
            // forwarding both with the group's child list and the row index.
            GestureDetector detector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    if (itemClickListener != null && boundHolder.stockSummary != null) {
                        itemClickListener.onItemClick(boundHolder.stockSummary, groupModels.get(groupPosition).stockSummaries, boundHolder.stockIndex);
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    if (itemClickListener != null && boundHolder.stockSummary != null) {
                        itemClickListener.onItemLongClick(boundHolder.stockSummary, groupModels.get(groupPosition).stockSummaries, boundHolder.stockIndex, event);
                    }
                }
            });

            // Returning true marks every event as consumed, so the view's own touch handling does
            // not run. Taps and long presses reach the item listener only through the detector.
            holder.scrollView.findViewById(R.id.item_scroll_view).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    detector.onTouchEvent(event);
                    return true;
                }
            });

            holder.stockNameLayout.setOnClickListener(stockNameClickListener);
            bindChildView(holder, groupPosition, childPosition);
            return convertView;
        }

        // Type 1 is the summary header row, whose view comes from groupSummaryInfoView.
        BaseHeaderViewHolder holder;
        if (convertView == null) {
            convertView = groupSummaryInfoView.getHeaderView(parent);
            holder = new BaseHeaderViewHolder(groupSummaryInfoView, parent);
            convertView.setTag(holder);
        } else {
            holder = (BaseHeaderViewHolder) convertView.getTag();
        }
        bindHeaderHolder(holder, groupPosition);
        return convertView;
    }

    private void onItemClick(BaseViewHolder holder, int groupPosition, View view) {
        if (itemClickListener != null && holder.stockSummary != null) {
            itemClickListener.onItemClick(holder.stockSummary, groupModels.get(groupPosition).stockSummaries, holder.stockIndex);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SummaryGroupViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, and the SummaryHeaderView2 inside is used as the row
            // view. initView runs once with the sort manager before the header is first bound.
            final SummaryHeaderView2 headerView = (SummaryHeaderView2) layoutInflater.inflate(R.layout.profitloss_today_module_headerview2, null).findViewById(R.id.summary_header_view2);
            convertView = headerView;
            headerView.initView(sortManager);
            holder = new SummaryGroupViewHolder(convertView);
            holder.headerView = headerView;
            holder.sortView = headerView.findViewById(R.id.sort);
            holder.currencyImage = headerView.findViewById(R.id.profit_loss_group_header_currency_image);
            holder.currencyText = headerView.findViewById(R.id.profit_loss_group_header_currency_text);
            holder.marketValueText = headerView.findViewById(R.id.profit_loss_group_header_market_value_text);
            holder.arrowImage = headerView.findViewById(R.id.profit_loss_group_header_arrow);
            convertView.setTag(holder);
        } else {
            holder = (SummaryGroupViewHolder) convertView.getTag();
        }
        bindGroupHeader(groupPosition, holder, isExpanded);
        return convertView;
    }

    /**
     * Fills a stock row with name, code, share count, share of the group total, prices and
     * profit-and-loss figures, then registers the row's scroll view for group sync.
     */
    private void bindChildView(BaseViewHolder holder, int groupPosition, int childPosition) {
        StockSummary summary = groupModels.get(groupPosition).stockSummaries.get(childPosition);
        holder.stockSummary = summary;
        holder.stockIndex = childPosition;
        holder.groupPosition = groupPosition;

        if (summary.mStockData != null) {
            if (StockMarketIconUtil.getMarketIcon(summary.mStockData) != null) {
                holder.marketIcon.setVisibility(View.VISIBLE);
                holder.marketIcon.setImageDrawable(StockMarketIconUtil.getMarketIcon(summary.mStockData));
            } else {
                // INVISIBLE keeps the icon's space in the layout when a stock has no market icon.
                holder.marketIcon.setVisibility(View.INVISIBLE);
            }
            holder.stockNameText.setText(summary.mStockData.mStockName);
            holder.stockCodeText.setText(summary.mStockData.mStockCode.toString(6));
        } else {
            holder.stockNameText.setText("--");
            holder.stockCodeText.setText("--");
        }

        // A zero share count overrides the code set above with the literal 已清仓 and shows dashes
        // instead of the count.
        if (summary.mNumber == 0) {
            holder.stockCodeText.setText("已清仓");
            holder.holdingValueDown.setText("--");
        } else {
            setTextWithColorFlag(holder.holdingValueDown, summary.mNumber + "股", true, false);
        }

        // Market value converted to the group's currency, used for the position share
        double marketValue = summary.mHoldStockMarketPrice.doubleValue;
        // These conversions must match compareMarketValueAdjusted, or the share column and the
        // adjusted sort order would disagree.
        if (summary.marketType == 2 && !"港股".equals(groupData.name)) {
            marketValue = ProfitLossCalculateUtil.convertByExchange(marketValue, 2);
        }
        if (summary.marketType == 3 && !"美股".equals(groupData.name)) {
            marketValue = ProfitLossCalculateUtil.convertByExchange(marketValue, 4);
        }
        if (summary.marketType == 1 && ProfitLossDataManager.getInstance().getExchange() != null) {
            Exchange exchange = ProfitLossDataManager.getInstance().getExchange();
            if (summary.mStockData != null && summary.mStockData.isSHGP_B()) {
                marketValue *= exchange.getUsToRmb().doubleValue;
            } else if (summary.mStockData != null && summary.mStockData.isSZGP_B()) {
                marketValue *= exchange.getHkToRmb().doubleValue;
            }
        }

        // Example: a converted value of 2500 against a group total of 10000 gives "25.00%".
        // Locale.US keeps the decimal separator a dot, and a zero total shows "0.00%" instead of
        // dividing by zero.
        if (groupData.totalMarketValue != 0.0) {
            String percent = String.format(Locale.US, "%.2f", marketValue * 100.0 / groupData.totalMarketValue) + "%";
            holder.positionPercentText.setText(percent);
        } else {
            holder.positionPercentText.setText("0.00%");
        }

        if (groupPosition == 0 && childPosition == 0) {
            firstPercentView = holder.positionPercentText;
        }

        // The third argument lets privacy mode mask the text, and the fourth chooses the up or
        // down colour. Masking applies to the market value and share count, not to prices.
        setTextWithColorFlag(holder.holdingValueUp, summary.mHoldStockMarketPrice.toDotString(), true, true);
        setTextWithColorFlag(holder.priceCostUp, summary.mRtPrice.toString(), false, true);
        setTextWithColorFlag(holder.priceCostDown, summary.mCccb.toString(), false, false);

        // Amounts, with isIntText true, are masked in privacy mode, while the three rates stay
        // visible and are still coloured by polarity.
        setProfitTextColor(holder.todayProfitLoss, summary.mDayProfitLossDataValue.toDotPString(), summary.mDayProfitLossDataValue.getPolar(), true);
        setProfitTextColor(holder.todayProfitLossRate, summary.mDayProfitLossDataRate.toPercentS(), summary.mDayProfitLossDataRate.getPolar(), false);
        setProfitTextColor(holder.positionProfitLoss, summary.mChiCangProfitLoss.toDotPString(), summary.mChiCangProfitLoss.getPolar(), true);
        setProfitTextColor(holder.positionProfitLossRate, summary.mChiCangProfitLossRate.toPercentS(), summary.mChiCangProfitLossRate.getPolar(), false);
        setProfitTextColor(holder.totalProfitLoss, summary.mTotalProfitLoss.toDotPString(), summary.mTotalProfitLoss.getPolar(), true);
        setProfitTextColor(holder.totalProfitLossRate, summary.mTotalProfitLossRate.toPercentS(), summary.mTotalProfitLossRate.getPolar(), false);
        bindScrollHolder(groupPosition, holder);
    }

    /**
     * The header row shows a summary built from mainCurrencyList only, and it takes part in group
     * scroll sync like the stock rows.
     */
    private void bindHeaderHolder(BaseHeaderViewHolder holder, int groupPosition) {
        holder.groupPosition = groupPosition;
        holder.groupSummaryInfoView.updateSummary(mainCurrencyList, groupData, summaryRowMode);
        bindScrollHolder(groupPosition, holder);
    }

    /**
     * Binds filter state, sort titles, currency icon and title, market value text and arrow, then
     * passes the same header data to the sync listener.
     */
    private void bindGroupHeader(int groupPosition, SummaryGroupViewHolder holder, boolean isExpanded) {
        holder.groupPosition = groupPosition;
        holder.headerView.setMarkerFilterListener(this);
        holder.headerView.updateFilterState(filterEnabled, filterSelected);
        holder.headerView.setMarketInfoVisible(marketInfoVisible);
        holder.headerView.setSortViewVisible(isExpanded);
        holder.headerView.setSortItemClickListener(this, "" + groupPosition);
        // Only the three sort slots exist, so other positions keep whatever sort state the view
        // already had.
        if (groupPosition >= 0 && groupPosition < 3) {
            holder.sortView.setSortState(sortIndexes[groupPosition], sortDescending[groupPosition]);
        }

        bindScrollHolder(groupPosition, holder);

        TodaySummaryGroupDataModel model = groupModels.get(groupPosition);
        Drawable icon = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hs_market_icon);
        String titleText = "";
        if (model != null) {
            // USD and HKD choose their own icon and title. Any other currency string gets the
            // default icon and the 人民币持仓 title.
            switch (model.currency) {
                case "USD":
                    icon = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_us_market_icon);
                    titleText = "美元持仓";
                    break;
                case "HKD":
                    icon = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hk_market_icon);
                    titleText = "港币持仓";
                    break;
                default:
                    icon = SkinResourcesUtils.getDrawable(R.drawable.stock_detail_hs_market_icon);
                    titleText = "人民币持仓";
                    break;
            }
        }

        holder.currencyImage.setImageDrawable(icon);
        holder.currencyText.setText(titleText);
        String value = model.marketValueText;
        // The group total text is replaced by *** in privacy mode.
        setTextHidePrivate(holder.marketValueText, value, true);

        if (headerSyncListener != null) {
            headerSyncListener.onMarketInfoChanged(groupPosition, icon, titleText, value, isExpanded);
        }

        // Both the arrow and the total text forward to groupClickListener with the group position.
        holder.arrowImage.setOnClickListener(view -> onArrowClick(groupPosition, view));
        holder.marketValueText.setOnClickListener(view -> onMarketValueClick(groupPosition, view));
        arrowImages.put(groupPosition, holder.arrowImage);

        // While a group is animating, its rotation is left to animateArrow. Otherwise it is set
        // directly: 0 for expanded and -180 for collapsed.
        if (!getSpecifiedGroupAnimated(groupPosition)) {
            if (isExpanded) {
                holder.arrowImage.setRotation(0.0f);
            } else {
                holder.arrowImage.setRotation(-180.0f);
            }
        }
    }

    private void onArrowClick(int groupPosition, View view) {
        if (groupClickListener != null) groupClickListener.onGroupClick(groupPosition);
    }

    private void onMarketValueClick(int groupPosition, View view) {
        if (groupClickListener != null) groupClickListener.onGroupClick(groupPosition);
    }

    /**
     * Registers the holder once per group list, so a recycled holder that was bound in several
     * groups can appear in several lists. syncScrollPositions skips holders whose current
     * groupPosition differs, and the caller must set groupPosition before this call.
     */
    private void bindScrollHolder(int groupPosition, BaseScrollViewHolder holder) {
        if (groupPosition >= 0 && groupPosition < scrollHolders.size()) {
            if (!scrollHolders.get(groupPosition).contains(holder)) {
                scrollHolders.get(groupPosition).add(holder);
            }
        }

        // The listener is replaced on every bind so that it carries the group the holder currently
        // shows.
        holder.scrollView.setOnCustomScrollChangeListener((view, l, t, oldl, oldt) -> syncScrollPositions(groupPosition, holder, view, l, t, oldl, oldt));

        int currentX = holder.scrollView.getScrollX();
        // A restore is posted when the holder has already had its first layout restore or when its
        // offset differs from the saved one. It runs after the current UI work, once the recycled
        // view holds its new content.
        if (holder.isScrollBound() || currentX != getSavedScrollX(groupPosition)) {
            holder.scrollView.post(() -> restoreScrollPosition(groupPosition, holder));
        }

        // This layout listener removes itself on its first call. Only a holder's first layout
        // restores the saved offset and sets scrollBound; after that, the posted restore above
        // handles rebinds.
        holder.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                restoreScrollIfNeeded(holder, groupPosition);
            }
        });
    }

    // Keeps every row of the group scrolled to the same horizontal offset
    private void syncScrollPositions(int groupPosition, BaseScrollViewHolder currentHolder, CustomHorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
        // Scrolls every other holder registered in this group that still shows this group, then
        // stores l as the group's offset and notifies the scroll listener. The vertical and old
        // values are ignored.
        for (int i = 0; i < scrollHolders.get(groupPosition).size(); i++) {
            BaseScrollViewHolder holder = scrollHolders.get(groupPosition).get(i);
            if (holder != currentHolder && holder.groupPosition == groupPosition) {
                holder.scrollView.scrollTo(l, 0);
            }
        }

        if (groupPosition >= 0 && groupPosition < scrollPositions.length) {
            scrollPositions[groupPosition] = l;
        }

        if (scrollListener != null) {
            scrollListener.onScroll(l, groupPosition);
        }
    }

    private void restoreScrollPosition(int groupPosition, BaseScrollViewHolder holder) {
        if (groupPosition >= 0 && groupPosition < scrollPositions.length) {
            // requestLayout follows scrollTo so that the restored offset is applied to a view that
            // is still being laid out.
            holder.scrollView.scrollTo(scrollPositions[groupPosition], 0);
            holder.scrollView.requestLayout();
        }
    }

    private void restoreScrollIfNeeded(BaseScrollViewHolder holder, int groupPosition) {
        // Runs only for a holder that has not restored yet, so each holder's layout-pass restore
        // happens once.
        if (!holder.isScrollBound() && groupPosition >= 0 && groupPosition < scrollPositions.length) {
            holder.scrollView.scrollTo(scrollPositions[groupPosition], 0);
            holder.setScrollBound(true);
        }
    }

    // Moves HKD and USD holdings out of the main list; empty leading groups are filled from the next one
    private void splitCurrencies() {
        // The index advances only when a row stays, because a removal shifts the next row into
        // index i. Example: CNY, HKD, USD, CNY leaves main holding both CNY rows, hkdList the HKD
        // row and usdList the USD row.
        for (int i = 0; i < mainCurrencyList.size(); ) {
            if ("HKD".equals(mainCurrencyList.get(i).currency)) {
                hkdList.add(mainCurrencyList.get(i));
                mainCurrencyList.remove(i);
            } else if ("USD".equals(mainCurrencyList.get(i).currency)) {
                usdList.add(mainCurrencyList.get(i));
                mainCurrencyList.remove(i);
            } else {
                i++;
            }
        }
        // Shifts buckets forward so the non-empty ones lead. With only USD rows, main takes them
        // and the other two stay empty. With CNY and USD rows, the USD rows move into hkdList and
        // become group 1.
        if (mainCurrencyList.isEmpty()) {
            if (!hkdList.isEmpty()) {
                mainCurrencyList.addAll(hkdList);
                hkdList.clear();
            } else if (!usdList.isEmpty()) {
                mainCurrencyList.addAll(usdList);
                usdList.clear();
            }
        }
        if (hkdList.isEmpty() && !usdList.isEmpty()) {
            hkdList.addAll(usdList);
            usdList.clear();
        }
    }

    private void sortAndRebuild() {
        // In grouped mode each bucket sorts with its own slot. Otherwise only slot 0 is used, and
        // the HKD and USD buckets are empty because setData cleared them.
        if (isGroupedByMarket && comparators.size() == 3) {
            if (!mainCurrencyList.isEmpty()) Collections.sort(mainCurrencyList, comparators.get(0));
            if (!hkdList.isEmpty()) Collections.sort(hkdList, comparators.get(1));
            if (!usdList.isEmpty()) Collections.sort(usdList, comparators.get(2));
        } else {
            Collections.sort(mainCurrencyList, comparators.get(0));
        }

        // Groups are rebuilt in bucket order. addGroupModel skips empty buckets, so there are zero
        // to three groups.
        groupModels.clear();
        addGroupModel(mainCurrencyList, true);
        addGroupModel(hkdList, false);
        addGroupModel(usdList, false);
        refreshGroups();
    }

    private void addGroupModel(ArrayList<StockSummary> list, boolean includeHeader) {
        if (list.isEmpty()) return;
        ArrayList<StockSummary> items = new ArrayList<>(list);
        if (items.size() > 0) {
            if (summaryRowMode != 0 && includeHeader) {
                items.add(0, new StockSummary());
            }
            TodaySummaryGroupDataModel model = new TodaySummaryGroupDataModel(items);
            // The group's currency comes from its first item, which selects the icon and title in
            // bindGroupHeader.
            model.currency = items.get(0).currency;
            double sum = 0.0;
            for (StockSummary summary : items) {
                sum += summary.mHoldStockMarketPrice.doubleValue;
            }
            model.marketValueText = new TNumber(sum, (byte) 10, (byte) 2).toDotString();
            groupModels.add(model);
        }
    }

    /**
     * A snapshot of one bucket at rebuild time, holding its currency, formatted total and the rows
     * shown as children.
     */
    private static class TodaySummaryGroupDataModel {
        String currency;
        String marketValueText;
        ArrayList<StockSummary> stockSummaries;

        public TodaySummaryGroupDataModel(ArrayList<StockSummary> summaries) {
            stockSummaries = summaries;
        }
    }

    /**
     * Base for every row taking part in group scroll sync. groupPosition is the group the holder
     * was last bound to, and scrollBound becomes true once the first layout-pass restore has run.
     */
    static class BaseScrollViewHolder {
        int groupPosition;
        boolean scrollBound;
        CustomHorizontalScrollView scrollView;

        public BaseScrollViewHolder(View view) {
            this.scrollView = view.findViewById(R.id.item_scroll_container_scrollView2);
        }

        public boolean isScrollBound() {
            return this.scrollBound;
        }

        public void setScrollBound(boolean bound) {
            this.scrollBound = bound;
        }
    }

    /**
     * Holds the summary header view supplied by groupSummaryInfoView, together with the view that
     * provides the scroll container.
     */
    static class BaseHeaderViewHolder extends BaseScrollViewHolder {
        GroupSummaryInfoView groupSummaryInfoView;

        public BaseHeaderViewHolder(GroupSummaryInfoView groupSummaryInfoView, ViewGroup parent) {
            super(groupSummaryInfoView.getHeaderView(parent));
            this.groupSummaryInfoView = groupSummaryInfoView;
        }
    }

    /**
     * Holds a stock row's views plus the summary and index last bound to it, which the click
     * listeners read when an event fires. The up and down texts live inside the value_count and
     * price_cost cells.
     */
    static class BaseViewHolder extends BaseScrollViewHolder {
        TextView todayProfitLoss;
        TextView todayProfitLossRate;
        TextView totalProfitLoss;
        TextView totalProfitLossRate;
        ImageView marketIcon;
        TextView stockNameText;
        TextView stockCodeText;
        RelativeLayout stockNameLayout;
        TextView holdingValueUp;
        TextView holdingValueDown;
        TextView priceCostUp;
        TextView priceCostDown;
        TextView positionProfitLoss;
        TextView positionProfitLossRate;
        TextView positionPercentText;
        StockSummary stockSummary;
        int stockIndex;

        public BaseViewHolder(View itemView) {
            super(itemView);
            stockNameLayout = itemView.findViewById(R.id.stock_name_ll);
            marketIcon = itemView.findViewById(R.id.iv_profitloss_market);
            stockNameText = itemView.findViewById(R.id.stock_name_txt);
            stockCodeText = itemView.findViewById(R.id.stock_code_txt);
            holdingValueUp = itemView.findViewById(R.id.value_count).findViewById(R.id.up_textview);
            holdingValueDown = itemView.findViewById(R.id.value_count).findViewById(R.id.down_textview);
            positionPercentText = itemView.findViewById(R.id.position_percent);
            priceCostUp = itemView.findViewById(R.id.price_cost).findViewById(R.id.up_textview);
            priceCostDown = itemView.findViewById(R.id.price_cost).findViewById(R.id.down_textview);
            positionProfitLoss = itemView.findViewById(R.id.position_profitloss);
            positionProfitLossRate = itemView.findViewById(R.id.position_profitloss_rate);
            todayProfitLoss = itemView.findViewById(R.id.today_profitloss);
            todayProfitLossRate = itemView.findViewById(R.id.today_profitloss_rate);
            totalProfitLoss = itemView.findViewById(R.id.total_profitloss);
            totalProfitLossRate = itemView.findViewById(R.id.total_profitloss_rate);
        }
    }

    /**
     * Group header holder. getGroupView fills its subviews directly after construction.
     */
    static class SummaryGroupViewHolder extends BaseScrollViewHolder {
        SummaryHeaderView2 headerView;
        ImageView currencyImage;
        TextView currencyText;
        TextView marketValueText;
        SortView sortView;
        ImageView arrowImage;

        public SummaryGroupViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Called with the group position when a header's arrow or total text is tapped.
     */
    interface IOnSummaryGroupClickListener {
        void onGroupClick(int groupPosition);
    }

    /**
     * Receives group header state: filter dismissal, market info on every group bind, and sort
     * changes from the sort titles.
     */
    interface InVisibleHeaderSyncListener {
        void onHeaderClick();
        void onMarketInfoChanged(int groupPosition, Drawable icon, String groupName, String marketValueText, boolean isExpanded);
        void onSortChanged(int groupIndex, int sortType, boolean descending);
    }

    private void setProfitTextColor(TextView textView, String str, int polarity, boolean isIntText) {
        // Amount texts are masked in privacy mode with a fixed colour. Rate texts skip this and
        // are always coloured.
        if (this.privacyManager.isPrivacyEnabled() && isIntText) {
            textView.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_private_text_color));
            textView.setText("***");
            return;
        }
        if (polarity == 0) {
            textView.setTextColor(this.pingColor);
        } else {
            // The colour for gains and losses swaps with the display mode
            if (((BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? 1 : 0) ^ (polarity > 0 ? 1 : 0)) != 0) {
                // Green is chosen when exactly one of these holds: the show mode is 0, or the
                // value is positive. In show mode 0 a gain is red and a loss green; in any other
                // mode a gain is green and a loss red.
                textView.setTextColor(this.greenColor);
            } else {
                textView.setTextColor(this.redColor);
            }
        }
        textView.setText(str);
    }

    /**
     * Shows the text with the up colour when colorFlag is true and the down colour otherwise,
     * unless privacy mode masks it.
     */
    private void setTextWithColorFlag(TextView textView, String str, boolean isIntText, boolean colorFlag) {
        if (this.privacyManager.isPrivacyEnabled() && isIntText) {
            textView.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_private_text_color));
            textView.setText("***");
            return;
        }
        textView.setText(str);
        if (colorFlag) {
            textView.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_item_stock_up_color));
        } else {
            textView.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_item_stock_down_color));
        }
    }

    /**
     * Masks the text in privacy mode without changing its colour.
     */
    private void setTextHidePrivate(TextView textView, String str, boolean isIntText) {
        if (this.privacyManager.isPrivacyEnabled() && isIntText) {
            textView.setText("***");
        } else {
            textView.setText(str);
        }
    }

    /**
     * Adds one holder list for each of the three group slots. refreshGroups clears the registry
     * before calling this, so it always ends up holding exactly three lists.
     */
    private void initScrollHolderLists() {
        for (int i = 0; i < 3; i++) {
            this.scrollHolders.add(new ArrayList());
        }
    }

    private void reportCurrencyFold(String str) {
        if (!TextUtils.isEmpty(str)) {
            char c = '\uffff';
            int hashCode = str.hashCode();
            if (hashCode != 66894) {
                if (hashCode != 71585) {
                    if (hashCode == 84326 && str.equals("USD")) {
                        c = 2;
                    }
                } else if (str.equals("HKD")) {
                    c = 1;
                }
            } else if (str.equals("CNY")) {
                c = 0;
            }
            if (c == 0) {
                MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.profit_overview_position_cny.fold");
            } else if (c == 1) {
                MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.profit_overview_position_hkd.fold");
            } else if (c == 2) {
                MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.profit_overview_position_usd.fold");
            }
        }
    }

    /**
     * Recomputes each model's total text the same way addGroupModel does. The sum covers the
     * model's copied rows, including any placeholder, and runs on every refreshGroups.
     */
    private void updateGroupTotals() {
        List<TodaySummaryGroupDataModel> list = this.groupModels;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < this.groupModels.size(); i++) {
                TodaySummaryGroupDataModel model = this.groupModels.get(i);
                double sum = 0.0;
                for (StockSummary summary : model.stockSummaries) {
                    sum += summary.mHoldStockMarketPrice.doubleValue;
                }
                model.marketValueText = new TNumber(sum, (byte) 10, (byte) 2).toDotString();
            }
        }
    }
}
