/*
 * Turns each stock record into a row with a name, a code and twelve formatted value columns.
 * getView inflates a row once and caches its TextViews in a ViewHolder tag. It also hooks the
 * row's horizontal scroll view to the header's, so that scrolling the header moves every row.
 * bindFlow, bindPrice, bindPercent and bindAmount each format one column, and every one of them
 * shows "—" in the name colour for a missing, "--" or unparsable value. The list is held by
 * reference and swapped by setDataList.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CHSDaPanHSStockDataInfo;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.List;

/**
 * Adapter for the money-flow stock lists (my stocks, HS, KCB, CYB). The twelve value columns follow
 * the stock headers' order (zllr, zllc, zljlr, zllr5, zllc5, zxj, zdf, zf5, zf10, zf20, ltsz, zsz)
 * and scroll sideways in step with the header scroll view held in headerContainer.
 */
class CHSDaPanHSStockAdapter extends BaseAdapter {
    private Context context;
    private List<CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData> dataList;
    private LinearLayout headerContainer;
    /**
     * The name text is fitted to leftTextWidth and every value column to rightTextWidth; both are
     * read from dimensions in the constructor.
     */
    private int leftTextWidth;
    private int rightTextWidth;
    private int maxTextSize;
    private int minTextSize;
    private int nameMaxTextSize;
    private int nameMinTextSize;

    /**
     * Index c here is the column that getView fills with index c: index 0 receives zllr and index
     * 11 receives zsz. Reordering one side without the other would put values under the wrong
     * headers.
     */
    private static final int[] COLUMN_IDS = {
            R.id.item_right_1tv_item1, R.id.item_right_1tv_item2, R.id.item_right_1tv_item3,
            R.id.item_right_1tv_item4, R.id.item_right_1tv_item5, R.id.item_right_1tv_item6,
            R.id.item_right_1tv_item7, R.id.item_right_1tv_item8, R.id.item_right_1tv_item9,
            R.id.item_right_1tv_item10, R.id.item_right_1tv_item11, R.id.item_right_1tv_item12};

    class ViewHolder {
        TextView nameView;
        TextView codeView;
        /**
         * Sized from COLUMN_IDS, so the two always have the same length.
         */
        TextView[] columnViews = new TextView[COLUMN_IDS.length];
    }

    CHSDaPanHSStockAdapter(Context context, LinearLayout linearLayout, List<CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData> list) {
        this.context = context;
        this.headerContainer = linearLayout;
        this.dataList = list;
        // Sizes are read through the application context's resources, not through the context
        // passed in.
        Resources resources = PConfigurationCore.sApplicationContext.getResources();
        this.leftTextWidth = (int) resources.getDimension(R.dimen.marketDaPanMoneyFlowLeftTextViewWidth);
        this.rightTextWidth = (int) resources.getDimension(R.dimen.marketDaPanMoneyFlowRightTextViewWidth);
        // The name may shrink from 16 down to 10, while values stop at 12.
        this.nameMaxTextSize = 16;
        this.nameMinTextSize = 10;
        this.maxTextSize = 16;
        this.minTextSize = 12;
    }

    /**
     * The KCB and CYB lists pass which board they show; their rows are drawn like every other
     * stock row.
     */
    CHSDaPanHSStockAdapter(Context context, LinearLayout linearLayout, List<CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData> list, boolean isKcb, boolean isCyb) {
        // isKcb and isCyb are accepted but not kept.
        this(context, linearLayout, list);
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    void setDataList(List<CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData> list) {
        this.dataList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not asked for rows.
        return this.dataList == null ? 0 : this.dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // An index outside the list gives null rather than an exception.
        if (this.dataList != null && i >= 0 && i < this.dataList.size()) {
            return this.dataList.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.da_pan_money_flows_item_all, (ViewGroup) null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.da_pan_money_flows_item_left1_stock_name_txt);
            viewHolder.codeView = (TextView) view.findViewById(R.id.da_pan_money_flows_item_left1_stock_code_txt);
            // A column id missing from the layout leaves a null entry, and the binders return
            // early on null.
            for (int c = 0; c < COLUMN_IDS.length; c++) {
                viewHolder.columnViews[c] = (TextView) view.findViewById(COLUMN_IDS[c]);
            }
            final ObserverHScrollView rowScrollView = (ObserverHScrollView) view.findViewById(R.id.item_scroll_container_scrollView1);
            final ObserverHScrollView headerScrollView = (ObserverHScrollView) this.headerContainer.findViewById(R.id.titleHorizontalScrollView);
            // Only newly inflated rows add a listener. A recycled row keeps the one it got at
            // inflation, so the header gains one listener per inflated row.
            headerScrollView.addOnScrollChangedListener(new OnScrollChangedListenerImp(rowScrollView));
            // A new row starts at the header's current horizontal position.
            if (rowScrollView.getScrollX() != headerScrollView.getScrollX()) {
                // Posted so that the scroll runs after the new row has been laid out. Rows already
                // at the header's offset skip it.
                rowScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        rowScrollView.scrollTo(headerScrollView.getScrollX(), headerScrollView.getScrollY());
                        rowScrollView.requestLayout();
                    }
                });
            }
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Reached only when getCount is above zero, so dataList is not null here.
        CHSDaPanHSStockDataInfo.DataBeanX.CHSDaPanHSStockData data = this.dataList.get(i);

        // The two outflow columns, zllc and zllc5, pass true so that their colour follows the
        // negated amount.
        bindFlow(viewHolder.columnViews[0], data.zllr, false);
        bindFlow(viewHolder.columnViews[1], data.zllc, true);
        bindFlow(viewHolder.columnViews[2], data.zljlr, false);
        bindFlow(viewHolder.columnViews[3], data.zllr5, false);
        bindFlow(viewHolder.columnViews[4], data.zllc5, true);
        // The price takes its colour from the day's change zdf, not from the price itself.
        bindPrice(viewHolder.columnViews[5], data.zxj, data.zdf);
        bindPercent(viewHolder.columnViews[6], data.zdf);
        bindPercent(viewHolder.columnViews[7], data.zf5);
        bindPercent(viewHolder.columnViews[8], data.zf10);
        bindPercent(viewHolder.columnViews[9], data.zf20);
        bindAmount(viewHolder.columnViews[10], data.ltsz);
        bindAmount(viewHolder.columnViews[11], data.zsz);

        if (viewHolder.nameView != null) {
            String name = "—";
            // A present name gets the price colour; a missing one shows "—" in the default colour.
            if (!isEmptyValue(data.name)) {
                viewHolder.nameView.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
                name = data.name;
            } else {
                setDefaultTextColor(viewHolder.nameView);
            }
            TextViewUtil.setAndShrinkTextSize(viewHolder.nameView, this.leftTextWidth, name, this.nameMaxTextSize, this.nameMinTextSize);
        }
        if (viewHolder.codeView != null) {
            // The code is set as plain text; it is neither recoloured nor shrunk.
            viewHolder.codeView.setText(isEmptyValue(data.code) ? "—" : data.code);
        }
        return view;
    }

    private static boolean isEmptyValue(String value) {
        // "--" counts as missing, just as null and "" do. Whitespace does not count, so "  " goes
        // on to parsing and fails there.
        return value == null || value.length() == 0 || value.equals("--");
    }

    /**
     * Flow values come in units of ten thousand; an outflow is coloured by its negation, so a
     * positive outflow takes the colour of a negative value.
     */
    private void bindFlow(TextView textView, String value, boolean outflow) {
        if (textView == null) {
            return;
        }
        String str = "—";
        if (isEmptyValue(value)) {
            setDefaultTextColor(textView);
        } else {
            try {
                // Example: "-12.5" becomes -125000.0. For an inflow, the colour is taken from
                // -125000 and the text is "-" plus toHundredMillion(125000). For an outflow of
                // "12.5", the colour is taken from -125000 while the text is
                // toHundredMillion(125000). toHundredMillion is only ever given a non-negative
                // value here.
                double amount = Double.parseDouble(value) * 10000.0d;
                TextViewUtil.updateColorByValue(textView, outflow ? -amount : amount);
                str = amount >= 0.0d ? TextViewUtil.toHundredMillion(amount) : "-" + TextViewUtil.toHundredMillion(-amount);
            } catch (Exception e) {
                setDefaultTextColor(textView);
                str = "—";
            }
        }
        TextViewUtil.setAndShrinkTextSize(textView, this.rightTextWidth, str, this.maxTextSize, this.minTextSize);
    }

    /**
     * Market values come in units of ten thousand and are shown in the neutral price colour.
     */
    private void bindAmount(TextView textView, String value) {
        if (textView == null) {
            return;
        }
        String str = "—";
        if (isEmptyValue(value)) {
            setDefaultTextColor(textView);
        } else {
            try {
                // Example: "350" becomes 3500000.0 before formatting. A negative value is passed
                // on as it is, unlike in bindFlow.
                double amount = Double.parseDouble(value) * 10000.0d;
                textView.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
                str = TextViewUtil.toHundredMillion(amount);
            } catch (Exception e) {
                setDefaultTextColor(textView);
                str = "—";
            }
        }
        TextViewUtil.setAndShrinkTextSize(textView, this.rightTextWidth, str, this.maxTextSize, this.minTextSize);
    }

    /**
     * The price is shown as received and coloured by the day's change.
     */
    private void bindPrice(TextView textView, String price, String change) {
        if (textView == null) {
            return;
        }
        String str = "—";
        if (isEmptyValue(price)) {
            setDefaultTextColor(textView);
        } else {
            // The price text is not reformatted. If the change cannot be parsed, the price still
            // shows, but in the default colour.
            str = price;
            try {
                TextViewUtil.updateColorByValue(textView, Double.parseDouble(change));
            } catch (Exception e) {
                setDefaultTextColor(textView);
            }
        }
        TextViewUtil.setAndShrinkTextSize(textView, this.rightTextWidth, str, this.maxTextSize, this.minTextSize);
    }

    /**
     * A change percentage: 1.234 shows "+1.23%", zero gets no sign.
     */
    private void bindPercent(TextView textView, String value) {
        if (textView == null) {
            return;
        }
        String str = "—";
        if (isEmptyValue(value)) {
            setDefaultTextColor(textView);
        } else {
            try {
                double percent = Double.parseDouble(value);
                TextViewUtil.updateColorByValue(textView, percent);
                // The sign is written here and only the magnitude is formatted. Example: "-0.5"
                // becomes "-" plus toHundredMillionAnd2Dot(0.5) plus "%".
                if (percent > 0.0d) {
                    str = "+" + TextViewUtil.toHundredMillionAnd2Dot(percent) + "%";
                } else if (percent < 0.0d) {
                    str = "-" + TextViewUtil.toHundredMillionAnd2Dot(-percent) + "%";
                } else {
                    // Zero lands here with no sign, and so does "-0", because -0.0 is neither
                    // above nor below 0.0.
                    str = TextViewUtil.toHundredMillionAnd2Dot(percent) + "%";
                }
            } catch (Exception e) {
                setDefaultTextColor(textView);
                str = "—";
            }
        }
        TextViewUtil.setAndShrinkTextSize(textView, this.rightTextWidth, str, this.maxTextSize, this.minTextSize);
    }

    private void setDefaultTextColor(TextView textView) {
        // The name colour doubles as the colour for every missing or unreadable value.
        textView.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockName_color));
    }

    // Keeps a row's scroll view in step with the header's scroll view
    private class OnScrollChangedListenerImp implements ObserverHScrollView.OnScrollChangedListener {
        /**
         * The row scroll view that this listener moves.
         */
        ObserverHScrollView mHorscview;

        OnScrollChangedListenerImp(ObserverHScrollView observerHScrollView) {
            this.mHorscview = observerHScrollView;
        }

        @Override
        public void onScrollChanged2(int i, int i2, int i3, int i4) {
            // Smooth-scrolls rather than jumps. Every row that registered a listener moves on each
            // header change.
            this.mHorscview.smoothScrollTo(i, i2);
        }
    }
}
