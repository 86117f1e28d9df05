/*
 * Shows a list of stock profit/loss rows in one of two modes, a holding mode and a cumulative
 * mode. setData splits the incoming DetailsSet items into normalList and leijiList, and tells the
 * attached SortToolBar which switch to show. switchDataSource then copies one of those lists into
 * dataList, which getCount and getView read. The adapter registers itself as both toolbar
 * listeners, so a mode switch or a column tap refills or re-sorts dataList and refreshes the view.
 * setSortToolBar with a non-null toolbar must come before setData with non-null items, because
 * setData calls the toolbar without checking it.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.profitloss2.data.DataSortParam;
import com.tencent.portfolio.profitloss2.data.DetailDataSummary;
import com.tencent.portfolio.profitloss2.data.DetailsSet;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class ProfitLossStatisticsAdapter extends BaseAdapter implements
        SortToolBar.ChicangSwitchListener, SortToolBar.SortToolBarListener {

    /**
     * Items whose summary reports isShowLeijiProfitLoss. setData refills this list, and
     * switchDataSource copies it into dataList when isChicangMode is false.
     */
    private ArrayList<DetailsSet> leijiList = new ArrayList();
    /**
     * Every other non-null item, including items without a summary. This is the source of dataList
     * in holding mode.
     */
    private ArrayList<DetailsSet> normalList = new ArrayList();
    /**
     * Rows actually displayed and sorted. setData replaces it with a new empty list, or with the
     * caller's null or empty list, so it stays empty until switchDataSource fills it.
     */
    private ArrayList<DetailsSet> dataList = new ArrayList();
    /**
     * True shows the holding columns from normalList; false shows the cumulative columns from
     * leijiList. Only onChicangSwitched changes it.
     */
    boolean isChicangMode=true;
    SortToolBar toolBar;
    Context context;
    /**
     * The context inflates rows, and click listeners cast it to ProfitLossStatisticsActivity to
     * call onItemClick, so it must be that activity.
     */
    public ProfitLossStatisticsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The adapter becomes both the switch listener and the sort listener of the toolbar. A null
     * argument is ignored and keeps any earlier toolbar.
     */
    public void setSortToolBar(SortToolBar toolBar) {
        if (toolBar != null) {
            this.toolBar = toolBar;
            this.toolBar.setListeners(this, this);
        }
    }

    /**
     * Maps a sort-bar column view id (the id passed to sortData) to that column's number in one
     * item, for sortData's comparisons. A missing item, summary or day data yields 0, so such rows
     * sort as if their value were zero. Two of the ids each map to mTotalProfitLoss and two to
     * mTotalProfitLossRate, so two different columns sort by the same field.
     */
    private double getFieldValue(DetailsSet data, int field)
    {
        double value = 0;
        if(data!=null&&data.mDetailDataSummary!=null)
        {
            DetailDataSummary mDetailDataSummary = data.mDetailDataSummary;
            // 排序栏各列的id
            switch (field)
            {
                case 2131693229:
                    if(mDetailDataSummary.mDayProfitLossData!=null) {
                        value = mDetailDataSummary.mDayProfitLossData.mDayProfitLossDataValue.doubleValue;
                    }
                    break;
                case 2131693230:
                    value = mDetailDataSummary.mHoldStockMarketPrice.doubleValue;
                    break;
                case 2131693231:
                    value = mDetailDataSummary.mChiCangProfitLoss.doubleValue;
                    break;
                case 2131693232:
                    value = mDetailDataSummary.mChiCangProfitLossRate.doubleValue;
                    break;
                case 2131693233:
                    // The share count is an int, widened to double so it compares like the other
                    // columns.
                    value = mDetailDataSummary.mNumber;
                    break;
                case 2131693234:
                case 2131693237:
                    value = mDetailDataSummary.mTotalProfitLoss.doubleValue;
                    break;
                case 2131693235:
                case 2131693238:
                    value = mDetailDataSummary.mTotalProfitLossRate.doubleValue;
                    break;

            }
        }
        return  value;
    }
    /**
     * A null or empty list becomes dataList as it is and the view refreshes; the stored split
     * lists and the toolbar are left untouched. Otherwise nulls are dropped and items are split.
     * Example: [A with isShowLeijiProfitLoss true, null, B with no summary] gives leijiList [A]
     * and normalList [B].
     */
    public void setData(ArrayList<DetailsSet> list) {
        if (list == null || list.size() == 0) {
            dataList=list;
            notifyDataSetChanged();
            return;
        }
        // A fresh empty list, so rows from the previous data disappear. This method does not call
        // notifyDataSetChanged on this path.
        dataList=new ArrayList<>();
        // 拆分list成两个list
        ArrayList<DetailsSet> normalList = new ArrayList<DetailsSet>();
        ArrayList<DetailsSet> leijiList = new ArrayList<DetailsSet>();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            DetailsSet set = list.get(i);
            if (set != null) {
                if (set.mDetailDataSummary != null
                        && set.mDetailDataSummary.isShowLeijiProfitLoss()) {
                    leijiList.add(set);
                } else {
                    normalList.add(set);
                }
            }
        }
        // Clearing and then adding keeps the same field list objects and only replaces their
        // contents.
        this.normalList.clear();
        this.leijiList.clear();
        this.normalList.addAll(normalList);
        this.leijiList.addAll(leijiList);
        //根据拆分结果来决定切换按钮的显示
        if (this.normalList.size()!=0&&this.leijiList.size()!=0) {
            // Both lists have items, so the toolbar shows the switch in the current mode. If every
            // item was null, both lists are empty and no toolbar method runs.
            if (this.normalList.size()!=0&&this.leijiList.size()!=0) {
                toolBar.showHolding(true, isChicangMode);
            }else if(this.normalList.size()!=0&&this.leijiList.size()==0){
                toolBar.showHolding(false, isChicangMode);
            }else if (this.normalList.size()==0&&this.leijiList.size()!=0){
                toolBar.showHolding(false, isChicangMode);
            }
        }else if (this.normalList.size()!=0&&this.leijiList.size()!=0) {
            toolBar.showHistory(true, true);
        }else if(this.normalList.size()!=0&&this.leijiList.size()==0){
            toolBar.showHistory(false, true);
        }else if (this.normalList.size()==0&&this.leijiList.size()!=0){
            toolBar.showHistory(false, false);
        }
    }

    /**
     * Refills dataList in place, in source order, from normalList in holding mode or leijiList
     * otherwise. It does nothing while dataList is null, which happens after setData(null). The
     * result is unsorted, so callers re-sort it.
     */
    private void switchDataSource(boolean isChicangMode) {
        if (dataList != null) {
            dataList.clear();
            if (isChicangMode) {
                dataList.addAll(this.normalList);
            } else {
                dataList.addAll(this.leijiList);
            }
        }
    }

    /**
     * 排序
     *
     * @param sortType  1 - 升序，2 - 降序
     * @param fieldType 排序的字段id
     */
    private void sortData(int sortType, int fieldType) {
        // Bubble sort in place, calling getFieldValue for each comparison. Strict comparisons keep
        // equal values in their existing order. Any sortType other than 1 or 2 leaves the order
        // unchanged.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // Ascending: larger values move right. Example [3,1,2]: the first pass swaps 3 and 1,
        // giving [1,3,2], then swaps 3 and 2, giving [1,2,3]; the second pass finds nothing to
        // swap.
        if (sortType == 1) {
            int len = dataList.size();
            for (int i = 0; i < len - 1; i++) {
                for (int j = 0; j < len - i - 1; j++) {
                    double fieldValue1 = getFieldValue(dataList.get(j),
                            fieldType);
                    double fieldValue2 = getFieldValue(dataList.get(j + 1),
                            fieldType);
                    if (fieldValue1 > fieldValue2) {
                        DetailsSet tmp = dataList.get(j);
                        dataList.set(j, dataList.get(j + 1));
                        dataList.set(j + 1, tmp);
                    }
                }
            }
        } else if (sortType == 2) {
            int len = dataList.size();
            for (int i = 0; i < len - 1; i++) {
                for (int j = 0; j < len - i - 1; j++) {
                    double fieldValue1 = getFieldValue(dataList.get(j),
                            fieldType);
                    double fieldValue2 = getFieldValue(dataList.get(j + 1),
                            fieldType);
                    if (fieldValue1 < fieldValue2) {
                        DetailsSet tmp = dataList.get(j);
                        dataList.set(j, dataList.get(j + 1));
                        dataList.set(j + 1, tmp);
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        // No list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return getDetailsSet(position);
    }

    public DetailsSet getDetailsSet(int position) {
        // Returns null instead of throwing for a negative or too-large position, or when no list
        // is set. getItem relies on this.
        if (dataList == null || position < 0 || position >= dataList.size()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DetailsSet data = getDetailsSet(position);
        View convertView2 = getOrCreateRow(convertView);
        ViewHolder holder = (ViewHolder)convertView2.getTag();
        // Market type 2 shows the chicang_etf drawable and type 3 the chicang_hk drawable. Other
        // types hide the icon with INVISIBLE, so the name column keeps its position.
        if (holder.marketIcon != null && data.mBaseStockData != null) {
            int marketType = data.mBaseStockData.mStockCode.getMarketType();
            if (marketType == 2) {
                holder.marketIcon.setVisibility(View.VISIBLE);
                holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.chicang_etf));
            } else if (marketType == 3) {
                holder.marketIcon.setVisibility(View.VISIBLE);
                holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.chicang_hk));
            } else {
                holder.marketIcon.setVisibility(View.INVISIBLE);
            }
        }
        if (data.mBaseStockData != null) {
            if (holder.nameView != null) {
                holder.nameView.setTextSize(15);
                // Names longer than 10 characters are cut to their first 10.
                holder.nameView.setText(truncateName(data.mBaseStockData.mStockName));
            }
            if (holder.codeView != null) {
                holder.codeView.setText(data.mBaseStockData.mStockCode
                        .toString(11));
            }
        }
        if (holder.rootLayout != null) {
            // Listeners are set on every bind because a recycled row may have served another
            // position; the click listener captures this call's position. The touch listener
            // returns true at the end of a drag, which consumes that event so no click follows a
            // swipe.
            holder.rootLayout.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfitLossStatisticsActivity)context).onItemClick(position);
                }
            });

        }
        // Both layouts live in every row. Only the one matching the mode is visible, and only it
        // is bound.
        if(isChicangMode)
        {
            holder.holdLayout.setVisibility(View.VISIBLE);
            holder.leijiLayout.setVisibility(View.GONE);
            bindHoldingRow(holder, data, position);
        }else {
            holder.holdLayout.setVisibility(View.GONE);
            holder.leijiLayout.setVisibility(View.VISIBLE);
            bindLeijiRow(holder, data, position);
        }
        return convertView2;
    }

    private View getOrCreateRow(View convertView) {
        View rowView = convertView;
        // A holder is built only when a new row is inflated; recycled rows carry their holder in
        // the tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.profit_loss_row_layout, null);
            ViewHolder holder = new ViewHolder();
            holder.rootLayout = (RelativeLayout) rowView
                    .findViewById(R.id.root_layout);
            holder.holdLayout= (LinearLayout) rowView.findViewById(R.id.hold_layout);
            holder.leijiLayout= (LinearLayout) rowView.findViewById(R.id.leiji_layout);

            holder.clickLayout = (LinearLayout)rowView.findViewById(R.id.profit_loss_row_ll);
            holder.scrollView = (MyHorizontalScrollView) rowView.findViewById(R.id.horizontalScrollView);

            holder.marketIcon = (ImageView) rowView.findViewById(R.id.market_icon);
            holder.nameView = (AutofitTextView) rowView.findViewById(R.id.field_name);
            holder.codeView = (AutofitTextView) rowView.findViewById(R.id.field_code);

            holder.dayProfitView = (AutofitTextView) rowView.findViewById(R.id.field_day_profit_loss);
            holder.marketPriceView = (AutofitTextView) rowView.findViewById(R.id.field_market_price);
            holder.chicangProfitView = (AutofitTextView) rowView.findViewById(R.id.field_chicang_profit_loss);
            holder.chicangRateView = (AutofitTextView) rowView.findViewById(R.id.field_chicang_profit_loss_rate);
            holder.numberView = (AutofitTextView) rowView.findViewById(R.id.field_number);
            holder.totalProfitView = (AutofitTextView) rowView.findViewById(R.id.field_total_profit_loss);
            holder.totalRateView = (AutofitTextView) rowView.findViewById(R.id.field_total_profit_loss_rate);
            holder.leijiProfitView = (AutofitTextView) rowView.findViewById(R.id.field_leiji_profit_loss);
            holder.leijiRateView = (AutofitTextView) rowView.findViewById(R.id.field_leiji_profit_loss_rate);

            // Each new row's scroll view and the toolbar's scroll view get listeners on each
            // other, so scrolling either one moves the other. This happens only at creation, so
            // the toolbar gains one listener per inflated row.
            if (toolBar != null && toolBar.scrollView!=null) {
                toolBar.scrollView.addOnScrollChangedListener(new OnScrollChangedListenerImp(holder.scrollView));
                holder.scrollView.addOnScrollChangedListener(new OnScrollChangedListenerImp(toolBar.scrollView));
            }

            rowView.setTag(holder);
        }
        return rowView;
    }

    /**
     * 持仓行
     *
     * @param holder
     * @param data
     */
    private void bindHoldingRow(ViewHolder holder, DetailsSet data, final int position) {
        // Missing holder, item or summary leaves the row's previous contents as they were.
        if (holder == null || data == null) {
            return;
        }
        DetailDataSummary summary = data.mDetailDataSummary;
        if (summary == null)
            return;
        if (holder.dayProfitView != null) {
            holder.dayProfitView.setTextSize(14);
            // Daily profit/loss appears only when its data exists and is flagged for display;
            // otherwise the cell shows "--" in the normal color.
            if (summary.mDayProfitLossData != null
                    && summary.mDayProfitLossData.mIsDayProfitLossDataShow) {
                // setColoredValue sets the color and a formatValue text, then setRawValue
                // overwrites the text with the value's own string. The color comes from the first
                // call and the text from the second, so swapping them would leave the formatValue
                // text.
                setColoredValue(holder.dayProfitView,
                        summary.mDayProfitLossData.mDayProfitLossDataValue);
                setRawValue(holder.dayProfitView,
                        summary.mDayProfitLossData.mDayProfitLossDataValue);
            } else {
                holder.dayProfitView.setText("--");
                holder.dayProfitView
                        .setTextColor(SkinResourcesUtils.getColor(R.color.zx_data_normal));
            }
        }
        if (holder.marketPriceView != null) {
            holder.marketPriceView.setTextSize(13);
            TPNumber marketPrice = summary.mHoldStockMarketPrice;
            if (marketPrice == null) {
                holder.marketPriceView.setText("--");
                holder.marketPriceView.setTextColor(SkinResourcesUtils.getColor(R.color.zx_data_normal));
            } else {
                holder.marketPriceView.setTextColor(SkinResourcesUtils.getColor(R.color.zx_data_normal));
                holder.marketPriceView.setText(marketPrice.toString());
            }
        }
        if (holder.chicangProfitView != null) {
            holder.chicangProfitView.setTextSize(14);
            TPNumber chicangTotal = summary.mChiCangProfitLoss;
            // With a share count of 0, holding profit and its rate show "--" even when values
            // exist.
            if (chicangTotal == null || summary.mNumber == 0) {
                holder.chicangProfitView.setText("--");
                holder.chicangProfitView.setTextColor(SkinResourcesUtils.getColor(R.color.zx_data_normal));
            } else {
                setColoredValue(holder.chicangProfitView, chicangTotal);
                setRawValue(holder.chicangProfitView, chicangTotal);
            }
        }
        if (holder.chicangRateView != null) {
            holder.chicangRateView.setTextSize(14);
            TPNumber chicangRate = summary.mChiCangProfitLossRate;
            if (chicangRate == null || summary.mNumber == 0) {
                holder.chicangRateView.setText("--");
                holder.chicangRateView.setTextColor(SkinResourcesUtils.getColor(R.color.zx_data_normal));
            } else {
                // The rate is copied into a new TPNumber with rLength 2, so the summary's own
                // number stays unchanged. Its toPStringP text replaces the text set by
                // setColoredValue.
                TPNumber tmpNumber = new TPNumber();
                tmpNumber.doubleValue=chicangRate.doubleValue;
                tmpNumber.rLength=2;
                setColoredValue(holder.chicangRateView, tmpNumber);
                holder.chicangRateView.setText(tmpNumber.toPStringP());
            }
        }
        if (holder.numberView != null) {
            int number = summary.mNumber;
            holder.numberView.setTextColor(SkinResourcesUtils.getColor(R.color.zx_data_normal));
            // The count is followed by the 股 suffix and always uses the normal color.
            holder.numberView.setText(number + "股");
        }
        // The total columns are colored by value regardless of the share count.
        if (holder.totalProfitView != null) {
            TPNumber total = summary.mTotalProfitLoss;
            setColoredValue(holder.totalProfitView, total);
            setRawValue(holder.totalProfitView, total);
        }
        if (holder.totalRateView != null) {
            TPNumber rate = summary.mTotalProfitLossRate;
            setColoredValue(holder.totalRateView, rate);
            holder.totalRateView.setText(rate.toPStringP());
        }
        if(holder.clickLayout!=null)
        {
            // The inner click area gets the same drag filter and click handling as the root
            // layout.
            holder.clickLayout.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
            holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfitLossStatisticsActivity)context).onItemClick(position);
                }
            });
        }
    }
    /**
     * 历史行
     *
     * @param holder
     * @param data
     */
    private void bindLeijiRow(ViewHolder holder, DetailsSet data, int position) {
        // The cumulative row fills only total profit/loss and its rate, from the same summary
        // fields as the holding row's total columns.
        if (holder == null || data == null || data.mDetailDataSummary == null) {
            return;
        }
        if (holder.leijiProfitView != null) {
            TPNumber total = data.mDetailDataSummary.mTotalProfitLoss;
            setColoredValue(holder.leijiProfitView, total);
            setRawValue(holder.leijiProfitView, total);
        }
        if (holder.leijiRateView != null) {
            TPNumber rate = data.mDetailDataSummary.mTotalProfitLossRate;
            setColoredValue(holder.leijiRateView, rate);
            holder.leijiRateView.setText(rate.toPStringP());
        }
    }

    private void setColoredValue(TextView textView, TPNumber value) {
        if (textView == null || value == null) {
            return;
        }
        // Exact zero, or a value whose string is "-0.0" or "-0.00", gets the normal color, so a
        // tiny negative that prints as zero is not colored like a loss. Other values go to
        // TextViewUtil with the red, green and normal colors.
        if(value.doubleValue==0||"-0.0".equals(value.toString())||"-0.00".equals(value.toString()))
        {
            textView.setTextColor(SkinResourcesUtils
                    .getColor(R.color.zx_data_normal));
        }else {
            TextViewUtil
                    .updateColorByValue(textView, value.doubleValue, SkinResourcesUtils
                                    .getColor(R.color.zx_data_red),
                            SkinResourcesUtils.getColor(R.color.zx_data_green),
                            SkinResourcesUtils.getColor(R.color.zx_data_normal));
        }
        // The text is always set from formatValue; callers that want another format overwrite it
        // afterwards.
        textView.setText(formatValue(value.doubleValue));
    }

    private void setRawValue(TextView textView, TPNumber value) {
        if (textView == null || value == null) {
            return;
        }
        // Strips the minus from "-0.0" or "-0.00", so a value printing as "-0.00" shows as "0.00".
        String tmp = value.toPString();
        if("-0.0".equals(tmp)||"-0.00".equals(tmp))
        {
            tmp=tmp.substring(1);
        }
        textView.setText(tmp);
    }

    private String formatValue(double value) {
        // Two decimals, with "+" added for positives. Examples: 1.234 gives "+1.23", -0.5 gives
        // "-0.50", and 0.001 gives "+0.00" because it is above zero.
        DecimalFormat format = new DecimalFormat("##0.00");
        if (value == 0) {
            return "0.00";
        } else if (value > 0) {
            return "+" + format.format(value);
        } else {
            return format.format(value);
        }
    }

    private String truncateName(String name)
    {
        if(name.length()>10)
        {
            return name.substring(0,10);
        }
        return name;
    }
    /**
     * Views are looked up once per inflated row and kept in the row's tag, so binding does not
     * repeat findViewById.
     */
    class ViewHolder {
        RelativeLayout rootLayout;
        LinearLayout holdLayout,leijiLayout,clickLayout;
        ImageView marketIcon;
        MyHorizontalScrollView scrollView;
        AutofitTextView nameView,codeView;
        AutofitTextView dayProfitView,marketPriceView,chicangProfitView,chicangRateView,numberView,totalProfitView,totalRateView;
        AutofitTextView leijiProfitView,leijiRateView;
    }

    /**
     * 持仓/历史切换
     */
    @Override
    public void onChicangSwitched(View view, boolean isChicangIn,DataSortParam sortParam) {
        // Ignored unless both a toolbar and a sort parameter exist. Otherwise it sets the mode,
        // refills dataList, re-sorts by the current sort column, and refreshes.
        if(toolBar!=null&&sortParam!=null) {
            this.isChicangMode=isChicangIn;
            switchDataSource(isChicangIn);
            View sort_tv = toolBar.getColumnView(sortParam.sortKey);
            // The column view for sortKey supplies the id that getFieldValue switches on.
            // Re-sorting is needed because switchDataSource restores source order.
            sortData(sortParam.sortMode, sort_tv.getId());
            notifyDataSetChanged();
        }
    }

    /**
     * 排序
     */
    @Override
    public void onSortChanged(View view,DataSortParam sortParam) {
        // The tapped column's id selects the field. Only dataList is reordered; the split lists
        // keep source order, so a later mode switch sorts afresh.
        if(view!=null&&sortParam!=null) {
            sortData(sortParam.sortMode, view.getId());
            notifyDataSetChanged();
        }
    }

    /**
     * One pair shared by every row's touch listener: set on ACTION_DOWN and compared on ACTION_UP
     * or ACTION_CANCEL.
     */
    int downX, downY;

    /**
     * 判断是否是拖去手势，判断的逻辑：按下的X或Y坐标 和抬起的X或Y坐标差距超过50则为拖动，否则为点击
     */
    private boolean isDragGesture(MotionEvent event) {
        // Raw screen coordinates, with a threshold of 50 on either axis. Example: down at
        // (100,200) and up at (160,210) differ by 60 in x, so this returns true. ACTION_DOWN
        // always returns false, so the row still receives the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int upX = (int) event.getRawX();
                int upY = (int) event.getRawY();
                if (Math.abs(upX - downX) > 50 || Math.abs(upY - downY) > 50)
                    return true;
                break;
        }
        return false;
    }

    /**
     * Consumes only the final event of a drag, so a horizontal swipe over a row does not also
     * trigger its click.
     */
    private class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        public boolean onTouch(View arg0, MotionEvent arg1) {
            MyHorizontalScrollView headSrcrollView=null;
            if(toolBar!=null) {
                headSrcrollView = (MyHorizontalScrollView) toolBar
                        .findViewById(2131693228);
            }
            return isDragGesture(arg1);
        }
    }

    /**
     * Each instance forwards scroll positions one way, to the view it holds; getOrCreateRow
     * creates a pair to link two views both ways.
     */
    class OnScrollChangedListenerImp implements MyHorizontalScrollView$OnScrollChangedListener {
        MyHorizontalScrollView scrollView;

        public OnScrollChangedListenerImp(MyHorizontalScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t) {
            // The partner scrolls smoothly to the same offsets, keeping the row and the toolbar
            // columns aligned.
            scrollView.smoothScrollTo(l, t);
        }
    }
}
