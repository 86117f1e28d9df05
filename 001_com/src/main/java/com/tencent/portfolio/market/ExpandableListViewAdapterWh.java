/*
 * Feeds an animated expandable list with foreign-exchange groups taken from
 * CMarketData.shared().mWHSectionDatum.mExchangeRateList. Each group's market string decides how
 * it is shown. A non-empty group starts with a column-title row and then has one WHItemView per
 * entry, read from rmbQuotationList for the 人民币牌价 group and from exchangeRateList for every other
 * group. Four helpers compare the market string with fixed labels, and their answers decide the
 * title texts, whether a header opens a full list, and whether a row opens the detail page. A row
 * tap turns the whole group into BaseStockData entries and resolves them through
 * SmartDBDataManager before routing.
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
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.ExchangeRateData;
import com.tencent.portfolio.market.data.RMBQuotationData;
import com.tencent.portfolio.market.ui.WHItemView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.AnimatedExpandableListView;

import java.util.ArrayList;

public class ExpandableListViewAdapterWh extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;

    private Resources resources;

    /**
     * The context is kept for creating WHItemView rows and for routing on clicks.
     */
    public ExpandableListViewAdapterWh(Context context){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.resources = context.getResources();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Position 0 is the title row and has no data object. Position n maps to entry n-1 of the
        // list chosen by the group's kind.
        CMarketData shared = CMarketData.shared();
        CNewStockData.WorldExchangeRateInfo whData = shared.mWHSectionDatum;
        if (childPosition == 0){
            return null;
        }
        int index = childPosition - 1;
        if (isRmbPriceGroup(groupPosition)){
            return whData.mExchangeRateList.get(groupPosition).rmbQuotationList.get(index);
        }else {
            return whData.mExchangeRateList.get(groupPosition).exchangeRateList.get(index);
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // A group is represented by its market string, which the label-matching helpers compare
        // against.
        return CMarketData.shared().mWHSectionDatum.mExchangeRateList.get(groupPosition).market;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        // A missing section or list gives zero groups instead of failing.
        CNewStockData.WorldExchangeRateInfo wh = CMarketData.shared().mWHSectionDatum;
        if (wh != null && wh.mExchangeRateList != null){
            return wh.mExchangeRateList.size();
        }else {
            return 0;
        }
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        CNewStockData.WorldExchangeRateInfo wh = CMarketData.shared().mWHSectionDatum;
        // The count is the list size plus one for the title row, so 5 quotations give 6 children.
        // A missing or empty list gives 0, so such a group shows no title row either.
        if (wh != null && wh.mExchangeRateList != null && wh.mExchangeRateList.get(groupPosition) != null){
            if (isRmbPriceGroup(groupPosition)){ // 人民币牌价
                if (wh.mExchangeRateList.get(groupPosition).rmbQuotationList != null
                        && wh.mExchangeRateList.get(groupPosition).rmbQuotationList.size() > 0){
                    return wh.mExchangeRateList.get(groupPosition).rmbQuotationList.size() + 1;
                }else {
                    return 0;
                }
            }else {
                if (wh.mExchangeRateList.get(groupPosition).exchangeRateList != null
                        && wh.mExchangeRateList.get(groupPosition).exchangeRateList.size() > 0){
                    return wh.mExchangeRateList.get(groupPosition).exchangeRateList.size() + 1;
                }else {
                    return 0;
                }
            }
        }else {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds(){
        return true;
    }

    private final class ChildTitleViewHolderItem {
        private TextView nameText;
        private TextView priceText;
        private TextView valueText;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public final class ViewHolderGroup {
        public TextView nameText; // 标题
        public ImageView moreImage; // 跳转更多
    }
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        ViewHolderGroup holder;
        // Group views are reused whenever offered; only fresh ones are inflated and tagged with a
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.market_hq_list_group_item, null);
            holder = new ViewHolderGroup();
            holder.nameText = convertView.findViewById(R.id.expand_group_name);
            holder.moreImage = convertView.findViewById(R.id.hq_group_view_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderGroup) convertView.getTag();
        }
        // 设置标题
        CMarketData data = CMarketData.shared();
        holder.nameText.setText(data.mWHSectionDatum.mExchangeRateList.get(groupPosition).market);

        // 判断是不是人民币汇率或国际汇率
        if (isRmbRateGroup(groupPosition) || isInternationalRateGroup(groupPosition)) {
            if (holder.moreImage != null) {
                holder.moreImage.setImageDrawable(SkinResourcesUtils
                        .getDrawable(R.drawable.common_right_arrow));
                holder.moreImage.setVisibility(View.VISIBLE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Both clickable groups route to the same list page with market 8. They differ
                    // only in name, dna and the reported event.
                    if (isRmbRateGroup(groupPosition)) {
                        bundle.putString("name", "人民币汇率");
                        bundle.putString("dna", "wh_details/rmb");
                        CBossReporter.reportEventName("hq.FX.RMBexchange_click");
                    }else if(isInternationalRateGroup(groupPosition)){
                        bundle.putString("name", "国际汇率");
                        bundle.putString("dna", "wh_details/international");
                        CBossReporter.reportEventName("hq.FX.otherFXRate.click");
                    }
                    bundle.putInt("market", 8);
                    RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://CMarketList?",bundle);
                }
            });
        } else {
            if (holder.moreImage != null) {
                holder.moreImage.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    @Override
    public int getRealChildType(int groupPosition, int childPosition) {
        // Type 0 is the title row and type 1 a data row. Because getRealChildTypeCount returns 2,
        // the list can hand back recycled views of the matching type.
        if (childPosition == 0){
            return 0;
        }
        return 1;
    }

    @Override
    public int getRealChildTypeCount() {
        return 2;
    }


    @Override
    public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
        final int itemType = getRealChildType(groupPosition, childPosition);
        ChildTitleViewHolderItem titleHolder = null;
        WHItemView holder = null;
        // convertView不为空时复用
        if (convertView != null) {
            if (itemType == 0) {
                if (convertView.getTag() instanceof ChildTitleViewHolderItem) {
                    titleHolder = (ChildTitleViewHolderItem) convertView.getTag();
                }
            } else {
                if (convertView != null && convertView instanceof WHItemView) {
                    holder = (WHItemView) convertView;
                }
            }

        } else {
            // convertview为空
            if (itemType == 0) {
                titleHolder = new ChildTitleViewHolderItem();
                convertView = inflater.inflate(R.layout.market_hs_list_view_firstl_item, null);
                titleHolder.nameText = convertView.findViewById(R.id.txt_list_item_value1);
                titleHolder.priceText = convertView.findViewById(R.id.txt_list_item_value2);
                titleHolder.valueText = convertView.findViewById(R.id.txt_list_item_value3);
                convertView.setTag(titleHolder);
            } else {
                // A WHItemView acts as its own holder and is also stored as its own tag.
                holder = new WHItemView(context);
                holder.setTag(holder);
                convertView = holder;
            }
        }
        // 设置内容
        if (itemType == 0) {
            titleHolder.nameText.setText("名称");
            // The RMB price group heads its columns with two buy prices. Every other group shows
            // latest price and change.
            if (isRmbPriceGroup(groupPosition)) {
                titleHolder.priceText.setText("现汇买入价");
                titleHolder.valueText.setText("现钞买入价");
            } else {
                titleHolder.priceText.setText("最新价");
                titleHolder.valueText.setText("涨跌额");
            }
        } else {
            if (holder != null) {
                // The data index is one less than the child position, so child 3 reads entry 2.
                // The size check skips binding rather than reading past the list.
                int curIndex = childPosition - 1;
                CNewStockData.WorldExchangeRateInfo whData = CMarketData.shared().mWHSectionDatum;
                // 牌价特殊处理
                if (isRmbPriceGroup(groupPosition)) {
                    ArrayList<RMBQuotationData> data =
                            whData.mExchangeRateList.get(groupPosition).rmbQuotationList;
                    if (data != null && curIndex < data.size()) {
                        holder.bindRmbQuotation(data.get(curIndex));
                    }
                } else {
                    // 汇率
                    ArrayList<ExchangeRateData> data =
                            whData.mExchangeRateList.get(groupPosition).exchangeRateList;
                    if (data != null && curIndex < data.size()) {
                        holder.bindExchangeRate(data.get(curIndex));
                    }
                }
                // A final copy lets the click listener capture the data index.
                final int finalCurIndex = curIndex;
                // The listener is set or cleared on every bind because a recycled row may still
                // hold one from a clickable group. Rows in the price and middle-price groups do
                // nothing when tapped.
                if (isRmbPriceGroup(groupPosition) || isRmbMiddlePriceGroup(groupPosition)) {// 牌价和中间价不可点击
                    holder.setOnClickListener(null);
                } else {
                    holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the detail page at the tapped entry, then reports an event for
                            // the RMB rate and international rate groups only.
                            openStockDetailList(groupPosition, finalCurIndex);
                            // 当前点击的是RMB
                            if (isRmbRateGroup(groupPosition)) {
                                CBossReporter.reportEventName("hq.FX.RMBexchange.total_click");
                            } else if (isInternationalRateGroup(groupPosition)) {
                                CBossReporter.reportEventName("hq.FX.otherFXRate.total_click");
                            }
                        }
                    });
                }
            }
        }
        return convertView;
    }

    /**
     * 跳转到详情页
     */
    private void openStockDetailList(int groupPosition, int childPosition) {
        // Returns without routing when the section, its list, the group or the group's rate list
        // is missing, or when the group index is past the end.
        if (CMarketData.shared().mWHSectionDatum == null
                || CMarketData.shared().mWHSectionDatum.mExchangeRateList == null
                || CMarketData.shared().mWHSectionDatum.mExchangeRateList.size() <= groupPosition
                || CMarketData.shared().mWHSectionDatum.mExchangeRateList.get(groupPosition) == null
                || CMarketData.shared().mWHSectionDatum.mExchangeRateList.get(groupPosition).exchangeRateList == null) {
            return;
        }
        // Every entry of the group is passed, not just the tapped one, along with the tapped
        // index. This lets the detail page start there and move through the rest of the group.
        ArrayList<BaseStockData> dataList = new ArrayList<BaseStockData>();
        for (int index = 0; index < CMarketData.shared().mWHSectionDatum.mExchangeRateList
                .get(groupPosition).exchangeRateList.size(); index++) {
            ExchangeRateData data =
                    CMarketData.shared().mWHSectionDatum.mExchangeRateList.get(groupPosition).exchangeRateList
                            .get(index);
            BaseStockData baseData = new BaseStockData();
            baseData.mStockCode = new StockCode(data.code);
            baseData.mStockName = data.name;
            dataList.add(baseData);
        }
        // An empty group or a negative index skips both the type query and the routing.
        if (dataList.size() > 0 && childPosition >= 0) {
            // Routing happens only inside the delegate, which passes the resolved list and index
            // on as simpledatalist and current.
            SmartDBDataManager.shared().queryStockType(dataList, childPosition,
                    new ISmartDB.SmartDBStockTypeQueryDelegate() {
                        @Override
                        public void result_SearchStocksType(ArrayList<BaseStockData> arrStockInfo,
                                                            int nIndex) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("simpledatalist", arrStockInfo);
                            bundle.putInt("current", nIndex);
                            RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://StockDetail?", bundle);
                        }

                    });
        }
    }

    /**
     * 判断是否是人民币牌价
     *
     * @return true or false
     */
    private boolean isRmbPriceGroup(int groupPosition) {
        // Matches the exact label. With the constant first, a null market string yields false
        // instead of throwing.
        if ("人民币牌价".equals(getGroup(groupPosition))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是人民币汇率
     *
     * @return true or false
     */
    private boolean isRmbRateGroup(int groupPosition) {
        if ("人民币汇率".equals(getGroup(groupPosition))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是国际汇率
     * @return true or false
     */
    private boolean isInternationalRateGroup(int groupPosition){
        if("国际汇率".equals(getGroup(groupPosition))){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 判断是否是人民币中间价
     *
     * @return true or false
     */
    private boolean isRmbMiddlePriceGroup(int groupPosition) {
        // Its only use is to turn off row clicks for this group, alongside the RMB price group.
        if ("人民币中间价".equals(getGroup(groupPosition))) {
            return true;
        } else {
            return false;
        }
    }
}
