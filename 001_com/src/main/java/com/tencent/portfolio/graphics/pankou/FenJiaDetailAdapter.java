/*
 * Adapts one FenJiaDetailData into a pinned-section list with three row types. Position 0 is a
 * summary row with price, change percent and deal count, position 1 is a sort header that stays
 * pinned while scrolling, and each later position is one price level. setData stores or refreshes
 * the data, and header taps change the sort column or direction through onSortColumnClicked. Both
 * paths re-sort with sortDetailList, which rebuilds fenJiaDetailList on the shared data object.
 * The chosen column and direction live in that object's mSortBy and mOrderBy, so they carry over
 * to later responses.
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
import android.widget.TextView;

import com.hb.views.PinnedSectionListView;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

public class FenJiaDetailAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter
{
    private LayoutInflater                      mInflater = null;
    /**
     * Null until the first setData; getCount returns 0 until then, so no row is requested before
     * data exists.
     */
    private FenJiaDetailData                    mFenJiaData;
    /**
     * Used only to choose titles for stocks where isHSGP_A_KCB() is true; it may be null, and
     * every use checks for that.
     */
    private BaseStockData                       mStockData;

    public FenJiaDetailAdapter(Context context, BaseStockData stockData)
    {
        mInflater      = LayoutInflater.from(context);
        mStockData     = stockData;
    }

    @Override
    public int getCount() {
        int count = 0;
        if(null == mFenJiaData)
            return count;
        // Two fixed rows precede the items, so 5 price levels give 7 rows.
        count = mFenJiaData.fenJiaDetailList.size()+2;

        QLog.de("lx", "count::::::::::::::::::::"+(count));
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Rows are identified by position alone; no item object is returned.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        QLog.de("lx", "getItemViewType::::::::::::::::::::"+(getItemViewType(position)));

        // getItemViewType maps positions to rows: 0 is the summary, 1 the sort header, and
        // anything higher an item row.
        if (1 == getItemViewType(position))
        {
            view = getSwitcherView(convertView, parent);
        }
        else if (0 == getItemViewType(position))
        {
            view = getStockDetailView(convertView, parent);
        }
        else if (2 == getItemViewType(position))
        {
            // Subtracts the two fixed rows: position 6 reads list index 4.
            final int pos = position-2;

            if (null != this.mFenJiaData.fenJiaDetailList)
            {
                QLog.de("lx", "pos::::::::::::::::::::"+pos+"position::"+position);
                view = getFenJiaItemView(convertView, parent, this.mFenJiaData.fenJiaDetailList.get(pos));
            }
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values getItemViewType returns, so the list keeps a separate
        // recycle pool for each row type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return 0;
        }else if(position == 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only the sort header row pins to the top of the list.
        return viewType == 1;
    }

    public void setData(FenJiaDetailData data)
    {
        // On the first data, the list is sorted by price (column 1), descending.
        if(null == mFenJiaData)
        {
            mFenJiaData = data;
            mFenJiaData = sortDetailList(1, 1);
        }
        else
        {
            // zdf is copied as well, so the change percent shown in the summary row follows
            // the latest response.
            mFenJiaData.fenJiaDetailList = data.fenJiaDetailList;
            mFenJiaData.zdf = data.zdf;
            mFenJiaData.stockName = data.stockName;
            mFenJiaData.status = data.status;
            mFenJiaData.dealCount = data.dealCount;
            mFenJiaData.price = data.price;
            // Fields are copied into the existing object rather than replacing it, so mSortBy and
            // mOrderBy from earlier header taps remain and the fresh list is re-sorted by them.
            mFenJiaData = sortDetailList(mFenJiaData.mSortBy, mFenJiaData.mOrderBy);
        }

        // Redraws all three row types, including the summary row that reads the copied fields.
        notifyDataSetChanged();
    }

    //成交明细----------------------------------------------------------------------------------------
    private static class FenJiaItemDetailViewHolder {
        TextView priceView = null;
        TextView volumeView = null;
        TextView bidRateView = null;
        TextView proportionView = null;
    }

    /**
     * Fills an item row with price, volume, bid rate and proportion from itemData; the strings are
     * shown as received, with no number formatting.
     */
    protected View getFenJiaItemView(View convertView, ViewGroup parent, final FenJiaDetailData.FenJiaDetailItemData itemData)
    {
        final LinearLayout view;

        FenJiaItemDetailViewHolder holder = null;
        // A recycled view is reused only when its tag is this row type's holder; otherwise a fresh
        // row is inflated and given a new holder.
        if ((convertView != null) && (convertView.getTag() instanceof FenJiaItemDetailViewHolder)) {
            view = (LinearLayout) convertView;
            holder = (FenJiaItemDetailViewHolder) convertView.getTag();
        } else {
            view = null;
        }

        if (view == null) {
            if (this.mInflater != null) {
                LinearLayout newView = (LinearLayout) this.mInflater.inflate(R.layout.pankou_fenjia_detail_list_item, parent, false);

                holder = new FenJiaItemDetailViewHolder();
                holder.priceView = (TextView)newView.findViewById(R.id.pankou_fenjia_detail_item_price);
                holder.volumeView = (TextView)newView.findViewById(R.id.pankou_fenjia_detail_item_volume);
                holder.bidRateView = (TextView)newView.findViewById(R.id.pankou_fenjia_detail_item_bidrate);
                holder.proportionView = (TextView)newView.findViewById(R.id.pankou_fenjia_detail_item_proportion);

                newView.setTag(holder);

                if (holder == null) {
                    return newView;
                } else {
                    holder.priceView.setText(itemData.bargainPrice);
                    holder.volumeView.setText(itemData.volume);
                    // Rate and proportion get a percent sign appended, so a bidRate of 45.6 shows
                    // as 45.6%.
                    holder.bidRateView.setText(itemData.bidRate+"%");
                    holder.proportionView.setText(itemData.proportion + "%");

                    return newView;
                }
            }
        }

        if (holder == null) {
            return view;
        } else {
            holder.priceView.setText(itemData.bargainPrice);
            holder.volumeView.setText(itemData.volume);
            holder.bidRateView.setText(itemData.bidRate+"%");
            holder.proportionView.setText(itemData.proportion + "%");

            return view;
        }
    }


    //股票价格、涨跌幅、成交额------------------------------------------------------------------------------
    static private class StockDetailViewHolder {
        TextView priceView = null;
        TextView changeView = null;
        TextView dealCountView = null;
        TextView dealCountTitleView = null;
    }

    /**
     * Fills the summary row from mFenJiaData; it is reached only after setData, because getCount
     * is 0 before that.
     */
    protected View getStockDetailView(View convertView, ViewGroup parent)
    {
        final LinearLayout view;

        StockDetailViewHolder holder = null;
        if ((convertView != null) && (convertView.getTag() instanceof StockDetailViewHolder)) {
            view = (LinearLayout) convertView;
            holder = (StockDetailViewHolder) convertView.getTag();
        } else {
            view = null;
        }

        if (view == null) {
            if (this.mInflater != null) {
                LinearLayout newView = (LinearLayout) this.mInflater.inflate(R.layout.pankou_fenjia_detail_list_item_stockdetail, parent, false);

                holder = new StockDetailViewHolder();
                holder.priceView = (TextView)newView.findViewById(R.id.pankou_fenjia_item_stockdetail_price);
                holder.changeView = (TextView)newView.findViewById(R.id.pankou_fenjia_item_stockdetail_zdf);
                holder.dealCountView = (TextView)newView.findViewById(R.id.pankou_fenjia_item_stockdetail_deatcount);
                holder.dealCountTitleView = (TextView)newView.findViewById(R.id.pankou_fenjia_item_stockdetail_deatcount_title);

                newView.setTag(holder);

                if (holder == null) {
                    return newView;
                } else {
                    holder.priceView.setText(this.mFenJiaData.price);
                    // Price and change text both take the colour chosen from the parsed change
                    // percent, so the price is coloured by the direction of the change.
                    TextViewUtil.updateColorByValue(holder.priceView, TPDouble.parseDouble(this.mFenJiaData.zdf));
                    TextViewUtil.updateColorByValue(holder.changeView, TPDouble.parseDouble(this.mFenJiaData.zdf));
                    // A plus sign is added unless the string already holds a minus: 1.23 shows as
                    // +1.23%, -0.50 as -0.50%, and 0.00 as +0.00%.
                    if(!this.mFenJiaData.zdf.contains("-"))
                        holder.changeView.setText("+"+this.mFenJiaData.zdf+"%");
                    else
                        holder.changeView.setText(this.mFenJiaData.zdf+"%");

                    holder.dealCountView.setText(this.mFenJiaData.dealCount);

                    // For stocks where isHSGP_A_KCB() is true, the deal count title is replaced;
                    // otherwise the title from the layout stays.
                    if(null != mStockData && mStockData.isHSGP_A_KCB())
                        holder.dealCountTitleView.setText("竞价成交总量");
                    return newView;
                }
            }
        }

        if (holder == null) {
            return view;
        } else {
            holder.priceView.setText(this.mFenJiaData.price);
            TextViewUtil.updateColorByValue(holder.priceView, TPDouble.parseDouble(this.mFenJiaData.zdf));
            TextViewUtil.updateColorByValue(holder.changeView, TPDouble.parseDouble(this.mFenJiaData.zdf));
            if(!this.mFenJiaData.zdf.contains("-"))
                holder.changeView.setText("+"+this.mFenJiaData.zdf+"%");
            else
                holder.changeView.setText(this.mFenJiaData.zdf+"%");

            holder.dealCountView.setText(this.mFenJiaData.dealCount);
            if(null != mStockData && mStockData.isHSGP_A_KCB())
                holder.dealCountTitleView.setText("竞价成交总量");
            return view;
        }
    }


    //排序切换栏----------------------------------------------------------------------------------------
    static private class SwitcherViewHolder {
        TextView priceView = null;
        TextView volumeView = null;
        TextView bidRateView = null;
        TextView proportionView = null;
        ImageView priceArrow = null;
        ImageView volumeArrow = null;
        ImageView bidRateArrow = null;
        ImageView proportionArrow = null;

        ImageView priceTriangle = null;
        ImageView volumeTriangle = null;
        ImageView bidRateTriangle = null;
        ImageView proportionTriangle = null;
    }

    /**
     * Builds or reuses the sort header row; its title listeners call back into this adapter, which
     * re-sorts and redraws.
     */
    protected View getSwitcherView(View convertView, ViewGroup parent) {
        final LinearLayout view;

        SwitcherViewHolder holder = null;

        if ((convertView != null) && (convertView.getTag() instanceof SwitcherViewHolder)) {
            view = (LinearLayout) convertView;
            holder = (SwitcherViewHolder) convertView.getTag();
        } else {
            view = null;
        }

        if (view == null) {
            if (this.mInflater != null) {
                LinearLayout newView = (LinearLayout) this.mInflater.inflate(R.layout.pankou_fenjia_detail_list_item_sort_switcher, parent, false);

                holder = new SwitcherViewHolder();

                holder.priceView = (TextView)newView.findViewById(R.id.pankou_fenjia_item_sort_bargainprice);
                holder.volumeView = (TextView)newView.findViewById(R.id.pankou_fenjia_item_sort_volume);
                holder.bidRateView = (TextView)newView.findViewById(R.id.pankou_fenjia_item_sort_bidRate);
                holder.proportionView = (TextView)newView.findViewById(R.id.pankou_fenjia_item_sort_proportion);


                holder.priceArrow = (ImageView)newView.findViewById(R.id.pankou_fenjia_item_float_bargainprice_arrow);
                holder.volumeArrow = (ImageView)newView.findViewById(R.id.pankou_fenjia_item_float_volume_arrow);
                holder.bidRateArrow = (ImageView)newView.findViewById(R.id.pankou_fenjia_item_float_bidRate_arrow);
                holder.proportionArrow = (ImageView)newView.findViewById(R.id.pankou_fenjia_item_float_proportion_arrow);

                holder.priceTriangle = (ImageView)newView.findViewById(R.id.pankou_fenjia_item_float_bargainprice_triangle);
                holder.volumeTriangle = (ImageView)newView.findViewById(R.id.pankou_fenjia_item_float_volume_triangle);
                holder.bidRateTriangle = (ImageView)newView.findViewById(R.id.pankou_fenjia_item_float_bidRate_triangle);
                holder.proportionTriangle = (ImageView)newView.findViewById(R.id.pankou_fenjia_item_float_proportion_triangle);

                newView.setTag(holder);

                if(null == holder)
                    return newView;

                // Volume and proportion titles depend on isHSGP_A_KCB(); the numbers passed to
                // bindSortHeader are the dataType codes that sortDetailList understands.
                String strVolume = (null != mStockData && mStockData.isHSGP_A_KCB())?"竞价成交(股)":"成交量(手)";
                String strProportion = (null != mStockData && mStockData.isHSGP_A_KCB())?"占比":"成交量占比";

                bindSortHeader(holder.priceView, holder.priceArrow, holder.priceTriangle, "成交价", 1);
                bindSortHeader(holder.volumeView,holder.volumeArrow,holder.volumeTriangle, strVolume, 2);
                bindSortHeader(holder.bidRateView,holder.bidRateArrow,holder.bidRateTriangle, "竞买率", 3);
                bindSortHeader(holder.proportionView,holder.proportionArrow,holder.proportionTriangle, strProportion, 4);
                return newView;
            }
        }

        if (holder == null) {
            return view;
        }
        else {
            String strVolume = (null != mStockData && mStockData.isHSGP_A_KCB())?"竞价成交(股)":"成交量(手)";
            String strProportion = (null != mStockData && mStockData.isHSGP_A_KCB())?"占比":"成交量占比";

            // A recycled header is rebound on every call so its arrows and listeners match the
            // current sort state.
            bindSortHeader(holder.priceView, holder.priceArrow, holder.priceTriangle, "成交价", 1);
            bindSortHeader(holder.volumeView,holder.volumeArrow,holder.volumeTriangle, strVolume, 2);
            bindSortHeader(holder.bidRateView,holder.bidRateArrow,holder.bidRateTriangle, "竞买率", 3);
            bindSortHeader(holder.proportionView,holder.proportionArrow,holder.proportionTriangle, strProportion, 4);
            return view;
        }
    }


    //添加排序
    private void bindSortHeader(TextView textView, final ImageView arrowView, ImageView triangleView, String title, final int sortColumn) {
        textView.setText(title);

        // Only the active sort column shows the direction arrow; the other columns show a neutral
        // triangle.
        if (mFenJiaData.mSortBy == sortColumn) {
            arrowView.setVisibility(View.VISIBLE);
            triangleView.setVisibility(View.GONE);
        } else {
            arrowView.setVisibility(View.GONE);
            triangleView.setVisibility(View.VISIBLE);
        }

        // The arrow image is set on every column but is visible only on the active one: up for
        // order 2 (ascending), down for order 1 (descending).
        if (mFenJiaData.mOrderBy == 2) {
            arrowView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_functionbar_arrow_up));
        } else {
            arrowView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_functionbar_arrow_down));
        }

        // When JarEnv.isSevenOrMoreOsVersion() is true, the header reacts to the finger lifting
        // rather than to a click. Returning true consumes every touch event, so no click listener
        // on that view would fire.
        if(JarEnv.isSevenOrMoreOsVersion()) {
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        onSortColumnClicked(sortColumn);
                    }
                    return true;
                }
            });
        }else {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSortColumnClicked(sortColumn);
                }
            });
        }
    }

    /**
     * Tapping the active column flips its direction between 1 and 2; tapping another column
     * selects it and starts at order 1, descending. For example, with mSortBy 2 and mOrderBy 1,
     * tapping column 2 gives order 2, then tapping column 3 gives column 3 with order 1.
     */
    private void onSortColumnClicked(int type) {
        if (this.mFenJiaData.mSortBy == type) {
            if (this.mFenJiaData.mOrderBy == 2) {
                this.mFenJiaData.mOrderBy = 1;
            } else {
                this.mFenJiaData.mOrderBy = 2;
            }
        } else {
            this.mFenJiaData.mSortBy = type;
            this.mFenJiaData.mOrderBy = 1;
        }

        // Both branches pass the value mOrderBy now holds; the list is then rebuilt, and the
        // adapter redraws.
        if (this.mFenJiaData.mOrderBy == 1) {
            this.mFenJiaData = sortDetailList(type, 1);
        } else	{
            this.mFenJiaData = sortDetailList(type, 2);
        }

        this.notifyDataSetChanged();
    }

    /**
     * sort detailList
     *
     * @param dataType
     *            -- 排序数据类型 (1、成交价， 2、成交量，3、竞买率，4、成交量占比）
     * @param orderBy
     *            -- 1:降序  2:升序
     * @return the sorted data
     */
    private FenJiaDetailData sortDetailList(int dataType, int orderBy) {
        // Insertion sort into a new list: each item goes in front of the first already placed item
        // it beats, or at the end if it beats none. Equal values do not beat each other, so they
        // keep their input order. Example, descending with values 3, 5, 5, 1: [3], then 5 goes
        // before 3 giving [5, 3], the second 5 does not beat the first and goes before 3 giving
        // [5, 5, 3], and 1 beats nothing and is appended: [5, 5, 3, 1]. The cost grows with the
        // square of the list length.
        ArrayList<FenJiaDetailData.FenJiaDetailItemData> resultList = new ArrayList<FenJiaDetailData.FenJiaDetailItemData>();
        double preNumber, nodeNumber;
        // Values are compared as doubles parsed by TPDouble, not as strings, so 10 sorts above 9.
        String preNumberString = "0.00";
        String nodeNumberString = "0.00";
        boolean isInsert;

        for (FenJiaDetailData.FenJiaDetailItemData detailItemData: mFenJiaData.fenJiaDetailList) {
            int resultSize = resultList.size();
            isInsert = false;
            for (int i = 0; i < resultSize; i++) {
                FenJiaDetailData.FenJiaDetailItemData oldItem = (FenJiaDetailData.FenJiaDetailItemData)(resultList.get(i));
                // Picks the same field from the new item and from the placed item, according to
                // the chosen column.
                switch (dataType) {
                    case 1: {
                        preNumberString = detailItemData.bargainPrice;
                        nodeNumberString = oldItem.bargainPrice;
                        break;
                    }
                    case 2: {
                        preNumberString = detailItemData.volume;
                        nodeNumberString = oldItem.volume;
                        break;
                    }
                    case 3: {
                        preNumberString = detailItemData.bidRate;
                        nodeNumberString = oldItem.bidRate;
                        break;
                    }
                    case 4: {
                        preNumberString = detailItemData.proportion;
                        nodeNumberString = oldItem.proportion;
                        break;
                    }
                    default:
                        break;
                }

                // Order 1 inserts before the first placed item with a strictly smaller value
                // (descending); order 2 inserts before the first with a strictly larger value
                // (ascending).
                if (orderBy == 1) {
                    preNumber = TPDouble.parseDouble(preNumberString);
                    nodeNumber = TPDouble.parseDouble(nodeNumberString);
                    if (preNumber > nodeNumber) {
                        resultList.add(i, detailItemData);
                        isInsert = true;
                        break;
                    }
                } else {
                    preNumber = TPDouble.parseDouble(preNumberString);
                    nodeNumber = TPDouble.parseDouble(nodeNumberString);
                    if (preNumber < nodeNumber) {
                        resultList.add(i, detailItemData);
                        isInsert = true;
                        break;
                    }
                }
            }

            // Covers the first item, for which the inner loop does not run, and any item that no
            // placed item lets in front.
            if (resultList.size() == 0 || isInsert == false ){
                resultList.add(detailItemData);
            }
        }

        /* replace */
        this.mFenJiaData.fenJiaDetailList = resultList;
        // The sorted list replaces the list on the same data object, which is returned; callers
        // assign it back to mFenJiaData.
        return this.mFenJiaData;
    }

}
