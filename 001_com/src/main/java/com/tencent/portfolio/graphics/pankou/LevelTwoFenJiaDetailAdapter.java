/*
 * Feeds a ListView with a level-two price-breakdown table. Row 0 is a header with four sortable
 * column titles and an all/partial radio group, and each later row shows one entry of a
 * Level2FenJiaDetailData. setData stores the data and reorders its list through sortData, which
 * also recomputes maxVolume and longestVolumeText, both used by every item row. Tapping a column
 * title calls toggleSort, which flips or resets the direction, re-sorts and refreshes the list.
 * The sort field and direction live on the shared data object (mSortBy, mOrderBy), so they carry
 * over to later setData calls.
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
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.stockquotezone.CJLNumTextUtil;
import com.tencent.portfolio.stockdetails.utils.BarChart;

import java.util.ArrayList;
import java.util.Arrays;

public class LevelTwoFenJiaDetailAdapter extends BaseAdapter
{
    private LayoutInflater inflater = null;
    /**
     * Largest item volume in the current list, recomputed by sortData and passed first to each
     * row's BarChart so all bars share one scale; stays 0 for an empty list.
     */
    public double maxVolume;
    private Level2FenJiaDetailData fenJiaData;
    private BaseStockData stockData;
    /**
     * Longest formatted volume string in the list, written into each row's padding TextView so
     * every row's volume column reserves the same width; null until sortData has run over a
     * non-empty list.
     */
    private String longestVolumeText;


    /**
     * True while the radio button with id all is checked; starts true and is exposed through
     * isShowAll for the data manager to read.
     */
    private boolean showAll = true;
    private IDataManager dataManager;
    /**
     * Called from the header's radio group after showAll is updated, so it must be set through
     * setDataManager before the user can change the radio selection.
     */
    public interface IDataManager {
        public void onDataChanged();
    }
    private String unit = "手";
    private String volumeHeader = "成交量(手)";

    public boolean isShowAll() {
        return showAll;
    }

    /**
     * When isHSGP_A_KCB is true the unit becomes 股 and the volume title 竞价成交(股); when only
     * isHSGP_A_CYB is true just the title changes; otherwise, including a null stockData, the
     * defaults remain.
     */
    public LevelTwoFenJiaDetailAdapter(Context context, BaseStockData stockData) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.stockData = stockData;

        if (this.stockData != null) {
            if (this.stockData.isHSGP_A_KCB()) {
                unit = "股";
                volumeHeader = "竞价成交(股)";
            } else if (this.stockData.isHSGP_A_CYB()) { // 创业板显示【竞价成交(手)】
                volumeHeader = "竞价成交(手)";
            }
        }
    }

    public void setDataManager(IDataManager dataManage) {
        this.dataManager = dataManage;
    }



    /**
     * getCount always includes the header row, so a count of 1 or less means there are no detail
     * rows.
     */
    public boolean hasNoData() {
        return getCount() <= 1;
    }

    @Override
    public int getCount() {
        // One extra row for the header at position 0; with null data or a null list only the
        // header is counted.
        return (this.fenJiaData!=null && this.fenJiaData.list!=null)
                 ? this.fenJiaData.list.size()+1
                : 1;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        QLog.de("lx", "getItemViewType::::::::::::::::::::" + getItemViewType(position) );

        if(getItemViewType(position) == 0) {
            return  bindSwitcherView(convertView, parent);
        }
        else if(1 == getItemViewType(position)) {
            // Position 0 is the header, so detail row n maps to list index n-1, e.g. position 3
            // shows list element 2.
            int pos = position - 1;
            if (this.fenJiaData!=null && this.fenJiaData.list!=null) {
                QLog.de("lx", "pos::::::::::::::::::::" + pos + "position::" + position);

                return bindDetailItemView(convertView, parent, this.fenJiaData.list.get(pos));
            }

        }
        return  null;

    }

    @Override
    public int getItemViewType(int position) {
        if (position==0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }



    /**
     * The first call keeps the given object and sorts it by volume, descending (sortBy 2, orderBy
     * 1). Later calls copy only list and index into the kept object, so the user's chosen field
     * and direction are reapplied. data and its list must be non-null, since sortData iterates the
     * list.
     */
    public void setData(Level2FenJiaDetailData data) {
        if (this.fenJiaData == null) {
            this.fenJiaData = data;
            this.sortData(2,1);
        } else {
            this.fenJiaData.list = data.list;
            this.fenJiaData.index = data.index;
            this.sortData(this.fenJiaData.mSortBy,this.fenJiaData.mOrderBy);
        }
        notifyDataSetChanged();
    }

    private static class FenJiaItemDetailViewHolder {
        TextView priceView;
        TextView volumeView;
        TextView volumePaddingView;
        TextView bidRateView;
        BarChart bidChart;
        TextView proportionView;
    }

    private static class SwitcherViewHolder {
        TextView priceTitle;
        TextView volumeTitle;
        TextView bidRateTitle;
        TextView proportionTitle;
        ImageView priceTriangle;
        ImageView volumeTriangle;
        ImageView bidRateTriangle;
        ImageView proportionTriangle;
    }

    /**
     * Reuses convertView only when its tag is an item holder; otherwise it inflates a new row and
     * caches its child views in a holder. The header carries a different holder type, so it is
     * never reused as an item row.
     */
    protected View bindDetailItemView(View v, ViewGroup parent, Level2FenJiaDetailData.FenJiaDetailItemData itemData) {
        LinearLayout view = null;
        FenJiaItemDetailViewHolder viewHolder = null;
        if (v!=null && v.getTag() instanceof FenJiaItemDetailViewHolder) {
            view = (LinearLayout) v;
            viewHolder = (FenJiaItemDetailViewHolder) v.getTag();
        }
        if (view == null && inflater!=null) {
            view  = (LinearLayout)inflater.inflate(R.layout.level2_pankou_fenjia_detail_list_item, parent, false);
            viewHolder = new FenJiaItemDetailViewHolder();
            viewHolder.priceView = (TextView)view.findViewById(R.id.pankou_fenjia_detail_item_price);
            viewHolder.volumeView = (TextView)view.findViewById(R.id.pankou_fenjia_detail_item_volume);
            viewHolder.volumePaddingView = (TextView)view.findViewById(R.id.pankou_fenjia_detail_item_volume_padding);
            viewHolder.bidRateView = (TextView)view.findViewById(R.id.pankou_fenjia_detail_item_bidrate);
            viewHolder.bidChart = (BarChart)view.findViewById(R.id.pankou_fenjia_detail_item_chart);
            viewHolder.proportionView = (TextView)view.findViewById(R.id.pankou_fenjia_detail_item_proportion);
            view.setTag(viewHolder);
        }

        viewHolder.priceView.setText(itemData.bargainPrice.toString());
        viewHolder.volumePaddingView.setText(longestVolumeText);
        viewHolder.volumeView.setText(CJLNumTextUtil.getInstance().formatStockNumber(this.stockData, itemData.volume, 1));
        viewHolder.bidRateView.setText(itemData.bidRate + "%");
        viewHolder.proportionView.setText(itemData.proportion+"%");
        // The chart receives maxVolume first as the scale, then the item's buy, sell and mid
        // volumes.
        viewHolder.bidChart.setData(Arrays.asList(maxVolume, itemData.buyVolume, itemData.sellVolume, itemData.midVolume));

        return view;
    }

    /**
     * Uses the same reuse rule as item rows. The radio listener is attached only when the header
     * is inflated, while titles and arrows are rebound on every call so they reflect the current
     * mSortBy and mOrderBy.
     */
    protected View bindSwitcherView(View v, ViewGroup parent) {
        LinearLayout view = null;
        SwitcherViewHolder viewHolder = null;
        if (v!=null && v.getTag() instanceof SwitcherViewHolder) {
            view = (LinearLayout) v;
            viewHolder = (SwitcherViewHolder) v.getTag();
        }
        if (view == null && inflater!=null) {
            view = (LinearLayout)inflater.inflate(R.layout.level2_pankou_fenjia_detail_list_item_sort_switcher, parent, false);
            viewHolder = new SwitcherViewHolder();
            viewHolder.priceTitle = (TextView) view.findViewById(R.id.pankou_fenjia_item_sort_bargainprice);
            viewHolder.volumeTitle = (TextView) view.findViewById(R.id.pankou_fenjia_item_sort_volume);
            viewHolder.bidRateTitle = (TextView) view.findViewById(R.id.pankou_fenjia_item_sort_bidRate);
            viewHolder.proportionTitle = (TextView) view.findViewById(R.id.pankou_fenjia_item_sort_proportion);
            viewHolder.priceTriangle = (ImageView) view.findViewById(R.id.pankou_fenjia_item_float_bargainprice_triangle);
            viewHolder.volumeTriangle = (ImageView) view.findViewById(R.id.pankou_fenjia_item_float_volume_triangle);
            viewHolder.bidRateTriangle = (ImageView) view.findViewById(R.id.pankou_fenjia_item_float_bidRate_triangle);
            viewHolder.proportionTriangle = (ImageView) view.findViewById(R.id.pankou_fenjia_item_float_proportion_triangle);
            RadioGroup group = (RadioGroup) view.findViewById(R.id.radio_group);
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // i is the newly checked button id; any button other than the one with id all
                    // sets showAll to false.
                    showAll = (i== R.id.all);
                    dataManager.onDataChanged();
                }
            });

            view.setTag(viewHolder);
        }

        // 排序字段: 1 成交价, 2 成交量, 3 竞买率, 4 占比
        bindSortHeader(viewHolder.priceTitle, viewHolder.priceTriangle, "成交价", 1);
        bindSortHeader(viewHolder.volumeTitle, viewHolder.volumeTriangle, volumeHeader, 2);
        bindSortHeader(viewHolder.bidRateTitle, viewHolder.bidRateTriangle, "竞买率", 3);
        bindSortHeader(viewHolder.proportionTitle, viewHolder.proportionTriangle, "占比", 4);

        return view;
    }

    /**
     * The arrow shows up when this column is the active sort with mOrderBy 2 (ascending), down
     * when it is active with any other order, and the unsorted icon otherwise. The tap handler
     * goes on the title's parent view. When isSevenOrMoreOsVersion is true it is a touch listener
     * that sorts on ACTION_UP and consumes every event; otherwise it is a click listener. Each
     * bind replaces the previous listener.
     */
    private void bindSortHeader( TextView title, ImageView triangle, String text, int sortBy) {
        title.setText(text);
        if (fenJiaData != null && fenJiaData.mSortBy == sortBy) {
            if (fenJiaData.mOrderBy==2) {
                triangle.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
            }
            else {
                triangle.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
            }
        }
        else {
            triangle.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
        }
        if (JarEnv.isSevenOrMoreOsVersion()) {
            if (title.getParent() instanceof View) {
                ((View) title.getParent()).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            toggleSort(sortBy);
                        }
                        return true;
                    }
                });
            }
        }
        else {
            if (title.getParent() instanceof View) {
                ((View) title.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleSort(sortBy);
                    }
                });
            }
        }
    }

    /**
     * Tapping the active column flips mOrderBy between 1 and 2; tapping another column selects it
     * with order 1. For example, with column 2 at order 1, tapping 2 gives order 2 and tapping 3
     * gives column 3 at order 1. Nothing happens before data is set.
     */
    private void toggleSort(int sortBy) {
        if (fenJiaData != null) {
            if (fenJiaData.mSortBy == sortBy) {
                if (fenJiaData.mOrderBy== 2) {
                    fenJiaData.mOrderBy = 1;
                }
                else {
                    fenJiaData.mOrderBy = 2;
                }
            }
            else {
                fenJiaData.mSortBy = sortBy;
                fenJiaData.mOrderBy = 1;
            }

            if (fenJiaData.mOrderBy == 1) {
                this.sortData(sortBy, 1);
            } else {
                this.sortData(sortBy, 2);
            }
            notifyDataSetChanged();
        }
    }

    // orderBy 为 1 时按降序插入，否则按升序插入
    private Level2FenJiaDetailData sortData(int sortBy, int orderBy) {
        // The field and direction are stored first so the header arrows and later setData calls
        // follow this sort.
        this.fenJiaData.mSortBy = sortBy;
        this.fenJiaData.mOrderBy = orderBy;
        // Builds a fresh list by insertion. Each item goes before the first entry it strictly
        // beats (greater for order 1, smaller otherwise) or at the end, so equal values keep their
        // original order. For example, descending volumes 5, 8, 5' give [5], then [8,5], then
        // [8,5,5'].
        ArrayList<Level2FenJiaDetailData.FenJiaDetailItemData> list = new ArrayList<Level2FenJiaDetailData.FenJiaDetailItemData>();
        ArrayList<Level2FenJiaDetailData.FenJiaDetailItemData> data = this.fenJiaData.list;
        // Recomputed here so maxVolume and longestVolumeText always match the current list.
        maxVolume = 0;
        longestVolumeText = null;
        for ( Level2FenJiaDetailData.FenJiaDetailItemData item : data) {
            if (item.volume > maxVolume) {
                maxVolume = item.volume;
            }

            // Width is measured on the formatted string rather than on the raw number, because the
            // formatted text is what the padding view displays.
            String vol = CJLNumTextUtil.getInstance().formatStockNumber(this.stockData, item.volume, 1);
            if (longestVolumeText == null || longestVolumeText.length() < vol.length()) {
                longestVolumeText = vol;
            }

            // For a sortBy outside 1 to 4, both values stay 0, no item beats another, and the
            // original order is kept.
            double itemValue, targetValue;
            boolean inserted = false;
            int count = list.size();
            for (int i=0;i<count;i++) {
                Level2FenJiaDetailData.FenJiaDetailItemData target = list.get(i);
                itemValue = 0;
                targetValue = 0;
                switch (sortBy) {
                    case 1:
                        itemValue = item.bargainPrice.doubleValue;
                        targetValue = target.bargainPrice.doubleValue;
                        break;
                    case 2:
                        itemValue = item.volume;
                        targetValue = target.volume;
                        break;
                    case 3:
                        itemValue = item.bidRate;
                        targetValue = target.bidRate;
                        break;
                    case 4:
                        itemValue = item.proportion;
                        targetValue = target.proportion;
                        break;
                    default:
                        break;
                }
                if (orderBy == 1) {
                    if (itemValue > targetValue) {
                        list.add(i,item);
                        inserted = true;
                        break;
                    }
                }
                else {
                    if (itemValue < targetValue) {
                        list.add(i,item);
                        inserted = true;
                        break;
                    }
                }
            }
            if (!inserted) {
                list.add(item);
            }
        }
        // The old list object is replaced rather than reordered, so a reference taken before this
        // call keeps the previous order.
        this.fenJiaData.list = list;

        return this.fenJiaData;
    }
}
