/*
 * Feeds the detail list: each inner list of the reply's lists becomes a group, and its items
 * become that group's child rows. Group headings depend on the group's position and on its first
 * item's dateType. Each child row picks its two change columns by its own dateType, so "lssb" rows
 * show next-day and next-five-day change while other rows show close price and change rate. Rows
 * reuse their views through a holder stored in the view's tag. The activity builds this adapter
 * only for a non-empty reply, expands every group, and reads rows back through getChild.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.R;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.market.data.CLongHuBangYingYeBuDetailData;
import com.tencent.portfolio.market.data.CLongHuBangYingYeBuDetailData.CLongHuBangYingYeItemData;

import java.util.ArrayList;

//龙虎榜 营业部详情 Expandablelist适配器
public class LongHuBangYingYeBuDetailAdapter extends BaseExpandableListAdapter {
    private Context context;
    private CLongHuBangYingYeBuDetailData tradeData;
    /**
     * The same list object as tradeData.lists, not a copy. Each inner list holds
     * CLongHuBangYingYeItemData items and must be non-empty, because getGroupView reads index 0.
     */
    private ArrayList<ArrayList> groups;
    private Resources resources;
    private int textSize;
    private float columnWidth;

    public LongHuBangYingYeBuDetailAdapter(Context context, CLongHuBangYingYeBuDetailData tradeData){
        this.context = context;
        this.tradeData = tradeData;
        this.groups = this.tradeData.lists;
        // A quarter of the screen width less 20dp, used as the width for each heading column's
        // text. For example, a 1081 px screen with 20dp at 60 px gives (1081 - 60) / 4 = 255.25.
        // The cast comes before the division, so the fraction is kept.
        columnWidth = (float)(JarEnv.sScreenWidth - JarEnv.dip2pix(20.0F)) / 4;
        initResources();
    }

    private void initResources(){
        resources = PConfiguration.sApplicationContext.getResources();
        // Starting text size passed to setAndShrinkTextSize together with columnWidth.
        textSize = 15;
    }

    /**
     * 获取组的个数
     */
    @Override
    public int getGroupCount() {
        // Equals the number of inner lists. The activity creates this adapter only when that
        // number is above zero.
        return groups.size();
    }


    /**
     * 获取指定组中的子元素个数
     * @param groupPosition  组的position
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    /**
     * 获取指定组中的数据
     * @param groupPosition  组的position
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    /**
     * 获取指定组中的指定子元素数据。
     * @param groupPosition  组的position
     * @param childPosition  子元素的位置
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the row item, which the activity's child click handler casts to
        // CLongHuBangYingYeItemData to read the stock name, code and date.
        return groups.get(groupPosition).get(childPosition);
    }

    /**
     * 获取组的ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 获取子元素的ID
     * @param groupPosition  组的position
     * @param childPosition  子元素的位置
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition;
    }

    /**
     * 当重新请求更新数据的时候，组或者子元素的ID不变，返回true，
     * 则更新视图的时候不会重新刷新视图，以提升性能。
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new holder is built on each call, but it is replaced by the tagged holder when a view
        // is reused.
        LongHuBangYingYeBuDetailAdapter$ViewHoldeGroupItem groupHolder = new LongHuBangYingYeBuDetailAdapter$ViewHoldeGroupItem(this);
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.view_longhu_yindyebudetailgroup, null);
            groupHolder.container = (LinearLayout) convertView.findViewById(R.id.longhu_yingyebudetailgroup_container);
            groupHolder.titleView = (TextView) convertView.findViewById(R.id.longhu_yingyebudetailgroup_title);
            groupHolder.firstColumnView = (TextView) convertView.findViewById(R.id.longhu_yingyebudetailgroup_firstcolumn);
            groupHolder.secondColumnView = (TextView) convertView.findViewById(R.id.longhu_yingyebudetailgroup_secondcolumn);

            convertView.setTag(groupHolder);
        } else {
            groupHolder = (LongHuBangYingYeBuDetailAdapter$ViewHoldeGroupItem) convertView.getTag();
        }

        // The group's first item drives the heading, so an empty group would throw here.
        CLongHuBangYingYeBuDetailData.CLongHuBangYingYeItemData data = (CLongHuBangYingYeBuDetailData.CLongHuBangYingYeItemData) groups.get(groupPosition).get(0);
        // Only positions 0 and 1 set text. Group 0 treats "lssb" as historical (历史上榜, with
        // next-day / next-5-day change headings) and any other value as today's list (今日上榜, with
        // close price / change headings). Group 1 is always historical. The second column heading
        // is the buy/sell share in every case.
        switch (groupPosition) {
            case 0: {
                // 日期类型改变
                if ("lssb".equals(data.dateType)){
                    groupHolder.titleView.setText("历史上榜");
                    TextViewUtil.setAndShrinkTextSize(groupHolder.firstColumnView, columnWidth, "次日/次5日涨幅", textSize);
                    TextViewUtil.setAndShrinkTextSize(groupHolder.secondColumnView, columnWidth, "买入/卖出占比", textSize);
                } else {
                    groupHolder.titleView.setText("今日上榜");
                    TextViewUtil.setAndShrinkTextSize(groupHolder.firstColumnView, columnWidth, "收盘价/涨跌幅", textSize);
                    TextViewUtil.setAndShrinkTextSize(groupHolder.secondColumnView, columnWidth, "买入/卖出占比", textSize);
                }
            }
            break;

            case 1: {
                groupHolder.titleView.setText("历史上榜");
                TextViewUtil.setAndShrinkTextSize(groupHolder.firstColumnView, columnWidth, "次日/次5日涨幅", textSize);
                TextViewUtil.setAndShrinkTextSize(groupHolder.secondColumnView, columnWidth, "买入/卖出占比", textSize);
            }
            break;
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LongHuBangYingYeBuDetailAdapter$ViewHolderChildItem childHolder;
        // Views are looked up once per inflated row and kept in its tag. Every text and color is
        // set again below, so a recycled row carries nothing over from its earlier item.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.view_longhu_yindyebudetailchild, null);
            childHolder = new LongHuBangYingYeBuDetailAdapter$ViewHolderChildItem(this);
            childHolder.nameView = (TextView) convertView.findViewById(R.id.longhu_yindyebudetailchild_stockname);
            childHolder.dateView = (TextView) convertView.findViewById(R.id.longhu_yindyebudetailchild_date);
            childHolder.changeView = (TextView) convertView.findViewById(R.id.longhu_yindyebudetailchild_changerate);
            childHolder.ratioView = (TextView) convertView.findViewById(R.id.longhu_yindyebudetailchild_ratio);
            childHolder.buyView = (TextView) convertView.findViewById(R.id.longhu_yindyebudetailchild_buy);
            childHolder.sellView = (TextView) convertView.findViewById(R.id.longhu_yindyebudetailchild_sell);
            childHolder.reasonView = (TextView) convertView.findViewById(R.id.longhu_yindyebudetailchild_reason);
            childHolder.rowContainer = (RelativeLayout) convertView.findViewById(R.id.longhu_yindyebudetailchild_container);

            convertView.setTag(childHolder);
        }else {
            childHolder = (LongHuBangYingYeBuDetailAdapter$ViewHolderChildItem) convertView.getTag();
        }
        // Unlike the heading, each child row checks its own dateType.
        CLongHuBangYingYeBuDetailData.CLongHuBangYingYeItemData data = (CLongHuBangYingYeBuDetailData.CLongHuBangYingYeItemData) groups.get(groupPosition).get(childPosition);

        childHolder.nameView.setText(data.stockName);
        childHolder.dateView.setText(data.tradeDate);
        //涨跌幅
        if ("lssb".equals(data.dateType)){
            // Historical rows put nextDayChange in the change column and fiveDayChange in the
            // ratio column, each colored from its own value. Other rows show closePrice colored by
            // changeRate, then changeRate itself. Both match the headings chosen in getGroupView.
            childHolder.changeView.setText(TextViewUtil.toPStringP(data.nextDayChange));
            TextViewUtil.getColorByValue(childHolder.changeView, data.nextDayChange);
            childHolder.ratioView.setText(TextViewUtil.toPStringP(data.fiveDayChange));
            TextViewUtil.getColorByValue(childHolder.ratioView, data.fiveDayChange);
        } else {
            childHolder.changeView.setText(data.closePrice);
            TextViewUtil.updateColorByValue(childHolder.changeView, data.changeRate.doubleValue);
            childHolder.ratioView.setText(data.changeRate.toPStringP());
            TextViewUtil.updateColorByValue(childHolder.ratioView, data.changeRate.doubleValue);
        }
        // 设置买入和卖出占比
        childHolder.buyView.setText(data.buyRatio.toStringP());
        // The boolean tells the helper which side the value belongs to: false for buy, true for
        // sell.
        TextViewUtil.getColorBySellOrBuy(childHolder.buyView,false, data.buyRatio.doubleValue);
        childHolder.sellView.setText(data.sellRatio.toStringP());
        TextViewUtil.getColorBySellOrBuy(childHolder.sellView, true, data.sellRatio.doubleValue);

        // 设置上榜原因
        childHolder.reasonView.setText(data.reason);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true keeps child rows enabled, which ExpandableListView requires before it
        // calls the activity's child click listener.
        return true;
    }
}
