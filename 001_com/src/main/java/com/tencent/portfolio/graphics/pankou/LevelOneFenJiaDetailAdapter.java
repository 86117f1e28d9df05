/*
 * Backs a list of per-price trade rows, with a header row at position 0 that shows sortable column
 * labels and an "all / top" radio filter, followed by one row per entry of
 * `detailData.fenJiaDetailList`. New data enters through `setDetailData`, which may trim the list
 * to the 20 highest volumes. It then re-sorts through `sortDetailList`, which also recomputes
 * `maxVolume` and `longestVolumeText` for the rows to use when drawing. The sort column and
 * direction live on the held `FenJiaDetailData` object (`mSortBy`, `mOrderBy`), so they survive
 * data refreshes and drive both the header triangles and `toggleSort`. The radio group only
 * records `showAll` and calls `dataManager.onFilterChanged`, so `setDataManager` must be called
 * before the header can be used, and the filter applies on the next `setDetailData`.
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

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.utils.BarChart;

import java.util.ArrayList;
import java.util.Arrays;

public class LevelOneFenJiaDetailAdapter extends BaseAdapter {
    /**
     * Two row layouts: the sort/filter header, and the detail row, so recycled views are only
     * offered to rows of the same kind.
     */
    private static final int VIEW_TYPE_COUNT = 2;
    private static final int ITEM_SWITCHER = 0;
    private static final int ITEM_DETAIL = 1;
    /**
     * Row cap applied by `limitToTopVolume` when the filter is not set to show all.
     */
    private static final int MAX_ITEMS = 20;
    /**
     * Sort keys and directions are stored into `detailData.mSortBy` and `mOrderBy`, and compared
     * against them in `setupSortHeader` and `toggleSort`.
     */
    private static final int SORT_BY_BARGAIN_PRICE = 1;
    private static final int SORT_BY_VOLUME = 2;
    private static final int SORT_BY_BID_RATE = 3;
    private static final int SORT_BY_PROPORTION = 4;
    private static final int ORDER_BY_DESC = 1;
    private static final int ORDER_BY_ASC = 2;
    /**
     * Largest parsed volume seen in the last `sortDetailList` pass, or 0 if none is positive;
     * passed as the first chart value of every row.
     */
    public double maxVolume;
    private IDataManager dataManager;
    private LayoutInflater inflater = null;
    /**
     * Widest formatted volume of the current list, set as text of each row's padding view.
     */
    private String longestVolumeText;
    private FenJiaDetailData detailData;
    /**
     * Starts true, so the first data set is never trimmed until the user picks the other radio
     * option.
     */
    private boolean showAll = true;
    private String volumeUnit = "手";
    /**
     * Header label for the volume column, replaced in the constructor for some boards.
     */
    private String volumeHeader = "成交量(手)";
    private BaseStockData stockData;

    /**
     * A null `stockData` keeps the default lot label; STAR-board stocks switch the header to
     * shares, and ChiNext stocks keep lots with an auction-volume label.
     */
    public LevelOneFenJiaDetailAdapter(Context context, BaseStockData stockData) {
        inflater = LayoutInflater.from(context);
        this.stockData = stockData;
        if (this.stockData != null) {
            if (this.stockData.isHSGP_A_KCB()) {
                /**
                 * 科创板，成交量单位改为股
                 */
                volumeUnit = "股";
                volumeHeader = "竞价成交(股)";
            } else if (this.stockData.isHSGP_A_CYB()) {
                /**
                 * 创业板，成交量单位保持手
                 */
                volumeHeader = "竞价成交(手)";
            }
        }
    }

    public void setDataManager(IDataManager manager) {
        this.dataManager = manager;
    }

    /**
     * `getCount` always counts the header, so a count of 1 or less means the list is null or
     * empty.
     */
    public boolean hasNoData() {
        return getCount() <= 1;
    }

    @Override
    public int getCount() {
        // One extra position for the header row; detail index is position minus one.
        if (detailData != null && detailData.fenJiaDetailList != null) {
            return detailData.fenJiaDetailList.size() + 1;
        }
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a data item, so callers cannot fetch row data through
        // this.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_SWITCHER;
        }
        return ITEM_DETAIL;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        QLog.de("lx","getItemViewType::::::::::::::::::::" + getItemViewType(position));
        if (getItemViewType(position) == ITEM_SWITCHER) {
            view = getSwitcherView(convertView, parent);
        } else if (ITEM_DETAIL == getItemViewType(position)) {
            // Shift past the header: list position 1 maps to list index 0.
            int pos = position - 1;
            if (detailData.fenJiaDetailList != null) {
                QLog.de("lx","pos::::::::::::::::::::" + pos +"position::" + position);
                view = bindDetailItemView(convertView, parent, detailData.fenJiaDetailList.get(pos));
            }
        }
        return view;
    }

    /**
     * 设置分价明细数据。
     *
     * @param detailData - 分价明细数据
     */
    public void setDetailData(FenJiaDetailData detailData) {
        // Trimming happens only in "top" mode and only above 20 entries, which keeps `subList(0,
        // MAX_ITEMS)` in range; it replaces the list on the passed-in object.
        if (!showAll && detailData != null && detailData.fenJiaDetailList != null
                && detailData.fenJiaDetailList.size() > MAX_ITEMS) {
            detailData.fenJiaDetailList = this.limitToTopVolume(detailData.fenJiaDetailList);
        }
        // The first data object is kept and sorted by volume, descending. Later calls keep that
        // object and its sort state and swap only the list, so a user who chose bid rate ascending
        // stays on that order after a refresh.
        if (this.detailData == null) {
            this.detailData = detailData;
            sortDetailList(SORT_BY_VOLUME, ORDER_BY_DESC);
        } else {
            this.detailData.fenJiaDetailList = detailData.fenJiaDetailList;
            sortDetailList(this.detailData.mSortBy, this.detailData.mOrderBy);
        }
        notifyDataSetChanged();
    }

    /**
     * 分价明细列表项。
     *
     * @param view - 重用视图
     * @param parent - 父视图容器
     * @param item - 数据项
     * @return 一个分价明细列表项视图
     */
    protected View bindDetailItemView(View view, ViewGroup parent, FenJiaDetailData.FenJiaDetailItemData item) {
        LinearLayout detailView = null;
        FenJiaItemDetailViewHolder holder = null;
        // A recycled view is reused only if its tag is a detail holder; otherwise a fresh row is
        // inflated and its child views cached in the tag.
        if (view != null && view.getTag() instanceof FenJiaItemDetailViewHolder) {
            detailView = (LinearLayout) view;
            holder = (FenJiaItemDetailViewHolder) view.getTag();
        }
        if (detailView == null && inflater != null) {
            detailView = (LinearLayout) inflater.inflate(R.layout.level2_pankou_fenjia_detail_list_item, parent, false);
            holder = new FenJiaItemDetailViewHolder();
            holder.priceText = (TextView) detailView.findViewById(R.id.pankou_fenjia_detail_item_price);
            holder.volumeText = (TextView) detailView.findViewById(R.id.pankou_fenjia_detail_item_volume);
            holder.volumePaddingText = (TextView) detailView.findViewById(R.id.pankou_fenjia_detail_item_volume_padding);
            holder.bidRateText = (TextView) detailView.findViewById(R.id.pankou_fenjia_detail_item_bidrate);
            holder.chart = (BarChart) detailView.findViewById(R.id.pankou_fenjia_detail_item_chart);
            holder.proportionText = (TextView) detailView.findViewById(R.id.pankou_fenjia_detail_item_proportion);
            detailView.setTag(holder);
        }

        holder.priceText.setText(item.bargainPrice.toString());
        // Filling the padding view with the widest value keeps the volume column the same width on
        // every row.
        holder.volumePaddingText.setText(longestVolumeText);
        // Volume strings are parsed with `TPDouble` and reformatted with one significant-digit
        // setting, the same call used to measure `longestVolumeText`.
        holder.volumeText.setText(formatVolume(TPDouble.parseDouble(item.volume), 1));
        holder.bidRateText.setText(String.format("%s%%", item.bidRate));
        holder.proportionText.setText(String.format("%s%%", item.proportion));
        // Chart values are ordered as the shared maximum, then buy, sell and mid volumes of this
        // row, so each row is drawn against the same maximum.
        holder.chart.setData(Arrays.asList(new Double[]{maxVolume, item.buyVolume, item.sellVolume, item.midVolume}));

        return detailView;
    }

    private String formatVolume(double volume, int significantDigit) {
        return FormatCjlUtil.formatAmount(volume, significantDigit);
    }

    /**
     * 分价明细列表切换栏。
     *
     * @param view - 重用视图。
     * @param parent - 父视图容器。
     * @return 一个分价明细列表切换栏视图。
     */
    protected View getSwitcherView(View view, ViewGroup parent) {
        LinearLayout switcherView = null;
        SwitcherViewHolder holder = null;
        // The radio listener is attached only when the header is inflated; recycled headers keep
        // the listener from inflation.
        if (view != null && view.getTag() instanceof SwitcherViewHolder) {
            switcherView = (LinearLayout) view;
            holder = (SwitcherViewHolder) view.getTag();
        }
        if (switcherView == null && inflater != null) {
            switcherView = (LinearLayout) inflater.inflate(R.layout.level2_pankou_fenjia_detail_list_item_sort_switcher, parent, false);
            holder = new SwitcherViewHolder();
            holder.priceLabel = (TextView) switcherView.findViewById(R.id.pankou_fenjia_item_sort_bargainprice);
            holder.volumeLabel = (TextView) switcherView.findViewById(R.id.pankou_fenjia_item_sort_volume);
            holder.bidRateLabel = (TextView) switcherView.findViewById(R.id.pankou_fenjia_item_sort_bidRate);
            holder.proportionLabel = (TextView) switcherView.findViewById(R.id.pankou_fenjia_item_sort_proportion);
            holder.priceTriangle = (ImageView) switcherView.findViewById(R.id.pankou_fenjia_item_float_bargainprice_triangle);
            holder.volumeTriangle = (ImageView) switcherView.findViewById(R.id.pankou_fenjia_item_float_volume_triangle);
            holder.bidRateTriangle = (ImageView) switcherView.findViewById(R.id.pankou_fenjia_item_float_bidRate_triangle);
            holder.proportionTriangle = (ImageView) switcherView.findViewById(R.id.pankou_fenjia_item_float_proportion_triangle);

            RadioGroup radioGroup = (RadioGroup) switcherView.findViewById(R.id.radio_group);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Only the "all" button sets `showAll`; any other checked id switches to
                    // top-20 mode. The manager callback throws if `setDataManager` was never
                    // called.
                    showAll = (checkedId == R.id.all);
                    dataManager.onFilterChanged();
                }
            });

            switcherView.setTag(holder);
        }
        // Labels and triangles are re-set on every bind, so after `toggleSort` calls
        // `notifyDataSetChanged` the header shows the new sort state.
        setupSortHeader(holder.priceLabel, holder.priceTriangle,
                "成交价", SORT_BY_BARGAIN_PRICE);
        setupSortHeader(holder.volumeLabel, holder.volumeTriangle,
                volumeHeader, SORT_BY_VOLUME);
        setupSortHeader(holder.bidRateLabel, holder.bidRateTriangle,
                "竞买率", SORT_BY_BID_RATE);
        setupSortHeader(holder.proportionLabel, holder.proportionTriangle,
                "占比", SORT_BY_PROPORTION);

        return switcherView;
    }

    private void setupSortHeader(TextView sortLabel,
                                 ImageView sortTriangle, String text, final int sortBy) {
        sortLabel.setText(text);
        // The active column shows up for ascending and down for descending, and every other column
        // shows the unsorted icon; before any data arrives all four show unsorted.
        if (detailData != null && detailData.mSortBy == sortBy) {
            if (detailData.mOrderBy == ORDER_BY_ASC) {
                sortTriangle.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
            } else {
                sortTriangle.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
            }
        } else {
            sortTriangle.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
        }
        // On newer OS versions a touch listener is used, and sorting fires on ACTION_UP, on
        // release. Returning true consumes the whole gesture. Older versions use
        // a plain click listener.
        if (JarEnv.isSevenOrMoreOsVersion()) {
            // The listener goes on the label's parent, so the whole column cell is the tap target;
            // each bind replaces the previous listener.
            if (sortLabel.getParent() instanceof View) {
                ((android.view.View) sortLabel.getParent()).setOnTouchListener(new android.view.View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            toggleSort(sortBy);
                        }
                        return true;
                    }
                });
            }
        } else if (sortLabel.getParent() instanceof View) {
            ((android.view.View) sortLabel.getParent()).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSort(sortBy);
                }
            });
        }
    }

    /**
     * Tapping the active column flips direction; tapping another column selects it, starting
     * descending. From volume descending, a volume tap gives ascending, and a price tap gives
     * price descending. With no data yet, taps do nothing.
     */
    private void toggleSort(int sortBy) {
        if (detailData != null) {
            if (detailData.mSortBy == sortBy) {
                if (detailData.mOrderBy == ORDER_BY_ASC) {
                    detailData.mOrderBy = ORDER_BY_DESC;
                } else {
                    detailData.mOrderBy = ORDER_BY_ASC;
                }
            } else {
                detailData.mSortBy = sortBy;
                detailData.mOrderBy = ORDER_BY_DESC;
            }

            if (detailData.mOrderBy == ORDER_BY_DESC) {
                sortDetailList(sortBy, ORDER_BY_DESC);
            } else {
                sortDetailList(sortBy, ORDER_BY_ASC);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 展现指定顺序的分价明细列表，同时更新最大成交量和最长的成交量文本。
     *
     * @param sortBy - 用于比较的成员项。
     * @param orderBy - 排序规则。
     * @return 排序后的数据项。
     */
    private FenJiaDetailData sortDetailList(int sortBy, int orderBy) {
        // 重置排序规则
        detailData.mSortBy = sortBy;
        // Sort state is stored before the null-list check, so it is kept even when there is
        // nothing to sort.
        detailData.mOrderBy = orderBy;

        ArrayList<FenJiaDetailData.FenJiaDetailItemData> sortedDatas = new ArrayList<FenJiaDetailData.FenJiaDetailItemData>();
        ArrayList<FenJiaDetailData.FenJiaDetailItemData> datas = detailData.fenJiaDetailList;
        // With a null list the early return leaves `maxVolume` and `longestVolumeText` at their
        // previous values.
        if (datas == null) {
            return detailData;
        }

        double volume;
        // Reset before the scan so values from an earlier data set do not carry over.
        maxVolume = 0;
        longestVolumeText = null;
        for (FenJiaDetailData.FenJiaDetailItemData data : datas) {
            volume = TPDouble.parseDouble(data.volume);
            if (volume > maxVolume) {
                maxVolume = volume;
            }

            String formattedVolume = formatVolume(volume, 1);
            // longestVolumeText is reset on each sort, so it reflects only the current data set.
            // Each row puts it in an invisible padding view so the volume column keeps the width
            // of the widest current value.
            if (longestVolumeText == null
                    || longestVolumeText.length() < formattedVolume.length()) {
                longestVolumeText = formattedVolume;
            }

            // Each item is inserted into a new list before the first element it beats, giving an
            // insertion sort that parses values on every comparison.
            boolean added = false;
            int listSize = sortedDatas.size();
            double dataValue = 0.0d;
            double dataValue2 = 0.0d;
            for (int i = 0; i < listSize; i++) {
                FenJiaDetailData.FenJiaDetailItemData gridData2 = sortedDatas.get(i);
                // For an unknown key both values stay 0.0, nothing is inserted early, and items
                // keep their incoming order.
                switch (sortBy) {
                    case SORT_BY_VOLUME:
                        dataValue = TPDouble.parseDouble(data.volume);
                        dataValue2 = TPDouble.parseDouble(gridData2.volume);
                        break;
                    case SORT_BY_BID_RATE:
                        dataValue = TPDouble.parseDouble(data.bidRate);
                        dataValue2 = TPDouble.parseDouble(gridData2.bidRate);
                        break;
                    case SORT_BY_PROPORTION:
                        dataValue = TPDouble.parseDouble(data.proportion);
                        dataValue2 = TPDouble.parseDouble(gridData2.proportion);
                        break;
                    case SORT_BY_BARGAIN_PRICE:
                        dataValue = TPDouble.parseDouble(data.bargainPrice);
                        dataValue2 = TPDouble.parseDouble(gridData2.bargainPrice);
                        break;
                }

                // Comparisons are strict, so equal values land after existing ones and ties keep
                // arrival order. Volumes 5, 9, 5 descending build [5], then [9, 5], then [9, 5,
                // 5].
                if (orderBy == ORDER_BY_ASC) {
                    if (dataValue < dataValue2) {
                        sortedDatas.add(i, data);
                        added = true;
                        break;
                    }
                } else if (dataValue > dataValue2) {
                    sortedDatas.add(i, data);
                    added = true;
                    break;
                }
            }

            // Appended at the end when no smaller value (descending) or larger value (ascending)
            // was found, including the first item.
            if (!added) {
                sortedDatas.add(data);
            }
        }

        // The field is pointed at the new list; the caller's old list object is left in its
        // original order.
        detailData.fenJiaDetailList = sortedDatas;
        return detailData;
    }

    /**
     * Sorts by volume descending with the same strict-insertion rule, then keeps the first 20.
     * Callers guarantee more than 20 entries, so the sublist bounds hold.
     */
    private ArrayList<FenJiaDetailData.FenJiaDetailItemData> limitToTopVolume(ArrayList<FenJiaDetailData.FenJiaDetailItemData> source) {
        ArrayList<FenJiaDetailData.FenJiaDetailItemData> result = new ArrayList<FenJiaDetailData.FenJiaDetailItemData>();
        for (FenJiaDetailData.FenJiaDetailItemData data : source) {
            boolean added = false;
            double volume = TPDouble.parseDouble(data.volume);
            for (int i = 0, j = result.size(); i < j; i++) {
                double dataValue2 = TPDouble.parseDouble(result.get(i).volume);
                if (volume > dataValue2) {
                    result.add(i, data);
                    added = true;
                    break;
                }
            }
            if (!added) {
                result.add(data);
            }
        }

        // Copied into a new list so the result does not depend on the longer sorted list behind
        // `subList`.
        return new ArrayList<FenJiaDetailData.FenJiaDetailItemData>(result.subList(0, MAX_ITEMS));
    }

    /**
     * Child views of a detail row, stored in the row's tag so binding skips repeated
     * `findViewById` calls.
     */
    private static class FenJiaItemDetailViewHolder {
        TextView priceText;
        TextView volumePaddingText;
        TextView volumeText;
        TextView bidRateText;
        TextView proportionText;
        BarChart chart;
    }

    /**
     * Header label and triangle views, cached in the header's tag the same way.
     */
    private static class SwitcherViewHolder {
        TextView priceLabel;
        TextView volumeLabel;
        TextView bidRateLabel;
        TextView proportionLabel;
        ImageView priceTriangle;
        ImageView volumeTriangle;
        ImageView bidRateTriangle;
        ImageView proportionTriangle;
    }

    /**
     * Told when the user changes the all/top radio choice; the adapter itself only records the
     * choice in `showAll`.
     */
    public interface IDataManager {
        void onFilterChanged();
    }
}
