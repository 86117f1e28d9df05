/*
 * Feeds an animated expandable list with two US-stock groups read from
 * CMarketData.shared().mViewVirtualUSListItems. Each group opens with a column-title row, followed
 * by one quote row per sub-list item. Group 0 is titled 中概股 and group 1 科技股. Each group keeps a
 * sort key such as "cdr/priceRatio/down" in mSortType and a selected tab index in mSelectedPos,
 * both indexed by group position. Tapping a header tab updates that pair and reports the keys of
 * both groups to the IOnMarketListTypeChange listener. Tapping the header itself routes to a full
 * indicator list built from the same key, and the title row's value column follows that key
 * through getSortLabel.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.ui.HsListTitleLayout;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.PriceUtil;
import com.tencent.portfolio.utils.TextBoldWeightUtil;
import com.tencent.portfolio.widget.AnimatedExpandableListView;

import me.grantland.widget.AutofitTextView;

public class ExpandableListViewAdapterUSA extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private Resources mRes;

    /**
     * Receives the comma-joined sort keys of both groups whenever a header tab is picked. It may
     * stay null, in which case a tab pick only updates mSortType, mSelectedPos and the tab
     * highlight.
     */
    private IOnMarketListTypeChange mMarketListTypeChangeListener;
    /**
     * Loaded from a dimension resource in initDefaults and passed to setAndShrinkTextSize, so a
     * long name is shrunk between mMaxTextSize and mMinTextSize to fit this width.
     */
    private int mStockNameColWidth; // 名称栏宽度
    private int mMaxTextSize; // 自适应大小最大尺寸
    private int mMinTextSize; // 自适应大小最小尺寸

    /**
     * Slot 0 belongs to group 0 (cdr keys) and slot 1 to group 1 (tec keys). The default keys
     * equal the ids bindHeader gives tab 0, which agrees with mSelectedPos starting at 0.
     */
    private String[] mSortType = new String[2]; // 对于中概股和科技股的不同排序描述
    private int[] mSelectedPos = new int[2]; // 当前选中项

    /**
     * Leaves every field unset. Only the Context constructor prepares the inflater, resources and
     * default sort keys that building views depends on.
     */
    public ExpandableListViewAdapterUSA(){
    }

    public ExpandableListViewAdapterUSA(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initDefaults();
    }

    private void initDefaults() {
        // Resources come from the application-wide context held by PConfigurationCore, not from
        // the context passed to the constructor.
        mRes = PConfigurationCore.sApplicationContext.getResources();
        mStockNameColWidth = (int) mRes.getDimension(R.dimen.marketPriceStockInfoNameColWidth);
        mMaxTextSize = 16;
        mMinTextSize = 10;
        mSortType[0] = "cdr/priceRatio/down";
        mSortType[1] = "tec/priceRatio/down";
    }
    public void setOnMarketListTypeChangeListener(IOnMarketListTypeChange marketListTypeChangeListener){
        this.mMarketListTypeChangeListener = marketListTypeChangeListener;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition here is already a data index, because getRealChildView subtracts the title
        // row before calling.
        return CMarketData.shared().mViewVirtualUSListItems.get(groupPosition).subListItems.get(childPosition);
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // One more than the data size, because row 0 is the column-title row. An empty sub-list
        // therefore still shows the title row alone.
        return CMarketData.shared().mViewVirtualUSListItems.get(groupPosition).subListItems.size()+1;
    }
    @Override
    public int getGroupCount() {
        return CMarketData.shared().mViewVirtualUSListItems.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return CMarketData.shared().mViewVirtualUSListItems.get(groupPosition);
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
    public boolean hasStableIds(){
        return true;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public final class ViewHolderItem {
        public ImageView icon; // 股票名称(或者股票)前面的图标
        public TextView stockNameText; // 股票名称
        public TextView stockCodeText; // 股票代码
        public AutofitTextView valueText1; // 最新价
        public AutofitTextView valueText2; // 指定值
    }

    /**
     * 单个列表项
     */
    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent){
        // Row 0 of every group is the title row. A recycled view is kept only if its tag is a
        // title holder; otherwise a fresh title layout is inflated.
        if (childPosition == 0) {// 第一行显示标题
            ChildTitleViewHolderItem holder;
            if (convertView == null || !(convertView.getTag() instanceof ChildTitleViewHolderItem)) {
                holder = new ChildTitleViewHolderItem();
                convertView = mInflater.inflate(R.layout.market_hs_list_view_firstl_item, null);
                holder.nameText = convertView.findViewById(R.id.txt_list_item_value1);
                holder.priceText = convertView.findViewById(R.id.txt_list_item_value2);
                holder.valueText = convertView.findViewById(R.id.txt_list_item_value3);
                convertView.setTag(holder);
            } else {
                holder = (ChildTitleViewHolderItem) convertView.getTag();
            }
            // The third column header follows the group's current sort; for example,
            // "tec/exchange/down" gives 换手率.
            String sortName = getSortLabel(mSortType[groupPosition]);
            holder.nameText.setText("股票名称");
            holder.priceText.setText("最新价");
            holder.valueText.setText(sortName);
            return convertView;
        }
        // Shifts past the title row, so visible position 1 reads sub-list item 0.
        childPosition = childPosition - 1; // 因为第一项已经是标题了
        // 其他项
        final CMarketData.CVirtualListItem item = (CMarketData.CVirtualListItem) getChild(
                groupPosition, childPosition);
        ViewHolderItem holder;
        // A view whose tag is not a ViewHolderItem, such as a recycled title row, is replaced by a
        // newly inflated cell. Bold weights are applied only then, since a reused cell already has
        // them.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolderItem)) {
            holder = new ViewHolderItem();
            convertView = mInflater.inflate(R.layout.market_08_listview_cell_item, parent, false);
            holder.icon = convertView.findViewById(R.id.imageV_listitem_icon);
            holder.stockNameText = convertView.findViewById(R.id.txt_listitem_stockname);
            holder.stockCodeText = convertView.findViewById(R.id.txt_listitem_stockcode);
            holder.valueText1 = convertView.findViewById(R.id.txt_listitem_dsp_value1);
            holder.valueText2 = convertView.findViewById(R.id.txt_listitem_dsp_value2);
            TextBoldWeightUtil.setBoldWeight(holder.valueText1, 1.2f);
            TextBoldWeightUtil.setBoldWeight(holder.valueText2, 1.2f);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderItem) convertView.getTag();
        }

        // The cast requires each item's virtualItem to be a CHangqingStockData.
        CNewStockData.CHangqingStockData hqData = (CNewStockData.CHangqingStockData) item.virtualItem;

        if (holder.icon != null) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_us));
        }

        if (holder.stockNameText != null) {
            TextViewUtil.setAndShrinkTextSize(holder.stockNameText, mStockNameColWidth, hqData.mStockName, mMaxTextSize, mMinTextSize);
        }

        if (holder.stockCodeText != null) {
            holder.stockCodeText.setText(hqData.mStockCode.toString(11));
        }

        // showField decides which column carries the trend colour. When it is 0, the price is gray
        // and the change percent below is coloured. Any other value colours the price instead.
        if (holder.valueText1  != null) {
            // 需要判断显示红色绿色还是灰色
            if (item.showField != 0) {
                TextViewUtil.updateColorByValue(holder.valueText1, PriceUtil
                        .compareTrend(hqData.movePercent, hqData.movePrice));
            } else {
                holder.valueText1.setTextColor(DesignSpecificationColorUtil
                        .getColor(TPColor.HeavyGray));
            }
            holder.valueText1.setText(hqData.lastPrice.toString());
        }
        if (holder.valueText2 != null) {
            // Gray is reset on every bind so a recycled cell does not keep the trend colour of its
            // previous row. Only the showField 0 branch overrides it.
            holder.valueText2.setTextColor(DesignSpecificationColorUtil
                    .getColor(TPColor.HeavyGray));
            // Each showField value selects one quote field for the second column: 0 is
            // movePercent, 1 exchangeRate, 6 syl, 2 vibrateRate, and 7 sz with a 亿 suffix.
            if (item.showField == 0) {
                TextViewUtil.updateColorByValue(holder.valueText2, PriceUtil
                        .compareTrend(hqData.movePercent, hqData.movePrice));
                holder.valueText2.setText(hqData.movePercent.toPStringP());
            } else if (item.showField == 1) {
                holder.valueText2.setText(hqData.exchangeRate.toStringP());
            } else if (item.showField == 6) {
                holder.valueText2.setText(hqData.syl.toString());
            } else if (item.showField == 2) {
                holder.valueText2.setText(hqData.vibrateRate.toStringP());
            } else if (item.showField == 7) {
                holder.valueText2.setText(hqData.sz.toString() + "亿");
            }
        }
        return convertView;
    }

    /**
     * Its type is what getRealChildView tests on a recycled view's tag to decide whether the view
     * can serve as a title row.
     */
    private final class ChildTitleViewHolderItem {
        private TextView nameText;
        private TextView priceText;
        private TextView valueText;
    }

    public final class ViewHolderHeader {
        public TextView titleText; // 标题
        public ImageView moreImage; // 跳转更多
        public HsListTitleLayout titleLayout;
    }

    /**
     * 获取头部view
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        CMarketData.CMarketGroupListItem group =
                (CMarketData.CMarketGroupListItem) getGroup(groupPosition);
        ViewHolderHeader holder;
        // Any offered header view is reused as is, which relies on every recycled header carrying
        // a ViewHolderHeader tag.
        if (convertView == null) {
            holder = new ViewHolderHeader();
            convertView = mInflater.inflate(R.layout.market_hk_listview_header, parent,false);
            holder.titleText = convertView.findViewById(R.id.txt_expand_head_list_item);
            holder.moreImage = convertView.findViewById(R.id.image_expand_head_more_image);
            holder.titleLayout = convertView.findViewById(R.id.title_horizontal_titlelayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderHeader) convertView.getTag();
        }

        // 为头设置点击事件
        convertView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (CMarketData.shared().mViewVirtualUSListItems != null){
                    Bundle bundle = new Bundle();
                    // The sort key splits into board, indicator and direction. For example,
                    // "cdr/priceRatio/up" sends dna "priceRatio" and sets the ascending flag,
                    // while "cdr/exchange/down" sends dna "exchange" with no flag.
                    String[] dnas = mSortType[groupPosition].split("/");
                    bundle.putString("list_type_market", "us");
                    // Group 0 is sent as board cdr, and every other group as tec.
                    bundle.putString("list_type_board", groupPosition == 0 ? "cdr" : "tec");
                    bundle.putString("list_type_dna", dnas[1]);
                    if ("priceRatio".equalsIgnoreCase(dnas[1]) && "up".equalsIgnoreCase(dnas[2]) ) {
                        bundle.putBoolean("order_type_ascent",true);
                    }
                    RouterFactory.getInstance().jumpToSchemeWithBundle(mContext, "qqstock://MarketIndicators?", bundle);

                    if (groupPosition == 0){
                        CBossReporter.reportEventName("hq.AMStock.us_market_CNconcept_more_click");
                    } else if (groupPosition == 1){
                        CBossReporter.reportEventName("hq.AMStock.us_market_Tech_more_click");
                    }
                }
            }
        });
        // Only groups 0 and 1 get tabs, matching the two slots of mSortType and mSelectedPos.
        if (groupPosition >= 0 && groupPosition <= 1){
            bindHeader(groupPosition, holder);
            // Restores the tab last picked for this group after bindHeader has rebound all six
            // tabs.
            holder.titleLayout.setSelectedPosition(mSelectedPos[groupPosition]);
            holder.titleLayout.setOnHsListTitleClickListener(new HsListTitleLayout.OnHsListTitleClickListener(){

                @Override
                public void onTitleClicked(HsListTitleLayout layout, int pos, String id){
                    int index = groupPosition;
                    if (index >= 0 && index <= 1){
                        // The tab position and key are stored per group, so the next bind of the
                        // header and of the title row both reflect the new choice.
                        mSelectedPos[groupPosition] = pos;
                        mSortType[groupPosition] = id;
                        layout.setSelectedPosition(pos);
                        // 回调监听器
                        if (mMarketListTypeChangeListener != null) {
                            // Joins the keys of both groups with commas in group order, putting
                            // the new id in this group's slot. For example, picking 换手榜 in group 0
                            // while group 1 is on its default gives
                            // "cdr/exchange/down,tec/priceRatio/down".
                            StringBuilder sorts = new StringBuilder();
                            for (int i = 0; i < mSortType.length; i++) {
                                if (i > 0) {
                                    sorts.append(",");
                                }
                                if (groupPosition == i) {
                                    sorts.append(id);
                                } else {
                                    sorts.append(mSortType[i]);
                                }
                            }
                            mMarketListTypeChangeListener.onListTypeChanged(5,
                                    sorts.toString());
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Sets the group title and six tabs. Each tab id is a sort key in the
     * board/indicator/direction form that mSortType, the header click and getSortLabel all parse.
     * The two groups differ only in title and in the cdr or tec prefix.
     */
    private void bindHeader(int groupPosition, ViewHolderHeader holder){
        int index = groupPosition;
        if (index >= 0 && index <= 1){
            if (index == 0){// 中概股
                holder.titleText.setText("中概股");
                holder.titleLayout.setIndexNum(6);
                // 绑定item
                holder.titleLayout.bindItem(0, "涨幅榜", "cdr/priceRatio/down", false);
                holder.titleLayout.bindItem(1, "跌幅榜", "cdr/priceRatio/up", false);
                holder.titleLayout.bindItem(2, "换手榜", "cdr/exchange/down", false);
                holder.titleLayout.bindItem(3, "市盈率榜", "cdr/peTTM/down", false);
                holder.titleLayout.bindItem(4, "振幅榜", "cdr/amplitude/down", false);
                holder.titleLayout.bindItem(5, "市值榜", "cdr/marketValue/down", false);

            }else if(index == 1){//科技股
                holder.titleText.setText("科技股");
                holder.titleLayout.setIndexNum(6);
                holder.titleLayout.bindItem(0, "涨幅榜", "tec/priceRatio/down", false);
                holder.titleLayout.bindItem(1, "跌幅榜", "tec/priceRatio/up", false);
                holder.titleLayout.bindItem(2, "换手榜", "tec/exchange/down", false);
                holder.titleLayout.bindItem(3, "市盈率榜", "tec/peTTM/down", false);
                holder.titleLayout.bindItem(4, "振幅榜", "tec/amplitude/down", false);
                holder.titleLayout.bindItem(5, "市值榜", "tec/marketValue/down", false);
            }
        }
    }

    /**
     * Maps a sort key to the value column header shown in the title row. Both price-ratio
     * directions share one label, and any key not listed yields an empty string.
     */
    public String getSortLabel(String sort) {
        String result = "";
        switch (sort) {
            case "cdr/amplitude/down":
            case "tec/amplitude/down":
                result = "振幅";
                break;
            case "cdr/peTTM/down":
            case "tec/peTTM/down":
                result = "市盈率";
                break;
            case "cdr/exchange/down":
            case "tec/exchange/down":
                result = "换手率";
                break;
            case "cdr/priceRatio/up":
            case "cdr/priceRatio/down":
            case "tec/priceRatio/up":
            case "tec/priceRatio/down":
                result = "涨跌幅";
                break;
            case "cdr/marketValue/down":
            case "tec/marketValue/down":
                result = "市值";
                break;
            default:
                break;
        }
        return result;
    }
}
