/*
 * Feeds an animated expandable market list from the shared CMarketData singleton. Group 0 is a
 * three-tab ranking block and group 1 is an AH premium list. The field currentTab (0, 1 or 2)
 * decides which singleton list group 0 reads, how many child rows it has and which of nine row
 * types each position maps to, so getRealChildrenCount, getChild and getRealChildType must agree
 * on one row layout. Group 0's header holds the tab strip and two market selector buttons; their
 * clicks update currentTab, marketIndex or ccbdMarketIndex, rebuild requestKey and notify the
 * registered listeners. A popup on the top-ten mode row switches between two time ranges and
 * reports the matching rank code through the same top-ten listener.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.ui.HsListTitleLayout;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.stockquotezone.CJLNumTextUtil;
import com.tencent.portfolio.utils.PriceUtil;
import com.tencent.portfolio.utils.TextBoldWeightUtil;
import com.tencent.portfolio.widget.AnimatedExpandableListView;
import com.tencent.portfolio.widget.ReportChangePopupWindow;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class ExpandableListViewAdapterHGT extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    /**
     * Used to build the inflater, to anchor the range popup and as the source context when routing
     * to the full list page.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Taken from the application context rather than the passed context, so dimensions do not
     * depend on the hosting screen.
     */
    private Resources resources;
    /**
     * Column widths in pixels: getDimension returns a float pixel value and the cast drops the
     * fraction. Each width caps how far setAndShrinkTextSize lets a name, price or percent run
     * before it shrinks the text.
     */
    private int nameColWidth;
    private int priceColWidth;
    private int riseDeclineColWidth;
    /**
     * Upper and lower text sizes handed to setAndShrinkTextSize for stock names; the unit is
     * whatever TextViewUtil applies to these plain numbers.
     */
    private int nameMaxTextSize;
    private int nameMinTextSize;
    /**
     * Fixed sizes passed for the AH premium ratio, the AH price columns and the AH percent
     * columns.
     */
    private int ratioTextSize;
    private int priceTextSize;
    private int percentTextSize;
    /**
     * Points at the header holder bound most recently. The tab-button helpers below work on
     * tabHeaderHolder instead.
     */
    private ExpandableListViewAdapterHGT.ViewHolderHeader headerHolder;
    /**
     * Holder of the group-0 header that shows the tab strip. It is set whenever group 0 is bound
     * and cleared when that same holder is rebound for another group. It is null until group 0 has
     * been drawn, and every tab-button helper checks for that.
     */
    private ExpandableListViewAdapterHGT.ViewHolderHeader tabHeaderHolder;
    /**
     * Two handlers, so the animation stop and the visibility refresh posted by showTabButtons run
     * as separate delayed messages; a no-argument Handler binds to the looper of the thread that
     * builds the adapter.
     */
    Handler refreshHandler = new Handler();
    Handler animHandler = new Handler();
    private ExpandableListViewAdapterHGT.IMainTabChangeLister mainTabListener;
    /**
     * Selected tab of group 0: 0 is the top-ten turnover list, 1 the gainers list, 2 the holdings
     * list, matching the order bound in setupHeaderTabs. Row counts, row types and the backing
     * list all change with it, so a notifyDataSetChanged must follow any change.
     */
    private int currentTab = 0;
    private IHgtTopTenTypeChange hgtTopTenTypeListener;
    private ICCBDTabChangeLister ccbdTabListener;
    /**
     * Holder of the most recently bound mode row (type 6); the popup, its click listeners and the
     * range listener all work on this one instance.
     */
    private ExpandableListViewAdapterHGT.ChildTopTenChangeModeViewHolderItem changeModeItem;
    private IOnMarketListTypeChange marketListTypeListener;
    /**
     * Index into getMarketCode (0 to 3) for tabs 0 and 1, set by the north-south selector button
     * and kept when switching tabs.
     */
    private int marketIndex = 0;
    /**
     * Index into getCcbdMarketCode for tab 2; 1 and 2 pick the CCBSGT and CCBGGT lists, any other
     * value the CCBHGT list.
     */
    private int ccbdMarketIndex = 0;
    /**
     * Labels shown in the range popup, filled in the constructor; the popup position the user
     * picks is used as an index into this list.
     */
    private ArrayList<String> timeRangeItems = new ArrayList<>(2);
    private int selectedRangeIndex = 0;
    /**
     * Code sent with every top-ten request; popup index 0 maps to 1001 and any other index to
     * 1002, so the start value matches the default index 0.
     */
    private int rankTypeCode = 1001;
    /**
     * Key last built for a list request, as a prefix, a comma and a market code. Field
     * initialisers run in order, so marketIndex is already 0 here and the key starts as
     * "sdcjb,hgt".
     */
    private String requestKey = "sdcjb," + getMarketCode(marketIndex);
    /**
     * The currently open range popup, or null; it is cleared on dismiss and on item click.
     */
    private ReportChangePopupWindow changePopup;

    /**
     * Called with list type 3 and a freshly built request key whenever a selector button or tab 1
     * or 2 changes the market.
     */
    public void setMarketListTypeChangeListener(IOnMarketListTypeChange listener) {
        this.marketListTypeListener = listener;
    }

    /**
     * Called with 3, the current requestKey and rankTypeCode when tab 0 is selected and when a
     * time range is picked.
     */
    void setHgtTopTenTypeChangeListener(IHgtTopTenTypeChange listener) {
        this.hgtTopTenTypeListener = listener;
    }

    /**
     * Label order matters: the range listener maps popup index 0 to rank code 1001 and index 1 to
     * 1002.
     */
    ExpandableListViewAdapterHGT(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initDimensions();
        timeRangeItems.add("当日");
        timeRangeItems.add("当月");
    }

    /**
     * Reads the three column widths once; later binds reuse them for every row instead of querying
     * resources again.
     */
    private void initDimensions() {
        resources = PConfigurationCore.sApplicationContext.getResources();

        nameColWidth = (int) resources.getDimension(R.dimen.marketPriceStockInfoNameColWidth);
        priceColWidth = (int) resources.getDimension(R.dimen.marketPriceStockInfoPriceColWidth);
        riseDeclineColWidth = (int) resources.getDimension(R.dimen.marketPriceStockInfoRisDecColWidth);
        nameMaxTextSize = 16;
        nameMinTextSize = 10;

        ratioTextSize = 18;
        priceTextSize = 17;
        percentTextSize = 12;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Maps a child position to its item in the list group 0 currently reads, or returns null
        // for rows that carry no item. Out-of-range lookups throw inside each try and come back
        // null; this is how the top-ten title row (index -1) and the view-more rows (index equal
        // to the list size) end up null. Example: in tab 2 with 10 items, child 11 reads index 10
        // and returns null.
        if (this.isTopTenGroup(groupPosition)) {
            if (childPosition == 0) {
                return null;
            }

            // The top-ten list has a mode row and a title row before its items
            try {
                CMarketData.CVirtualListItem item = CMarketData.shared().mViewVirtualTopTenListItems.get(groupPosition).subListItems.get(childPosition - 2);
                return item;
            } catch (Exception e) {
                return null;
            }
        } else if (this.isCcbdGroup(groupPosition)) {
            if (childPosition == 0) {
                return null;
            }

            try {
                CMarketData.CVirtualListItem item;
                // The holdings list is picked from ccbdMarketIndex at call time;
                // getRealChildrenCount, getGroup and the type 7 binding use the same mapping.
                if (this.ccbdMarketIndex == 1) {
                    item = CMarketData.shared().mViewVirtualCCBSGTListItems.get(groupPosition).subListItems.get(childPosition - 1);
                } else if (this.ccbdMarketIndex == 2) {
                    item = CMarketData.shared().mViewVirtualCCBGGTListItems.get(groupPosition).subListItems.get(childPosition - 1);
                } else {
                    item = CMarketData.shared().mViewVirtualCCBHGTListItems.get(groupPosition).subListItems.get(childPosition - 1);
                }
                return item;
            } catch (Exception e) {
                return null;
            }
        } else {
            // Used for tab 1 in group 0 and for every other group, with child 0 as the header row.
            // Lookups here are guarded, so a missing group returns null instead of throwing.
            try {
                CMarketData.CVirtualListItem item;
                item = CMarketData.shared().mViewVirtualHgtListItems.get(groupPosition).subListItems.get(childPosition - 1);
                return item;
            } catch (Exception e) {
                return null;
            }
        }
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        if (this.isTopTenGroup(groupPosition)) {
            try {
                int size = CMarketData.shared().mViewVirtualTopTenListItems.get(groupPosition).subListItems.size();
                return size + 2;
            } catch (Exception e) {
                // A failed lookup still reports the single leading row, so group 0 draws just its
                // mode row.
                return 1;
            }
        } else if (this.isCcbdGroup(groupPosition)) {
            try {
                int size;
                if (this.ccbdMarketIndex == 1) {
                    size = CMarketData.shared().mViewVirtualCCBSGTListItems.get(groupPosition).subListItems.size();
                    return size + 2;
                } else if (this.ccbdMarketIndex == 2) {
                    size = CMarketData.shared().mViewVirtualCCBGGTListItems.get(groupPosition).subListItems.size();
                    return size + 2;
                } else {
                    size = CMarketData.shared().mViewVirtualCCBHGTListItems.get(groupPosition).subListItems.size();
                    return size + 2;
                }
            } catch (Exception e) {
                return 1;
            }
        } else {
            // This branch has no try, so a group index missing from the HGT list throws out of the
            // method.
            if (groupPosition == 0 && this.currentTab == 1) {
                return CMarketData.shared().mViewVirtualHgtListItems.get(groupPosition).subListItems.size() + 2;
            } else {
                return CMarketData.shared().mViewVirtualHgtListItems.get(groupPosition).subListItems.size() + 1;
            }
        }
    }

    @Override
    public int getGroupCount() {
        return CMarketData.shared().mViewVirtualHgtListItems.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (this.isTopTenGroup(groupPosition)) {
            try {
                return CMarketData.shared().mViewVirtualTopTenListItems.get(groupPosition);
            } catch (Exception e) {
                return null;
            }
        } else if (this.isCcbdGroup(groupPosition)) {
            try {
                if (this.ccbdMarketIndex == 1) {
                    return CMarketData.shared().mViewVirtualCCBSGTListItems.get(groupPosition);
                } else if (this.ccbdMarketIndex == 2) {
                    return CMarketData.shared().mViewVirtualCCBGGTListItems.get(groupPosition);
                } else {
                    return CMarketData.shared().mViewVirtualCCBHGTListItems.get(groupPosition);
                }
            } catch (Exception e) {
                return null;
            }
        } else {
            return CMarketData.shared().mViewVirtualHgtListItems.get(groupPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getRealChildTypeCount() {
        return 9;
    }

    // Group 0 starts with a header row whose type depends on the selected tab; group 1 is the AH list
    @Override
    public int getRealChildType(int groupPosition, int childPosition) {
        if (groupPosition == 0) {
            if (childPosition == 0) {
                // Header row type per tab: tab 0 gives 6 (mode row with range popup), tab 2 gives
                // 7 (holdings title with update time), tab 1 gives 3 (plain title).
                return this.currentTab == 0 ? 6 : (this.currentTab == 2 ? 7 : 3);
            } else {
                // Row 1 of tab 0 is the top-ten title (4). The last row of tab 1 or tab 2 is a
                // view-more row (5 or 8). Everything else is a stock row (0). Example: tab 2 with
                // 3 items has 5 children typed 7, 0, 0, 0, 8.
                return childPosition == 1 && this.currentTab == 0 ? 4 : (childPosition == this.getRealChildrenCount(groupPosition) - 1 && this.currentTab == 1 ? 5 : (childPosition == this.getRealChildrenCount(groupPosition) - 1 && this.currentTab == 2 ? 8 : 0));
            }
        } else {
            // Group 1 rows are 1 for the H-share indicator header and 2 for each AH row; groups
            // past 1 get -1, which matches no view type.
            return groupPosition == 1 ? (childPosition == 0 ? 1 : 2) : -1;
        }
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int type = this.getRealChildType(groupPosition, childPosition);
        ExpandableListViewAdapterHGT.ViewHolderItem holderItem = null;
        ExpandableListViewAdapterHGT.ViewHolderAHItem ahItem = null;
        ExpandableListViewAdapterHGT.ViewHolderAHIndicator indicatorItem = null;
        ExpandableListViewAdapterHGT.ViewHolderViewMore viewMore = null;
        ExpandableListViewAdapterHGT.ChildCCBDTitleViewHolderItem holderCCBDTitle = null;
        // Rows are inflated with a null parent, so layout params on the XML root are not applied
        // to them.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = this.inflater.inflate(R.layout.market_08_listview_cell_item, null);
                    holderItem = new ExpandableListViewAdapterHGT.ViewHolderItem();
                    holderItem.stockIcon = convertView.findViewById(R.id.imageV_listitem_icon);
                    holderItem.stockNameText = convertView.findViewById(R.id.txt_listitem_stockname);
                    holderItem.stockCodeText = convertView.findViewById(R.id.txt_listitem_stockcode);
                    holderItem.value1Text = convertView.findViewById(R.id.txt_listitem_dsp_value1);
                    holderItem.value2Text = convertView.findViewById(R.id.txt_listitem_dsp_value2);
                    // The two value texts get a heavier stroke once at inflation, so reused rows
                    // keep it without redoing the call.
                    TextBoldWeightUtil.setBoldWeight(holderItem.value1Text, 1.2F);
                    TextBoldWeightUtil.setBoldWeight(holderItem.value2Text, 1.2F);
                    convertView.setTag(holderItem);
                    break;
                case 1:
                    convertView = this.inflater.inflate(R.layout.market_08_listview_ahcell_indicator, null);
                    indicatorItem = new ExpandableListViewAdapterHGT.ViewHolderAHIndicator();
                    indicatorItem.indicatorText = convertView.findViewById(R.id.tv_hk_stock);
                    convertView.setTag(indicatorItem);
                    break;
                case 2:
                    convertView = this.inflater.inflate(R.layout.market_08_listview_ahcell_item, null);
                    ahItem = new ExpandableListViewAdapterHGT.ViewHolderAHItem();
                    ahItem.nameText = convertView.findViewById(R.id.tv_stockname);
                    ahItem.aPriceText = convertView.findViewById(R.id.tv_astock_move_price);
                    ahItem.aPercentText = convertView.findViewById(R.id.tv_astock_move_percent);
                    ahItem.hPriceText = convertView.findViewById(R.id.tv_hstock_move_price);
                    ahItem.hPercentText = convertView.findViewById(R.id.tv_hstock_move_percent);
                    ahItem.ratioText = convertView.findViewById(R.id.tv_ahstock_ratio);
                    TextBoldWeightUtil.setBoldWeight(ahItem.aPriceText, 1.2F);
                    TextBoldWeightUtil.setBoldWeight(ahItem.aPercentText, 1.2F);

                    TextBoldWeightUtil.setBoldWeight(ahItem.hPriceText, 1.2F);
                    TextBoldWeightUtil.setBoldWeight(ahItem.hPercentText, 1.2F);

                    TextBoldWeightUtil.setBoldWeight(ahItem.ratioText, 1.2F);
                    convertView.setTag(ahItem);
                    break;
                case 3:
                    convertView = this.inflater.inflate(R.layout.market_hs_list_view_firstl_item, null);
                    ExpandableListViewAdapterHGT.ChildTitleViewHolderItem headerItem = new ExpandableListViewAdapterHGT.ChildTitleViewHolderItem();
                    headerItem.value1Text = convertView.findViewById(R.id.txt_list_item_value1);
                    headerItem.value2Text = convertView.findViewById(R.id.txt_list_item_value2);
                    headerItem.value3Text = convertView.findViewById(R.id.txt_list_item_value3);
                    convertView.setTag(headerItem);
                    break;
                case 4:
                    convertView = this.inflater.inflate(R.layout.market_hgt_top_ten_list_view_firstl_item, null);
                    ExpandableListViewAdapterHGT.ChildTopTenTitleViewHolderItem topTenTitleItem = new ExpandableListViewAdapterHGT.ChildTopTenTitleViewHolderItem();
                    topTenTitleItem.value1Text = convertView.findViewById(R.id.txt_list_item_value1);
                    topTenTitleItem.value2Text = convertView.findViewById(R.id.txt_list_item_value2);
                    topTenTitleItem.value3Text = convertView.findViewById(R.id.txt_list_item_value3);
                    // The top-ten title row has no binding step below, so its tag is left null and
                    // its inflated text stays as is.
                    convertView.setTag(null);
                    break;
                case 5:
                    convertView = this.inflater.inflate(R.layout.market_hgt_list_view_more_item, null);
                    viewMore = new ExpandableListViewAdapterHGT.ViewHolderViewMore();
                    viewMore.moreLayout = convertView.findViewById(R.id.view_more_layout);
                    convertView.setTag(viewMore);
                    break;
                case 6:
                    convertView = this.inflater.inflate(R.layout.market_hgt_top_ten_change_mode_item, null);
                    // The holder is kept in the field, not only the tag, so the popup and range
                    // listener can reach its texts after the bind returns.
                    this.changeModeItem = new ExpandableListViewAdapterHGT.ChildTopTenChangeModeViewHolderItem();
                    this.changeModeItem.modeLayout = convertView.findViewById(R.id.hgt_change_mode_layout);
                    this.changeModeItem.updateTimeText = convertView.findViewById(R.id.txt_list_item_update_time);
                    this.changeModeItem.changeModeText = convertView.findViewById(R.id.txt_list_item_change_mode);
                    convertView.setTag(this.changeModeItem);
                    break;
                case 7:
                    convertView = this.inflater.inflate(R.layout.market_hgt_ccbd_list_view_firstl_item, null);
                    holderCCBDTitle = new ExpandableListViewAdapterHGT.ChildCCBDTitleViewHolderItem();
                    holderCCBDTitle.value1Text = convertView.findViewById(R.id.txt_list_item_value1);
                    holderCCBDTitle.value2Text = convertView.findViewById(R.id.txt_list_item_value2);
                    holderCCBDTitle.value3Text = convertView.findViewById(R.id.txt_list_item_value3);
                    holderCCBDTitle.updateTimeText = convertView.findViewById(R.id.txt_list_item_update_time);
                    convertView.setTag(holderCCBDTitle);
                    break;
                case 8:
                    convertView = this.inflater.inflate(R.layout.market_hgt_list_view_more_item, null);
                    viewMore = new ExpandableListViewAdapterHGT.ViewHolderViewMore();
                    viewMore.moreLayout = convertView.findViewById(R.id.view_more_layout);
                    convertView.setTag(viewMore);
            }
        } else {
            switch (type) {
                case 0:
                    if (convertView.getTag() instanceof ExpandableListViewAdapterHGT.ViewHolderItem) {
                        holderItem = (ExpandableListViewAdapterHGT.ViewHolderItem) convertView.getTag();
                    }
                    break;
                case 1:
                    if (convertView.getTag() instanceof ExpandableListViewAdapterHGT.ViewHolderAHIndicator) {
                        indicatorItem = (ExpandableListViewAdapterHGT.ViewHolderAHIndicator) convertView.getTag();
                    }
                    break;
                case 2:
                    if (convertView.getTag() instanceof ExpandableListViewAdapterHGT.ViewHolderAHItem) {
                        ahItem = (ExpandableListViewAdapterHGT.ViewHolderAHItem) convertView.getTag();
                    }
                    break;
                case 3:
                    // Title rows of types 3 and 4 are never bound, so the holder found here goes
                    // unused.
                    if (convertView.getTag() instanceof ExpandableListViewAdapterHGT.ChildTitleViewHolderItem) {
                        ExpandableListViewAdapterHGT.ChildTitleViewHolderItem headerItem = (ExpandableListViewAdapterHGT.ChildTitleViewHolderItem) convertView.getTag();
                    }
                    break;
                case 4:
                    if (convertView.getTag() instanceof ExpandableListViewAdapterHGT.ChildTopTenTitleViewHolderItem) {
                        ExpandableListViewAdapterHGT.ChildTopTenTitleViewHolderItem topTenTitleItem = (ExpandableListViewAdapterHGT.ChildTopTenTitleViewHolderItem) convertView.getTag();
                    }
                    break;
                case 5:
                    if (convertView.getTag() instanceof ExpandableListViewAdapterHGT.ViewHolderViewMore) {
                        viewMore = (ExpandableListViewAdapterHGT.ViewHolderViewMore) convertView.getTag();
                    }
                    break;
                case 6:
                    if (convertView.getTag() instanceof ExpandableListViewAdapterHGT.ChildTopTenChangeModeViewHolderItem) {
                        this.changeModeItem = (ExpandableListViewAdapterHGT.ChildTopTenChangeModeViewHolderItem) convertView.getTag();
                    }
                    break;
                case 7:
                    if (convertView.getTag() instanceof ExpandableListViewAdapterHGT.ChildCCBDTitleViewHolderItem) {
                        holderCCBDTitle = (ExpandableListViewAdapterHGT.ChildCCBDTitleViewHolderItem) convertView.getTag();
                    }
                    break;
                case 8:
                    if (convertView.getTag() instanceof ExpandableListViewAdapterHGT.ViewHolderViewMore) {
                        viewMore = (ExpandableListViewAdapterHGT.ViewHolderViewMore) convertView.getTag();
                    }
            }
        }

        // Null for header, title and view-more rows; only types 0 and 2 read from it.
        CMarketData.CVirtualListItem item = (CMarketData.CVirtualListItem) this.getChild(groupPosition, childPosition);
        String timeStr;
        switch (type) {
            case 0:
                // Stock rows expect a CHangqingStockData in virtualItem; an item of another class
                // would fail this cast.
                CNewStockData.CHangqingStockData stockItem = (CNewStockData.CHangqingStockData) item.virtualItem;
                if (holderItem.stockIcon != null) {
                    // HK stocks are detected by market type 2. A null stockItem hides the icon.
                    if (stockItem != null && stockItem.mStockCode.getMarketType() == 2) {
                        holderItem.stockIcon.setVisibility(View.VISIBLE);
                        holderItem.stockIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
                    } else if (stockItem != null && stockItem.mStockCode.isSH()) {
                        holderItem.stockIcon.setVisibility(View.VISIBLE);
                        holderItem.stockIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh));
                    } else if (stockItem != null && stockItem.mStockCode.isSZ()) {
                        holderItem.stockIcon.setVisibility(View.VISIBLE);
                        holderItem.stockIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
                    } else {
                        holderItem.stockIcon.setVisibility(View.INVISIBLE);
                    }
                }

                if (stockItem != null && holderItem.stockNameText != null) {
                    TextViewUtil.setAndShrinkTextSize(holderItem.stockNameText, this.nameColWidth, stockItem.mStockName, this.nameMaxTextSize, this.nameMinTextSize);
                }

                if (stockItem != null && holderItem.stockCodeText != null) {
                    holderItem.stockCodeText.setText(stockItem.mStockCode.toString(11));
                }

                // First value per tab: the latest price in tab 1; in tab 2 the ccs count run
                // through formatLargeNumber with a 股 (shares) suffix, or -- when the string is
                // empty; the zje text in tab 0. A null field leaves the previous text in place.
                if (stockItem != null && holderItem.value1Text != null) {
                    if (currentTab == 1) {
                        if (stockItem.lastPrice != null) {
                            holderItem.value1Text.setText(stockItem.lastPrice.toString());
                        }
                    } else if (currentTab == 2) {
                        if (stockItem.ccs != null) {
                            if (TextUtils.isEmpty(stockItem.ccs)) {
                                holderItem.value1Text.setText("--");
                            } else {
                                holderItem.value1Text.setText(CJLNumTextUtil.getInstance().formatLargeNumber(stockItem.ccs) + "股");
                            }
                        }
                    } else if (stockItem.zje != null) {
                        holderItem.value1Text.setText(stockItem.zje);
                    }
                }

                // The second value is written only when the item's showField is 0. Tab 1 colours
                // the percent by trend from movePercent and movePrice. Tab 2 shows ccrate with a
                // percent sign in heavy gray. Tab 0 shows the jlr text.
                if (stockItem != null && holderItem.value2Text != null && item.showField == 0) {
                    if (currentTab == 1) {
                        if (stockItem.movePercent != null) {
                            holderItem.value2Text.setTextColor(PriceUtil.trendColor(stockItem.movePercent, stockItem.movePrice));
                            holderItem.value2Text.setText(stockItem.movePercent.toPStringP());
                        }
                    } else if (currentTab == 2) {
                        holderItem.value2Text.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
                        if (stockItem.ccrate != null) {
                            if (TextUtils.isEmpty(stockItem.ccrate)) {
                                holderItem.value2Text.setText("--");
                            } else {
                                holderItem.value2Text.setText(stockItem.ccrate + "%");
                            }
                        }
                    } else if (stockItem.jlr != null) {
                        holderItem.value2Text.setText(stockItem.jlr);

                        // The sign of the jlr text picks its colour: a leading minus maps to -1.0
                        // and anything else to 1.0, so "-3.2" and "3.2" get opposite colours. If
                        // colouring throws, the text falls back to heavy gray.
                        try {
                            if (stockItem.jlr.startsWith("-")) {
                                TextViewUtil.updateColorByValue(holderItem.value2Text, -1.0);
                            } else {
                                TextViewUtil.updateColorByValue(holderItem.value2Text, 1.0);
                            }
                        } catch (Exception e) {
                            holderItem.value2Text.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
                        }
                    }
                }
                break;
            case 1:
                // The delay state comes from the group record in the HGT list, not from the child
                // item, which is null for this row.
                CMarketData.CMarketGroupListItem aHHeader = CMarketData.shared().mViewVirtualHgtListItems.get(groupPosition);
                // The text is written for both states, so a recycled view shows the current one.
                if (aHHeader.virtualItem != null && aHHeader.virtualItem instanceof CNewStockData.CHangqingSection) {
                    boolean isDelay = ((CNewStockData.CHangqingSection) aHHeader.virtualItem).isSectionDelayed;
                    if (indicatorItem.indicatorText != null) {
                        indicatorItem.indicatorText.setText(isDelay ? "H股(延)" : "H股");
                    }
                } else if (indicatorItem.indicatorText != null) {
                    indicatorItem.indicatorText.setText("H股");
                }
                break;
            case 2:
                // In an AH row the outer record carries the H-share quote and mAStockData carries
                // the A-share one. Each price and percent is coloured by its own share's
                // movePercent, so the two sides can show different colours.
                CNewStockData.CHangqingAHStockData CHangqingAHStockData = (CNewStockData.CHangqingAHStockData) item.virtualItem;
                if (ahItem.nameText != null) {
                    TextViewUtil.setAndShrinkTextSize(ahItem.nameText, this.nameColWidth, CHangqingAHStockData.mStockName, this.nameMaxTextSize, this.nameMinTextSize);
                }

                if (ahItem.aPriceText != null) {
                    TextViewUtil.updateColorByValue(ahItem.aPriceText, CHangqingAHStockData.mAStockData.movePercent.doubleValue);
                    TextViewUtil.setAndShrinkTextSize(ahItem.aPriceText, this.priceColWidth, CHangqingAHStockData.mAStockData.lastPrice.toString(), this.priceTextSize);
                }

                if (ahItem.aPercentText != null) {
                    TextViewUtil.updateColorByValue(ahItem.aPercentText, CHangqingAHStockData.mAStockData.movePercent.doubleValue);
                    TextViewUtil.setAndShrinkTextSize(ahItem.aPercentText, this.riseDeclineColWidth, CHangqingAHStockData.mAStockData.movePercent.toPStringP(), this.percentTextSize);
                }

                if (ahItem.hPriceText != null) {
                    TextViewUtil.updateColorByValue(ahItem.hPriceText, CHangqingAHStockData.movePercent.doubleValue);
                    TextViewUtil.setAndShrinkTextSize(ahItem.hPriceText, this.priceColWidth, CHangqingAHStockData.lastPrice.toString(), this.priceTextSize);
                }

                if (ahItem.hPercentText != null) {
                    TextViewUtil.updateColorByValue(ahItem.hPercentText, CHangqingAHStockData.movePercent.doubleValue);
                    TextViewUtil.setAndShrinkTextSize(ahItem.hPercentText, this.riseDeclineColWidth, CHangqingAHStockData.movePercent.toPStringP(), this.percentTextSize);
                }

                if (ahItem.ratioText != null) {
                    // The premium ratio shares the percent column width but uses the larger ratio
                    // text size, so it shrinks sooner when the value is long.
                    TextViewUtil.setAndShrinkTextSize(ahItem.ratioText, this.riseDeclineColWidth, CHangqingAHStockData.mHayj.toStringP(), this.ratioTextSize);
                }
                break;
            case 5:
                // The click listener is replaced on each bind, so the captured groupPosition
                // always matches the row now shown. The list page receives the group name, its dna
                // and market 3, and the click is reported before routing.
                if (viewMore != null && viewMore.moreLayout != null) {
                    viewMore.moreLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle;
                            if (CMarketData.shared().mViewVirtualHgtListItems != null) {
                                bundle = new Bundle();
                                bundle.putString("name", CMarketData.shared().mViewVirtualHgtListItems.get(groupPosition).groupName);
                                bundle.putString("dna", CMarketData.shared().mViewVirtualHgtListItems.get(groupPosition).groupDna);
                                bundle.putInt("market", 3);
                                CBossReporter.reportSingleProperty("market_rank_click_more", "rank", CMarketData.shared().mViewVirtualHgtListItems.get(groupPosition).groupDna);
                                RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://CMarketList?", bundle);
                            }
                        }
                    });
                }
                break;
            case 6:
                // Click listeners are attached from a pre-draw callback that removes itself on its
                // first run, so each bind adds one callback that fires once, just before the row
                // is drawn.
                this.changeModeItem.changeModeText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {
                        QLog.dd("haoyuntao", "getScreenPixels: onPreDraw");
                        // Registering a listener, even an empty one, makes the layout clickable,
                        // so taps on the row outside the mode text are consumed there and do not
                        // act as a list row click.
                        ExpandableListViewAdapterHGT.this.changeModeItem.modeLayout.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                            }
                        });
                        // Opens the popup for the field holder, which is the mode row bound most
                        // recently.
                        ExpandableListViewAdapterHGT.this.changeModeItem.changeModeText.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                ExpandableListViewAdapterHGT.this.showChangeModePopup(ExpandableListViewAdapterHGT.this.changeModeItem);
                            }
                        });
                        ExpandableListViewAdapterHGT.this.changeModeItem.changeModeText.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
                // A missing update time leaves just the 更新于 prefix rather than the text "null".
                String timeStrx = "更新于 " + (CMarketData.shared().hgtUpdateTimeStr != null ? CMarketData.shared().hgtUpdateTimeStr : "");
                this.changeModeItem.updateTimeText.setText(timeStrx);
                break;
            case 7:
                timeStr = "更新于 ";
                String updateTimeStr;
                // Same index mapping as getChild: 1 and 2 select the SGT and GGT update times, and
                // any other value selects the HGT time.
                if (this.ccbdMarketIndex == 1) {
                    updateTimeStr = CMarketData.shared().hgtCCBDSGTUpdateTimeStr;
                } else if (this.ccbdMarketIndex == 2) {
                    updateTimeStr = CMarketData.shared().hgtCCBDGGTUpdateTimeStr;
                } else {
                    updateTimeStr = CMarketData.shared().hgtCCBDHGTUpdateTimeStr;
                }

                timeStr = timeStr + (updateTimeStr == null ? "" : updateTimeStr);
                holderCCBDTitle.updateTimeText.setText(timeStr);
                break;
            case 8:
                // Unlike type 5, the list is chosen when the row is clicked, from ccbdMarketIndex
                // at that moment. When the selected list is null the HGT holdings list is used,
                // and when that is null too the bundle carries only the market value.
                if (viewMore != null && viewMore.moreLayout != null) {
                    viewMore.moreLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            if (ExpandableListViewAdapterHGT.this.ccbdMarketIndex == 1 && CMarketData.shared().mViewVirtualCCBSGTListItems != null) {
                                bundle.putString("name", CMarketData.shared().mViewVirtualCCBSGTListItems.get(groupPosition).groupName);
                                bundle.putString("dna", CMarketData.shared().mViewVirtualCCBSGTListItems.get(groupPosition).groupDna);
                                CBossReporter.reportEventName("hangqing.ganggutongtab.chicangbang_sgt_more_click");
                            } else if (ExpandableListViewAdapterHGT.this.ccbdMarketIndex == 2 && CMarketData.shared().mViewVirtualCCBGGTListItems != null) {
                                bundle.putString("name", CMarketData.shared().mViewVirtualCCBGGTListItems.get(groupPosition).groupName);
                                bundle.putString("dna", CMarketData.shared().mViewVirtualCCBGGTListItems.get(groupPosition).groupDna);
                                CBossReporter.reportEventName("hangqing.ganggutongtab.chicangbang_ggt_more_click");
                            } else if (CMarketData.shared().mViewVirtualCCBHGTListItems != null) {
                                bundle.putString("name", CMarketData.shared().mViewVirtualCCBHGTListItems.get(groupPosition).groupName);
                                bundle.putString("dna", CMarketData.shared().mViewVirtualCCBHGTListItems.get(groupPosition).groupDna);
                                CBossReporter.reportEventName("hangqing.ganggutongtab.chicangbang_hgt_more_click");
                            }

                            bundle.putInt("market", 3);
                            RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://CMarketList?", bundle);
                        }
                    });
                }
        }

        // Only a fresh row whose type matched no case reaches here with null, for example type -1
        // for groups past 1.
        if (convertView == null) {
            throw new NullPointerException("ExpandableListViewAdapterHGT ListViewAdapter getView() return null");
        } else {
            return convertView;
        }
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CMarketData.CMarketGroupListItem betaGroupItem = (CMarketData.CMarketGroupListItem) this.getGroup(groupPosition);
        if (convertView == null) {
            // Reassigned on every bind, so afterwards it refers to whichever header was bound
            // last, which the tab click handler below relies on.
            this.headerHolder = new ExpandableListViewAdapterHGT.ViewHolderHeader();
            convertView = this.inflater.inflate(R.layout.market_hk_listview_header, parent, false);
            this.headerHolder.titleLayout = convertView.findViewById(R.id.title_rl);
            this.headerHolder.titleText = convertView.findViewById(R.id.txt_expand_head_list_item);
            this.headerHolder.moreImage = convertView.findViewById(R.id.image_expand_head_more_image);
            this.headerHolder.titleTabLayout = convertView.findViewById(R.id.title_horizontal_titlelayout);
            this.headerHolder.hgtTabButton = convertView.findViewById(R.id.hgt_tab_button);
            this.headerHolder.ccbdTabButton = convertView.findViewById(R.id.hgt_tab_button_ccbd);
            convertView.setTag(this.headerHolder);
        } else {
            this.headerHolder = (ExpandableListViewAdapterHGT.ViewHolderHeader) convertView.getTag();
        }

        // A null group record, from a failed lookup in getGroup, shows an empty title.
        String headerText = betaGroupItem != null ? betaGroupItem.groupName : "";
        this.headerHolder.titleText.setText(headerText);
        // Title taps route to the full list for this group, using the HGT list even when group 0
        // reads another list. Group 0 hides this layout, so only the plain headers receive these
        // taps.
        this.headerHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle bundle;
                if (CMarketData.shared().mViewVirtualHgtListItems != null) {
                    bundle = new Bundle();
                    bundle.putString("name", CMarketData.shared().mViewVirtualHgtListItems.get(groupPosition).groupName);
                    bundle.putString("dna", CMarketData.shared().mViewVirtualHgtListItems.get(groupPosition).groupDna);
                    bundle.putInt("market", 3);
                    CBossReporter.reportSingleProperty("market_rank_click_more", "rank", CMarketData.shared().mViewVirtualHgtListItems.get(groupPosition).groupDna);
                    RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://CMarketList?", bundle);
                }
            }
        });
        if (groupPosition == 0) {
            // Recorded so showTabButtons and the visibility helpers can reach the buttons outside
            // a bind.
            this.tabHeaderHolder = this.headerHolder;
            this.setupHeaderTabs(groupPosition, this.headerHolder);
            this.headerHolder.titleLayout.setVisibility(View.GONE);
            this.headerHolder.titleTabLayout.setVisibility(View.VISIBLE);
            this.headerHolder.titleTabLayout.setSelectedPosition(currentTab);
            this.updateTabButtonVisibility();
            this.headerHolder.titleTabLayout.setOnHsListTitleClickListener(new HsListTitleLayout.OnHsListTitleClickListener() {

                @Override
                public void onTitleClicked(HsListTitleLayout view, int position, String txt) {
                    // Re-tapping the selected tab returns early, so no listener call, request or
                    // refresh happens.
                    if (ExpandableListViewAdapterHGT.this.currentTab == position) {
                        return;
                    }
                    ExpandableListViewAdapterHGT.this.currentTab = position;
                    // The main listener hears the new tab before any request key is rebuilt or
                    // sent.
                    if (ExpandableListViewAdapterHGT.this.mainTabListener != null) {
                        if (ExpandableListViewAdapterHGT.this.currentTab == 2) {
                            ExpandableListViewAdapterHGT.this.mainTabListener.onMainTabSelected(ExpandableListViewAdapterHGT.this.currentTab);
                        } else {
                            ExpandableListViewAdapterHGT.this.mainTabListener.onMainTabSelected(ExpandableListViewAdapterHGT.this.currentTab);
                        }
                    }
                    ExpandableListViewAdapterHGT.this.headerHolder.titleTabLayout.setSelectedPosition(ExpandableListViewAdapterHGT.this.currentTab);
                    int marketIndex;
                    // Tab 0 rebuilds requestKey with the sdcjb prefix and reports it with the
                    // current rankTypeCode. Example: marketIndex 1 with the 当日 range sends 3,
                    // "sdcjb,sgt", 1001. The event is reported even without a listener.
                    if (ExpandableListViewAdapterHGT.this.currentTab == 0) {
                        if (ExpandableListViewAdapterHGT.this.hgtTopTenTypeListener != null) {
                            ExpandableListViewAdapterHGT expandableListViewAdapterHGT = ExpandableListViewAdapterHGT.this;
                            marketIndex = expandableListViewAdapterHGT.marketIndex;
                            expandableListViewAdapterHGT.requestKey = "sdcjb," + expandableListViewAdapterHGT.getMarketCode(marketIndex);
                            ExpandableListViewAdapterHGT.this.hgtTopTenTypeListener.onTypeChanged(3, ExpandableListViewAdapterHGT.this.requestKey, ExpandableListViewAdapterHGT.this.rankTypeCode);
                        }
                        CBossReporter.reportEventName("hangqing.ganggutongtab.shidachengjiaobangtab_click");
                    } else if (ExpandableListViewAdapterHGT.this.currentTab == 1) {
                        // Tab 1 reuses the north-south handler with the saved marketIndex, which
                        // builds the nbxzf key.
                        marketIndex = ExpandableListViewAdapterHGT.this.marketIndex;
                        ExpandableListViewAdapterHGT expandableListViewAdapterHGT = ExpandableListViewAdapterHGT.this;
                        expandableListViewAdapterHGT.onNorthSouthTabChanged(marketIndex, expandableListViewAdapterHGT.getMarketCode(marketIndex));
                        CBossReporter.reportEventName("hangqing.ganggutongtab.zhangfubangtab_click");
                    } else if (ExpandableListViewAdapterHGT.this.currentTab == 2) {
                        // Tab 2 goes through the holdings handler with the saved ccbdMarketIndex,
                        // which also tells the holdings listener.
                        marketIndex = ExpandableListViewAdapterHGT.this.ccbdMarketIndex;
                        ExpandableListViewAdapterHGT expandableListViewAdapterHGT = ExpandableListViewAdapterHGT.this;
                        expandableListViewAdapterHGT.onCcbdTabChanged(marketIndex, expandableListViewAdapterHGT.getCcbdMarketCode(marketIndex));
                        CBossReporter.reportEventName("hangqing.ganggutongtab.chicangbangtab_click");
                    }

                    // Needed because child counts, row types and the list behind group 0 all
                    // depend on currentTab.
                    ExpandableListViewAdapterHGT.this.notifyDataSetChanged();
                }
            });
            // The index passed to onChanged is stored as the new market; no notifyDataSetChanged
            // is called from these button listeners.
            this.headerHolder.hgtTabButton.setOnIndexChangedListener(new MarketFragmentStatusButton.OnIndexChangedListener() {
                @Override
                public void onChanged(MarketFragmentStatusButton button, int beforeIndex) {
                    ExpandableListViewAdapterHGT expandableListViewAdapterHGT = ExpandableListViewAdapterHGT.this;
                    expandableListViewAdapterHGT.onNorthSouthTabChanged(beforeIndex, expandableListViewAdapterHGT.getMarketCode(beforeIndex));
                }
            });
            this.headerHolder.ccbdTabButton.setOnIndexChangedListener(new MarketFragmentStatusButton.OnIndexChangedListener() {
                @Override
                public void onChanged(MarketFragmentStatusButton button, int beforeIndex) {
                    ExpandableListViewAdapterHGT expandableListViewAdapterHGT = ExpandableListViewAdapterHGT.this;
                    expandableListViewAdapterHGT.onCcbdTabChanged(beforeIndex, expandableListViewAdapterHGT.getCcbdMarketCode(beforeIndex));
                }
            });
        } else {
            // The recycled header may have been the tab header; clearing the reference keeps the
            // tab-button helpers from showing buttons on a plain header.
            if (this.tabHeaderHolder == this.headerHolder) {
                this.tabHeaderHolder = null;
            }
            this.headerHolder.titleTabLayout.setVisibility(View.GONE);
            this.headerHolder.titleLayout.setVisibility(View.VISIBLE);
            this.headerHolder.hgtTabButton.setVisibility(View.GONE);
            this.headerHolder.ccbdTabButton.setVisibility(View.GONE);
            // Overwrites the group name set above with the fixed AH premium list title.
            this.headerHolder.titleText.setText("AH股溢价榜");
        }

        return convertView;
    }

    /**
     * Stores the selected market, then sends a request key for the current tab: sdcjb prefix in
     * tab 0, nbxzf otherwise. Example: index 3 in tab 1 sends 3 and "nbxzf,ggtsz". requestKey is
     * updated only when a list listener exists. One analytics event is reported for each index 0
     * to 3, and other indexes report nothing.
     */
    private void onNorthSouthTabChanged(int index, String marketCode) {
        this.marketIndex = index;
        if (this.marketListTypeListener != null) {
            String requestKey;
            if (this.currentTab == 0) {
                requestKey = "sdcjb," + marketCode;
                this.requestKey = "sdcjb," + this.getMarketCode(this.marketIndex);
            } else {
                requestKey = "nbxzf," + marketCode;
                this.requestKey = "nbxzf," + this.getMarketCode(this.marketIndex);
            }

            this.marketListTypeListener.onListTypeChanged(3, requestKey);
        }

        switch (index) {
            case 0:
                CBossReporter.reportEventName("hq.AHCStock.ahc_NorthSouth_shhk_click");
                break;
            case 1:
                CBossReporter.reportEventName("hq.AHCStock.ahc_NorthSouth_szhk_click");
                break;
            case 2:
                CBossReporter.reportEventName("hq.AHCStock.ahc_NorthSouth_hksh_click");
                break;
            case 3:
                CBossReporter.reportEventName("hq.AHCStock.ahc_NorthSouth_hksz_click");
        }

    }

    /**
     * Stores the holdings market and sends a key to the list listener: ccbd plus the code in tab
     * 2, the bare code otherwise. For example, index 1 in tab 2 sends "ccbd,sgt". The holdings
     * listener is then told the new index whether or not a list listener exists.
     */
    private void onCcbdTabChanged(int index, String marketCode) {
        this.ccbdMarketIndex = index;
        if (this.marketListTypeListener != null) {
            String requestKey = marketCode;
            if (this.currentTab == 2) {
                requestKey = "ccbd," + marketCode;
                this.requestKey = "ccbd," + this.getCcbdMarketCode(2);
            }

            this.marketListTypeListener.onListTypeChanged(3, requestKey);
        }

        if (this.ccbdTabListener != null) {
            this.ccbdTabListener.onCcbdTabSelected(this.ccbdMarketIndex);
        }

    }

    /**
     * Binds three tabs with keys sdcjb, nbxzf and ccbd at positions 0 to 2. These positions are
     * the values currentTab takes and that every tab check compares against, so the order must
     * stay. It runs on every group-0 bind.
     */
    private void setupHeaderTabs(int groupPosition, ExpandableListViewAdapterHGT.ViewHolderHeader holderHeader) {
        if (groupPosition == 0) {
            holderHeader.titleText.setText("十大成交榜");
            holderHeader.titleTabLayout.setIndexNum(3);
            holderHeader.titleTabLayout.bindItem(0, "十大成交榜", "sdcjb", false);
            holderHeader.titleTabLayout.bindItem(1, "涨幅榜", "nbxzf", false);
            holderHeader.titleTabLayout.bindItem(2, "持仓榜", "ccbd", false);
        }

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Group 0 in tab 0 is the only top-ten group; getChild, getGroup and getRealChildrenCount test
     * this before the holdings check, and every other case falls to the HGT list.
     */
    private boolean isTopTenGroup(int groupPosition) {
        return this.currentTab == 0 && groupPosition == 0;
    }

    private boolean isCcbdGroup(int groupPosition) {
        return this.currentTab == 2 && groupPosition == 0;
    }

    /**
     * Told the new tab index after each change of the tab strip selection.
     */
    interface IMainTabChangeLister {
        void onMainTabSelected(int currentIndex);
    }

    /**
     * Told the holdings market index after each change from the holdings selector or a switch to
     * tab 2.
     */
    interface ICCBDTabChangeLister {
        void onCcbdTabSelected(int currentIndex);
    }

    void setCcbdTabChangeListener(ExpandableListViewAdapterHGT.ICCBDTabChangeLister listener) {
        this.ccbdTabListener = listener;
    }

    void setMainTabChangeListener(ExpandableListViewAdapterHGT.IMainTabChangeLister listener) {
        this.mainTabListener = listener;
    }

    /**
     * Briefly shows both selector buttons. After 200 ms any animation on them is cleared, and
     * after 400 ms only the button matching currentTab stays visible. Does nothing before group
     * 0's header is bound.
     */
    void showTabButtons() {
        if (this.tabHeaderHolder != null && this.tabHeaderHolder.hgtTabButton != null && this.tabHeaderHolder.ccbdTabButton != null) {
            this.tabHeaderHolder.ccbdTabButton.setVisibility(View.VISIBLE);
            this.tabHeaderHolder.hgtTabButton.setVisibility(View.VISIBLE);
            this.animHandler.postDelayed(this.stopAnimRunnable, 200L);
            this.refreshHandler.postDelayed(this.refreshTabVisibilityRunnable, 400L);
        }
    }

    /**
     * Kept as fields so each post reuses a single runnable instance.
     */
    Runnable refreshTabVisibilityRunnable = new Runnable() {
        @Override
        public void run () {
            ExpandableListViewAdapterHGT.this.updateTabButtonVisibility();
        }
    };
    Runnable stopAnimRunnable = new Runnable() {
        @Override
        public void run () {
            ExpandableListViewAdapterHGT.this.stopTabButtonAnimation();
        }
    };

    /**
     * Cancels any view animation on both buttons; it starts none itself.
     */
    private void stopTabButtonAnimation() {
        if (this.tabHeaderHolder != null && this.tabHeaderHolder.hgtTabButton != null && this.tabHeaderHolder.ccbdTabButton != null) {
            this.tabHeaderHolder.hgtTabButton.clearAnimation();
            this.tabHeaderHolder.ccbdTabButton.clearAnimation();
        }

    }

    /**
     * Tab 2 shows only the holdings selector, while tabs 0 and 1 show only the north-south one.
     */
    private void updateTabButtonVisibility() {
        if (this.tabHeaderHolder != null && this.tabHeaderHolder.hgtTabButton != null && this.tabHeaderHolder.ccbdTabButton != null) {
            if (this.currentTab == 2) {
                this.tabHeaderHolder.ccbdTabButton.setVisibility(View.VISIBLE);
                this.tabHeaderHolder.hgtTabButton.setVisibility(View.GONE);
            } else {
                this.tabHeaderHolder.ccbdTabButton.setVisibility(View.GONE);
                this.tabHeaderHolder.hgtTabButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Replaces any open popup with a new one anchored on the mode text, listing the range labels
     * with the saved selection. The dismiss listener clears the field, so a later call does not
     * dismiss a closed popup.
     */
    private void showChangeModePopup(ExpandableListViewAdapterHGT.ChildTopTenChangeModeViewHolderItem changeModeHolderItem) {
        if (this.changePopup != null) {
            this.changePopup.dismiss();
            this.changePopup = null;
        }

        this.changePopup = new ReportChangePopupWindow(this.context, this.rangeItemClickListener, this.timeRangeItems, changeModeHolderItem.changeModeText, this.selectedRangeIndex);
        this.changePopup.show();
        this.changePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                ExpandableListViewAdapterHGT.this.changePopup = null;
            }
        });
    }

    /**
     * Closes the popup and saves the pick. When the pick is in range and a mode row is bound, it
     * shows that label and sends the matching rank code with the existing requestKey. Example:
     * picking position 1 shows 当月 and sends 3, requestKey, 1002.
     */
    private AdapterView.OnItemClickListener rangeItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (ExpandableListViewAdapterHGT.this.changePopup != null) {
                ExpandableListViewAdapterHGT.this.changePopup.dismiss();
                ExpandableListViewAdapterHGT.this.changePopup = null;
            }

            ExpandableListViewAdapterHGT.this.selectedRangeIndex = position;
            if (ExpandableListViewAdapterHGT.this.selectedRangeIndex <= ExpandableListViewAdapterHGT.this.timeRangeItems.size() - 1) {
                String rangeItemName = (String) ExpandableListViewAdapterHGT.this.timeRangeItems.get(ExpandableListViewAdapterHGT.this.selectedRangeIndex);
                if (ExpandableListViewAdapterHGT.this.changeModeItem != null && ExpandableListViewAdapterHGT.this.changeModeItem.changeModeText != null) {
                    ExpandableListViewAdapterHGT.this.changeModeItem.changeModeText.setText(rangeItemName);
                    // rankTypeCode changes only together with the shown label, so the label and
                    // the code sent on later tab-0 selections stay in step.
                    ExpandableListViewAdapterHGT.this.rankTypeCode = ExpandableListViewAdapterHGT.this.selectedRangeIndex == 0 ? 1001 : 1002;
                    if (ExpandableListViewAdapterHGT.this.hgtTopTenTypeListener != null) {
                        ExpandableListViewAdapterHGT.this.hgtTopTenTypeListener.onTypeChanged(3, ExpandableListViewAdapterHGT.this.requestKey, ExpandableListViewAdapterHGT.this.rankTypeCode);
                    }
                }
            }

        }
    };

    /**
     * Maps north-south selector indexes to the market codes used in request keys. An unknown index
     * gives an empty code, such as "sdcjb," with nothing after the comma.
     */
    private String getMarketCode(int marketIndex) {
        switch (marketIndex) {
            case 0:
                return "hgt";
            case 1:
                return "sgt";
            case 2:
                return "ggt";
            case 3:
                return "ggtsz";
            default:
                return "";
        }
    }

    /**
     * Holdings variant with three markets; index 3 and any other value outside 0 to 2 give an
     * empty string.
     */
    private String getCcbdMarketCode(int marketIndex) {
        switch (marketIndex) {
            case 0:
                return "hgt";
            case 1:
                return "sgt";
            case 2:
                return "ggt";
            default:
                return "";
        }
    }

    /**
     * Holder for an AH row: name, A-share price and percent, H-share price and percent, and the
     * premium ratio, each given a heavier stroke at inflation.
     */
    public final class ViewHolderAHItem {
        TextView nameText;
        TextView aPriceText;
        TextView aPercentText;
        TextView hPriceText;
        TextView hPercentText;
        TextView ratioText;
    }

    public final class ViewHolderAHIndicator {
        TextView indicatorText;
    }

    /**
     * Header holder. In group 0 the tab strip and one selector button are visible; in other groups
     * only the title layout is.
     */
    public final class ViewHolderHeader {
        ViewGroup titleLayout;
        TextView titleText;
        ImageView moreImage;
        HsListTitleLayout titleTabLayout;
        MarketFragmentStatusButton hgtTabButton;
        MarketFragmentStatusButton ccbdTabButton;
    }

    public final class ViewHolderViewMore {
        ViewGroup moreLayout;
    }

    public final class ChildTitleViewHolderItem {
        public TextView value1Text;
        public TextView value2Text;
        public TextView value3Text;
    }

    public final class ChildTopTenTitleViewHolderItem {
        public TextView value1Text;
        public TextView value2Text;
        public TextView value3Text;
    }

    /**
     * Holder for the top-ten mode row: the layout that swallows taps, the update time text and the
     * range label that opens the popup.
     */
    public final class ChildTopTenChangeModeViewHolderItem {
        LinearLayout modeLayout;
        TextView updateTimeText;
        TextView changeModeText;
    }

    public final class ChildCCBDTitleViewHolderItem {
        public TextView value1Text;
        public TextView value2Text;
        public TextView value3Text;
        public TextView updateTimeText;
    }

    /**
     * Holder for a stock row. The two value texts are AutofitTextView and get a heavier stroke at
     * inflation, and the icon shows the HK, SH or SZ market badge.
     */
    public final class ViewHolderItem {
        public ImageView stockIcon;
        public TextView stockNameText;
        public TextView stockCodeText;
        public AutofitTextView value1Text;
        public AutofitTextView value2Text;
    }
}
