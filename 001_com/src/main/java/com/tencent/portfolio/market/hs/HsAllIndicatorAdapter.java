/*
 * Fills the HS all-indicators list from a list of HsIndicatorData, leaving the text of each row to
 * an IndicatorStrategy. getView inflates a row only when no recycled view is offered, stores its
 * looked-up views in a ViewHolder kept as the view's tag, and ties the row's horizontal scroll
 * view to the header's. The tie is one listener on the header scroll view for each inflated row,
 * so scrolling the header moves every row that was ever inflated. Recycled rows keep their
 * listener and only get their data bound again.
 */
package com.tencent.portfolio.market.hs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.hs.factory.IndicatorStrategy;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;

import java.util.List;

/**
 * Rows of the HS all-indicators list. The strategy fills the name, the code and up to twelve value
 * columns; each row's value columns scroll sideways with the header scroll view in headerLayout.
 */
public class HsAllIndicatorAdapter extends BaseAdapter {

    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context context;
    /**
     * Must contain hs_indicators_title_horizontal_view; getView uses that lookup without a null
     * check.
     */
    private LinearLayout headerLayout;
    /**
     * Held by reference and may be null; getCount then reports no rows.
     */
    private List<HsIndicatorData> dataList;
    /**
     * May be null, in which case getView binds nothing and a recycled row keeps the texts of its
     * last item.
     */
    private IndicatorStrategy strategy;

    /**
     * indicatorTextView0 to indicatorTextView11 hold the views item_right_1tv_item1 to
     * item_right_1tv_item12, one index lower than the id.
     */
    public static class ViewHolder {
        public TextView stockNameTextView;
        public TextView stockCodeTextView;
        public TextView indicatorTextView0;
        public TextView indicatorTextView1;
        public TextView indicatorTextView2;
        public TextView indicatorTextView3;
        public TextView indicatorTextView4;
        public TextView indicatorTextView5;
        public TextView indicatorTextView6;
        public TextView indicatorTextView7;
        public TextView indicatorTextView8;
        public TextView indicatorTextView9;
        public TextView indicatorTextView10;
        public TextView indicatorTextView11;
        ObserverLinkageHScrollView scrollView;
    }

    HsAllIndicatorAdapter(Context context, LinearLayout headerLayout, List<HsIndicatorData> dataList, IndicatorStrategy strategy) {
        this.context = context;
        this.headerLayout = headerLayout;
        this.dataList = dataList;
        this.strategy = strategy;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    void setDataList(List<HsIndicatorData> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions and a null list give null, which getView skips when binding.
        if (dataList != null && position >= 0 && position < dataList.size()) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when setDataList swaps the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root's layout attributes from the XML are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.hs_all_indicators_list_item_all, null);
            holder.stockNameTextView = (TextView) view.findViewById(R.id.hs_all_indicators_item_left1_stock_name_txt);
            holder.stockCodeTextView = (TextView) view.findViewById(R.id.hs_all_indicators_item_left1_stock_code_txt);
            holder.indicatorTextView0 = (TextView) view.findViewById(R.id.item_right_1tv_item1);
            holder.indicatorTextView1 = (TextView) view.findViewById(R.id.item_right_1tv_item2);
            holder.indicatorTextView2 = (TextView) view.findViewById(R.id.item_right_1tv_item3);
            holder.indicatorTextView3 = (TextView) view.findViewById(R.id.item_right_1tv_item4);
            holder.indicatorTextView4 = (TextView) view.findViewById(R.id.item_right_1tv_item5);
            holder.indicatorTextView5 = (TextView) view.findViewById(R.id.item_right_1tv_item6);
            holder.indicatorTextView6 = (TextView) view.findViewById(R.id.item_right_1tv_item7);
            holder.indicatorTextView7 = (TextView) view.findViewById(R.id.item_right_1tv_item8);
            holder.indicatorTextView8 = (TextView) view.findViewById(R.id.item_right_1tv_item9);
            holder.indicatorTextView9 = (TextView) view.findViewById(R.id.item_right_1tv_item10);
            holder.indicatorTextView10 = (TextView) view.findViewById(R.id.item_right_1tv_item11);
            holder.indicatorTextView11 = (TextView) view.findViewById(R.id.item_right_1tv_item12);
            holder.scrollView = (ObserverLinkageHScrollView) view.findViewById(R.id.item_scroll_container_scrollView);

            final ObserverLinkageHScrollView headScrollView = (ObserverLinkageHScrollView) headerLayout.findViewById(R.id.hs_indicators_title_horizontal_view);
            final ObserverLinkageHScrollView rowScrollView = holder.scrollView;
            // Each header scroll eases this row to the same offset with smoothScrollTo; the
            // listener is added only here, so a recycled row keeps the one it got when first
            // inflated.
            headScrollView.addScrollListener(new ObserverLinkageHScrollView.OnScrollChangedListener() {
                @Override
                public void onScrolled(int l, int t, int oldl, int oldt) {
                    rowScrollView.smoothScrollTo(l, t);
                }
            });
            // A new row starts at the header's current horizontal position.
            if (rowScrollView.getScrollX() != headScrollView.getScrollX()) {
                // Posted rather than done at once: HorizontalScrollView limits scrollTo to its
                // content width, which is known only after the row has been laid out.
                rowScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        rowScrollView.scrollTo(headScrollView.getScrollX(), headScrollView.getScrollY());
                        rowScrollView.requestLayout();
                    }
                });
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // getItem does the bounds check; binding happens only when both the item and the strategy
        // are present.
        HsIndicatorData data = (HsIndicatorData) getItem(position);
        if (data != null && strategy != null) {
            strategy.bindViewHolder(holder, data);
        }
        return view;
    }
}
