/*
 * Turns Level2FenJiaDetailData into a list with three row types. Position 0 is a summary header
 * with a pie chart and totals, position 1 is a bar of sortable column headers with an all/other
 * radio group, and every later position is one price row. setData stores or refreshes the data and
 * calls sortItems, which replaces data.list with a sorted copy and recomputes maxVolume and
 * longestVolumeText, the values each row needs. Touching a column header calls toggleSort, which
 * changes data.mSortBy and data.mOrderBy, resorts and redraws. Changing the radio button sets
 * showAll and asks the IDataManager to refresh.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.pankou.Level2FenJiaDetailData.FenJiaDetailItemData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.stockquotezone.CJLNumTextUtil;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;
import com.tencent.portfolio.stockdetails.utils.BarChart;
import com.tencent.portfolio.stockdetails.utils.BasicPieChartView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;

public class Level2FenJiaDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Level2FenJiaDetailData data;
    /**
     * Largest row volume from the last sortItems pass, or 0 for an empty list. It is passed as the
     * first value of every row's bar chart data.
     */
    public double maxVolume;
    /**
     * Must be set before the user changes the radio group, because that listener calls refresh on
     * it without a null check.
     */
    private IDataManager dataManager;
    /**
     * Written only by the radio group and read through isShowAll; the adapter itself does not
     * filter rows by it.
     */
    private boolean showAll = true; // 是否显示全部
    private String volumeUnit = "手";
    private String volumeTitle = "成交量(手)";
    /**
     * Computed in sortItems from every row's formatted volume.
     */
    private String longestVolumeText; // 成交量最长的文本
    private BaseStockData stockData;

    /**
     * For stocks where isHSGP_A_KCB is true, the unit and the volume column title switch. Any
     * other stock, or a null stockData, keeps the defaults.
     */
    public Level2FenJiaDetailAdapter(Context context, BaseStockData stockData) {
        inflater = LayoutInflater.from(context);
        this.stockData = stockData;
        if (this.stockData != null && this.stockData.isHSGP_A_KCB()) {
            volumeUnit = "股";
            volumeTitle = "竞价成交(股)";
        }
    }

    public void setDataManager(IDataManager dataManager) {
        this.dataManager = dataManager;
    }

    public boolean isShowAll() {
        return showAll;
    }

    /**
     * With a null or empty list the count is still 2, so the header and the sort bar always show.
     */
    @Override
    public int getCount() {
        // 额外的两行为概要头部和排序栏
        return (data == null || data.list == null ? 0 : data.list.size()) + 2;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Header at 0, sort bar at 1, rows from 2 onward. This must stay consistent with
     * getViewTypeCount's three types, because the list recycles convert views by type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        }
        return 2;
    }

    /**
     * Dispatches on getItemViewType. For rows it reads this.data.list directly, so rows appear
     * only after setData has run.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QLog.de("lx", "getItemViewType::::::::::::::::::::" + getItemViewType(position));
        View view = null;
        int pos;
        if (Level2FenJiaDetailAdapter.this.getItemViewType(position) == 1) {
            view = bindSwitcherView(convertView, parent);
        } else if (Level2FenJiaDetailAdapter.this.getItemViewType(position) == 0) {
            view = bindHeaderView(convertView, parent);
        } else if (2 == Level2FenJiaDetailAdapter.this.getItemViewType(position)) {
            // The row index is shifted past the two fixed positions; for example, position 5 shows
            // data.list.get(3).
            pos = position - 2;
            if (this.data.list != null) {
                QLog.de("lx", "pos::::::::::::::::::::" + pos + "position::" + position);
                view = bindDetailItemView(convertView, parent, this.data.list.get(pos));
            }
        }
        return view;
    }

    /**
     * The first call adopts the given object and sorts it by volume descending (sortBy 2, orderBy
     * 1). Later calls copy only list and index into the existing object. The user's chosen sort
     * and the first object's qt are kept, and the new list is resorted with that choice.
     */
    public void setData(Level2FenJiaDetailData data) {
        if (this.data == null) { // 初始化数据
            this.data = data;
            sortItems(2, 1);
        } else { // 更新数据
            this.data.list = data.list;
            this.data.index = data.index;
            sortItems(this.data.mSortBy, this.data.mOrderBy);
        }
        notifyDataSetChanged();
    }

    /**
     * Reuses convertView only when its tag is a row holder; otherwise it inflates a new row and
     * caches its child views in the tag.
     */
    protected View bindDetailItemView(View convertView, ViewGroup parent, FenJiaDetailItemData item) {
        LinearLayout wrapper = null;
        FenJiaItemDetailViewHolder viewHolder = null;
        if (convertView != null && convertView.getTag() instanceof FenJiaItemDetailViewHolder) {
            wrapper = (LinearLayout) convertView;
            viewHolder = (FenJiaItemDetailViewHolder) convertView.getTag();
        }

        if (wrapper == null && this.inflater != null) {
            wrapper = (LinearLayout) inflater.inflate(R.layout.level2_pankou_fenjia_detail_list_item, parent, false);
            viewHolder = new FenJiaItemDetailViewHolder();
            viewHolder.priceView = (TextView) wrapper.findViewById(R.id.pankou_fenjia_detail_item_price);
            viewHolder.volumeView = (TextView) wrapper.findViewById(R.id.pankou_fenjia_detail_item_volume);
            viewHolder.volumePaddingView = (TextView) wrapper.findViewById(R.id.pankou_fenjia_detail_item_volume_padding);
            viewHolder.bidRateView = (TextView) wrapper.findViewById(R.id.pankou_fenjia_detail_item_bidrate);
            viewHolder.barChart = (BarChart) wrapper.findViewById(R.id.pankou_fenjia_detail_item_chart);
            viewHolder.proportionView = (TextView) wrapper.findViewById(R.id.pankou_fenjia_detail_item_proportion);
            wrapper.setTag(viewHolder);
        }

        viewHolder.priceView.setText(item.bargainPrice.toString());
        // Every row gets the same text here: the longest formatted volume across the whole list,
        // found in sortItems.
        viewHolder.volumePaddingView.setText(this.longestVolumeText);
        viewHolder.volumeView.setText(
            CJLNumTextUtil.getInstance().formatStockNumber(this.stockData, item.volume, 1));
        viewHolder.bidRateView.setText(item.bidRate + "%");
        viewHolder.proportionView.setText(item.proportion + "%");
        // The values go in the order max, buy, sell, mid. maxVolume is the same for all rows until
        // the next sortItems.
        viewHolder.barChart.setData(
            Arrays.asList(maxVolume, item.buyVolume, item.sellVolume, item.midVolume));

        return wrapper;
    }

    /**
     * Uses the same tag-based reuse as the rows. Show mode 0 paints buy red and sell green, any
     * other mode swaps the two, and mid is always gray.
     */
    protected View bindHeaderView(View convertView, ViewGroup parent) {
        LinearLayout wrapper = null;
        StockDetailViewHolder viewHolder = null;
        if (convertView != null && convertView.getTag() instanceof StockDetailViewHolder) {
            wrapper = (LinearLayout) convertView;
            viewHolder = (StockDetailViewHolder) convertView.getTag();
        }

        if (wrapper == null && inflater != null) {
            wrapper =
                (LinearLayout) inflater.inflate(R.layout.pankou_fenjia_detail_header, parent, false);
            viewHolder = new StockDetailViewHolder();
            viewHolder.dealCountView =
                (TextView) wrapper.findViewById(R.id.pankou_fenjia_item_stockdetail_deatcount);
            viewHolder.pieChart = (BasicPieChartView) wrapper.findViewById(R.id.big_deal_pieview);
            viewHolder.buyIcon = (ImageView) wrapper.findViewById(R.id.big_deal_header_buy_icon);
            viewHolder.saleIcon = (ImageView) wrapper.findViewById(R.id.big_deal_header_sale_icon);

            viewHolder.buyDesView = (TextView) wrapper.findViewById(R.id.big_deal_header_buy_des);
            viewHolder.saleDesView = (TextView) wrapper.findViewById(R.id.big_deal_header_sale_des);
            viewHolder.peaceDesView = (TextView) wrapper.findViewById(R.id.big_deal_header_peace_des);
            viewHolder.volumeLabelView = (TextView) wrapper.findViewById(R.id.today_cjl_label_tv);
            viewHolder.countLabelView = (TextView) wrapper.findViewById(R.id.today_cj_count_label_tv);
            viewHolder.totalAmountView = (TextView) wrapper.findViewById(R.id.tv_total_amount);
            viewHolder.totalVolumeView = (TextView) wrapper.findViewById(R.id.tv_total_volume);
            viewHolder.avgPriceView = (TextView) wrapper.findViewById(R.id.tv_avg_price);
            wrapper.setTag(viewHolder);
        }

        // Without a holder, meaning no reusable view and no inflater, there is nothing to fill.
        if (viewHolder == null) {
            return wrapper;
        }

        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            // red
            viewHolder.buyIcon.setBackgroundResource(R.color.common_chart_color_red);
            // green
            viewHolder.saleIcon.setBackgroundResource(R.color.common_chart_color_green);
        } else {
            viewHolder.buyIcon.setBackgroundResource(R.color.common_chart_color_green);
            viewHolder.saleIcon.setBackgroundResource(R.color.common_chart_color_red);
        }

        // 成交概要数据
        if (data != null && data.index != null) {
            // A count above 2 means the list has at least one row; otherwise the header falls to
            // showEmptyHeader.
            if (getCount() > 2) {
                // Cleared first because a recycled header keeps its old slices. Zero volumes add
                // no slice, so buy 300, sell 0 and mid 100 give two slices.
                viewHolder.pieChart.clear();
                if (data.index.buy_volume != 0) {
                    if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                        viewHolder.pieChart.addItem("",
                            data.index.buy_volume,
                            SkinResourcesUtils.getColor(R.color.common_chart_color_red));
                    } else {
                        viewHolder.pieChart.addItem("",
                            data.index.buy_volume,
                            SkinResourcesUtils.getColor(R.color.common_chart_color_green));
                    }
                }
                if (data.index.sell_volume != 0) {
                    if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                        viewHolder.pieChart.addItem("",
                            data.index.sell_volume,
                            SkinResourcesUtils.getColor(R.color.common_chart_color_green));
                    } else {
                        viewHolder.pieChart.addItem("",
                            data.index.sell_volume,
                            SkinResourcesUtils.getColor(R.color.common_chart_color_red));
                    }
                }
                if (data.index.mid_volume != 0) {
                    viewHolder.pieChart.addItem("",
                        data.index.mid_volume,
                        SkinResourcesUtils.getColor(R.color.common_chart_color_gray));
                }
                viewHolder.buyDesView.setText(formatVolume(data.index.buy_volume) + volumeUnit);
                viewHolder.saleDesView.setText(formatVolume(data.index.sell_volume) + volumeUnit);
                viewHolder.peaceDesView.setText(formatVolume(data.index.mid_volume) + volumeUnit);
                // trade_count is shown with one decimal through formatLargeNumber; for example,
                // 123456 becomes 12.3万.
                viewHolder.totalAmountView.setText(formatLargeNumber(data.index.trade_count, 1));

                // The total uses the KCB flag as its market switch, while the three part volumes
                // above use isHSMarket through formatVolume, so the two can be scaled differently.
                if (isKcbStock()) {
                    viewHolder.totalVolumeView.setText(formatScaledValue(data.index.total_volume, true) + volumeUnit);
                } else {
                    viewHolder.totalVolumeView.setText(
                        formatScaledValue(data.index.total_volume, false) + volumeUnit);
                }
                viewHolder.avgPriceView.setText(data.index.avg_price);

                // 科创板
                if (stockData != null && stockData.isHSGP_A_KCB()) {
                    viewHolder.volumeLabelView.setText("竞价成交总量");
                    viewHolder.countLabelView.setText("竞价成交笔数");
                }

            } else {
                showEmptyHeader(viewHolder);
            }
        }
        return wrapper;
    }

    /**
     * Placeholder for an empty list: one dashed slice of fixed weight 30, zero volumes, and "--"
     * for the average price. It is reached only when index is present; with null data or index the
     * header keeps whatever it showed before.
     */
    private void showEmptyHeader(StockDetailViewHolder viewHolder) {
        viewHolder.pieChart.clear();
        viewHolder.pieChart.addDashedItem("", 30d,
            SkinResourcesUtils.getColor(R.color.common_chart_color_empty));
        viewHolder.buyDesView.setText("0" + volumeUnit);
        viewHolder.saleDesView.setText("0" + volumeUnit);
        viewHolder.peaceDesView.setText("0" + volumeUnit);
        viewHolder.totalAmountView.setText("0");
        viewHolder.totalVolumeView.setText("0" + volumeUnit);
        viewHolder.avgPriceView.setText("--");
    }

    public boolean isKcbStock() {
        return stockData != null && stockData.isHSGP_A_KCB();
    }

    /**
     * When isHSMarket is false, or stockData is null, the volume is divided by 100 before
     * formatting.
     */
    private String formatVolume(double value) {
        return formatScaledValue(value, stockData != null && stockData.isHSMarket());
    }

    /**
     * For example, 50000 with isHsMarket false becomes 500.0 before formatCjlNumber; with true it
     * passes unchanged.
     */
    private String formatScaledValue(double value, boolean isHsMarket) {
        if (!isHsMarket) {
            value = value / 100;
        }
        return StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(value));
    }

    /**
     * Picks a unit by size: above 100000000 it divides by that and appends 亿, and above 10000 it
     * divides by 10000 and appends 万. It rounds half-up to the given digits and drops trailing
     * zeros. So 250000000 gives 2.5亿, 20000 gives 2万, and exactly 10000 stays 10000.
     */
    private String formatLargeNumber(double value, int digits) {
        if (value > 100000000) {
            return (new BigDecimal(value))
                .divide(new BigDecimal(100000000))
                .setScale(digits, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString() + "亿";
        } else if (value > 10000) {
            return (new BigDecimal(value))
                .divide(new BigDecimal(10000))
                .setScale(digits, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString() + "万";
        }
        return new BigDecimal(value)
            .setScale(digits, RoundingMode.HALF_UP)
            .stripTrailingZeros()
            .toPlainString();
    }

    /**
     * The radio listener is attached only when the bar is inflated, so a recycled bar keeps its
     * first listener. The four headers are rebound on every call, so their arrows follow the
     * current sort.
     */
    protected View bindSwitcherView(View convertView, ViewGroup parent) {
        LinearLayout wrapper = null;
        SwitcherViewHolder viewHolder = null;

        if (convertView != null && convertView.getTag() instanceof SwitcherViewHolder) {
            wrapper = (LinearLayout) convertView;
            viewHolder = (SwitcherViewHolder) convertView.getTag();
        }

        if (wrapper == null && this.inflater != null) {
            wrapper = (LinearLayout) this.inflater.inflate(
                R.layout.level2_pankou_fenjia_detail_list_item_sort_switcher, parent, false);
            viewHolder = new SwitcherViewHolder();
            viewHolder.priceSortView = (TextView) wrapper.findViewById(R.id.pankou_fenjia_item_sort_bargainprice);
            viewHolder.volumeSortView = (TextView) wrapper.findViewById(R.id.pankou_fenjia_item_sort_volume);
            viewHolder.bidRateSortView = (TextView) wrapper.findViewById(R.id.pankou_fenjia_item_sort_bidRate);
            viewHolder.proportionSortView = (TextView) wrapper.findViewById(R.id.pankou_fenjia_item_sort_proportion);
            viewHolder.priceTriangle = (ImageView) wrapper.findViewById(R.id.pankou_fenjia_item_float_bargainprice_triangle);
            viewHolder.volumeTriangle = (ImageView) wrapper.findViewById(R.id.pankou_fenjia_item_float_volume_triangle);
            viewHolder.bidRateTriangle = (ImageView) wrapper.findViewById(R.id.pankou_fenjia_item_float_bidRate_triangle);
            viewHolder.proportionTriangle = (ImageView) wrapper.findViewById(R.id.pankou_fenjia_item_float_proportion_triangle);
            final RadioGroup radioGroup = (RadioGroup) wrapper.findViewById(R.id.radio_group);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any checked id other than R.id.all sets showAll to false.
                    showAll = checkedId == R.id.all;
                    dataManager.refresh();
                }
            });
            wrapper.setTag(viewHolder);
        }

        if (viewHolder != null) {
            bindSortHeader(viewHolder.priceSortView, viewHolder.priceTriangle, "成交价", 1);
            bindSortHeader(viewHolder.volumeSortView, viewHolder.volumeTriangle, volumeTitle, 2);
            bindSortHeader(viewHolder.bidRateSortView, viewHolder.bidRateTriangle, "竞买率", 3);
            bindSortHeader(viewHolder.proportionSortView, viewHolder.proportionTriangle, "占比", 4);
        }
        return wrapper;
    }

    private void bindSortHeader(TextView targetView, final ImageView targetImgView,
                                String title, final int sortBy) {
        targetView.setText(title);

        // With no data both values fall to 0, which matches no column, so every arrow shows
        // unsorted.
        int currentSortBy = data != null ? data.mSortBy : 0;
        int currentOrderBy = data != null ? data.mOrderBy : 0;
        if (currentSortBy == sortBy) {
            // orderBy 2 (ascending) shows the up arrow; 1 or any other value shows the down arrow.
            if (currentOrderBy == 2) {
                targetImgView.setImageDrawable(
                    SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
            } else {
                targetImgView.setImageDrawable(
                    SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
            }
        } else {
            targetImgView.setImageDrawable(
                SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
        }
        // When isSevenOrMoreOsVersion is true, the header's parent gets a touch listener that
        // sorts on ACTION_UP and returns true, consuming every event of the gesture. Otherwise a
        // plain click listener is used. Either way, the listener is replaced on each bind.
        if (JarEnv.isSevenOrMoreOsVersion()) {
            if (targetView.getParent() instanceof View) {
                ((View) targetView.getParent()).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            toggleSort(sortBy);
                        }
                        return true;
                    }
                });
            }
        } else {
            if (targetView.getParent() instanceof View) {
                ((View) targetView.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleSort(sortBy);
                    }
                });
            }
        }
    }

    /**
     * Tapping the active column flips the order between 1 and 2; tapping another column switches
     * to it in descending order. For example, from volume descending, tapping volume gives
     * ascending, then tapping price gives price descending. Requires data to be set.
     */
    private void toggleSort(int sortBy) {
        if (data.mSortBy == sortBy) {
            if (data.mOrderBy == 2) {
                data.mOrderBy = 1;
            } else {
                data.mOrderBy = 2;
            }
        } else {
            // 默认降序
            data.mSortBy = sortBy;
            data.mOrderBy = 1;
        }

        // Both branches pass on data.mOrderBy, which is already 1 or 2 at this point.
        if (data.mOrderBy == 1) { // 降序
            sortItems(sortBy, 1);
        } else { // 升序
            sortItems(sortBy, 2);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Rebuilds the list by insertion. Each item goes before the first placed item it beats,
     * strictly greater for descending or strictly less for ascending, and otherwise at the end, so
     * equal values keep their incoming order. For example, volumes 5, 9, 7 in descending order
     * give [5], then [9,5], then 7 lands before 5 for [9,7,5]. The sort column and order are also
     * stored on data.
     */
    private Level2FenJiaDetailData sortItems(int sortBy, int orderBy) {
        Level2FenJiaDetailData result = this.data;
        result.mSortBy = sortBy;
        result.mOrderBy = orderBy;
        ArrayList<FenJiaDetailItemData> orderedList = new ArrayList<FenJiaDetailItemData>();
        ArrayList<FenJiaDetailItemData> originList = this.data.list;
        // Reset before the loop so values from the previous list do not survive. longestVolumeText
        // stays null for an empty list.
        maxVolume = 0;
        longestVolumeText = null;
        for (FenJiaDetailItemData origin : originList) {
            // 寻找成交量最大值
            if (origin.volume > maxVolume) {
                maxVolume = origin.volume;
            }

            // 寻找最长的成交量展示文本
            String text = CJLNumTextUtil.getInstance().formatStockNumber(stockData, origin.volume, 1);
            // Compares character count of the formatted text, not the numeric value; among equal
            // lengths the first one found wins.
            if (longestVolumeText == null || longestVolumeText.length() < text.length()) {
                longestVolumeText = text;
            }

            // 查找插入的位置
            boolean isInsert = false;
            for (int i = 0, len = orderedList.size(); i < len; i++) {
                FenJiaDetailItemData existItem = orderedList.get(i);
                double newValue;
                double exitValue;
                switch (sortBy) {
                    case 1:
                        newValue = origin.bargainPrice.doubleValue;
                        exitValue = existItem.bargainPrice.doubleValue;
                        break;
                    case 2:
                        newValue = origin.volume;
                        exitValue = existItem.volume;
                        break;
                    case 3:
                        newValue = origin.bidRate;
                        exitValue = existItem.bidRate;
                        break;
                    case 4:
                        newValue = origin.proportion;
                        exitValue = existItem.proportion;
                        break;
                    // An unknown sortBy compares 0 with 0, never inserts early, and so keeps the
                    // incoming order.
                    default:
                        newValue = 0;
                        exitValue = 0;
                }

                if (orderBy == 1) { // 降序
                    if (newValue > exitValue) {
                        orderedList.add(i, origin);
                        isInsert = true;
                        break;
                    }
                } else { // 升序
                    if (newValue < exitValue) {
                        orderedList.add(i, origin);
                        isInsert = true;
                        break;
                    }
                }
            }

            if (!isInsert) {
                orderedList.add(origin);
            }
        }

        // The returned object is this.data itself, now holding the new list.
        result.list = orderedList;

        return result;
    }

    /**
     * Caches the header's child views in its tag so a reused header skips the lookups.
     */
    private static class StockDetailViewHolder {
        TextView dealCountView;
        TextView totalAmountView;
        TextView totalVolumeView;
        TextView avgPriceView;
        private BasicPieChartView pieChart;
        private ImageView buyIcon;
        private ImageView saleIcon;
        private TextView buyDesView;
        private TextView saleDesView;
        private TextView peaceDesView;
        private TextView volumeLabelView;
        private TextView countLabelView;
    }

    /**
     * Caches one price row's child views.
     */
    private static class FenJiaItemDetailViewHolder {
        TextView priceView;
        TextView volumeView;
        TextView volumePaddingView;
        TextView bidRateView;
        TextView proportionView;
        BarChart barChart;
    }

    /**
     * Caches the sort bar's four titles and their arrow images.
     */
    private static class SwitcherViewHolder {
        TextView priceSortView;
        TextView volumeSortView;
        TextView bidRateSortView;
        TextView proportionSortView;
        ImageView priceTriangle;
        ImageView volumeTriangle;
        ImageView bidRateTriangle;
        ImageView proportionTriangle;
    }

    /**
     * Called by the adapter when the all/other radio choice changes.
     */
    public interface IDataManager {
        void refresh();
    }
}
