/*
 * An adapter that fills a market money-flow list: one row per entry of a shared list, with a fixed
 * name column on the left and a row of figures in a horizontal scroll view. getView parses each
 * figure from its string field and picks the row's text color from the value's sign. It then sizes
 * the text with TextViewUtil.setAndShrinkTextSize and tints the row whose code matches
 * selectedCode. Each new row registers a listener on the header's scroll view held in
 * headerContainer, so all rows follow the header sideways. The owner swaps data through
 * setDataList and setSelectedCode.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CHSDaPanGaiLianHangYeDataInfo;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.List;

class CHSDaPanHSIndustryAndConceptAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read on every getCount and getView call; the list is held as given, so later changes to it
     * show on the next redraw.
     */
    private List<CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData> dataList;
    /**
     * Used only to find the header's horizontal scroll view, which every row follows.
     */
    private LinearLayout headerContainer;
    private int leftTextWidth;
    private int maxTextSize;
    private int minTextSize;
    private int nameMaxTextSize;
    private int nameMinTextSize;
    private int rightTextWidth;
    /**
     * Both colors are read once, when the adapter is built, so a skin change afterwards does not
     * alter them.
     */
    private final int highlightColor = SkinResourcesUtils.getColor(R.color.dapan_money_flow_jump_target_item_bgcolor);
    private final int transparentColor = PConfigurationCore.sApplicationContext.getResources().getColor(R.color.transparent);
    /**
     * Code of the row to tint; null or empty tints no row.
     */
    private String selectedCode = null;

    class ViewHolder {

        TextView nameView;

        HorizontalScrollView scrollView;

        TextView zllrView;

        TextView zllcView;

        TextView zljlrView;

        TextView cjeView;

        TextView zdfView;

        TextView zgbView;

        TextView lzgView;

        ViewHolder() {
        }
    }

    /**
     * The two column widths come from dimension resources, and the size pairs are the upper and
     * lower bounds passed to setAndShrinkTextSize: 16 to 10 for names and 16 to 12 for figures.
     */
    CHSDaPanHSIndustryAndConceptAdapter(Context context, LinearLayout linearLayout, List<CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData> list) {
        this.context = context;
        this.headerContainer = linearLayout;
        this.dataList = list;
        Resources resources = PConfigurationCore.sApplicationContext.getResources();
        this.leftTextWidth = (int) resources.getDimension(R.dimen.marketDaPanMoneyFlowLeftTextViewWidth);
        this.nameMaxTextSize = 16;
        this.nameMinTextSize = 10;
        this.rightTextWidth = (int) resources.getDimension(R.dimen.marketDaPanMoneyFlowRightTextViewWidth);
        this.maxTextSize = 16;
        this.minTextSize = 12;
    }

    /**
     * Neither setter calls notifyDataSetChanged, so the list shows the change only once the caller
     * asks for a redraw.
     */
    void setDataList(List<CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData> list) {
        this.dataList = list;
    }

    void setSelectedCode(String str) {
        this.selectedCode = str;
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public Object getItem(int i) {
        List<CHSDaPanGaiLianHangYeDataInfo.DataBeanX.GaiLianHangYeData> list = this.dataList;
        if (list != null && i >= 0 && i < list.size()) {
            return this.dataList.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only freshly inflated rows look up their views and attach a scroll listener; recycled
        // rows reuse the holder stored in the tag and the listener they already have.
        if (view == null) {
            ViewHolder viewHolder2 = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.da_pan_money_flows_item_all2, (ViewGroup) null);
            viewHolder2.zllrView = (TextView) view.findViewById(R.id.item_right_1tv_item1);
            viewHolder2.zllcView = (TextView) view.findViewById(R.id.item_right_1tv_item2);
            viewHolder2.zljlrView = (TextView) view.findViewById(R.id.item_right_1tv_item3);
            viewHolder2.cjeView = (TextView) view.findViewById(R.id.item_right_1tv_item4);
            viewHolder2.zdfView = (TextView) view.findViewById(R.id.item_right_1tv_item5);
            viewHolder2.zgbView = (TextView) view.findViewById(R.id.item_right_1tv_item6);
            viewHolder2.lzgView = (TextView) view.findViewById(R.id.item_right_1tv_item7);
            viewHolder2.nameView = (TextView) view.findViewById(R.id.da_pan_money_flows_item_left2_stock_name_txt);
            final ObserverHScrollView observerHScrollView = (ObserverHScrollView) view.findViewById(R.id.item_scroll_container_scrollView2);
            viewHolder2.scrollView = observerHScrollView;
            final ObserverHScrollView observerHScrollView2 = (ObserverHScrollView) this.headerContainer.findViewById(R.id.titleHorizontalScrollView);
            // Each inflated row adds one listener to the header, so header scrolling moves every
            // row that has been created.
            observerHScrollView2.addOnScrollChangedListener(new OnScrollChangedListenerImp(observerHScrollView));
            final int scrollX = observerHScrollView2.getScrollX();
            // A new row starts at the header's current horizontal position
            if (observerHScrollView.getScrollX() != scrollX) {
                // The scroll is queued with post, so it runs after getView has returned the new
                // row.
                viewHolder2.scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        observerHScrollView.scrollTo(observerHScrollView2.getScrollX(), observerHScrollView2.getScrollY());
                        observerHScrollView.requestLayout();
                    }
                });
            }
            view.setTag(viewHolder2);
            viewHolder = viewHolder2;
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        String str = "—";
        if (viewHolder.zllrView != null) {
            if (this.dataList.get(i).zllr == null || this.dataList.get(i).zllr.length() == 0 || this.dataList.get(i).zllr.equals("--")) {
                setDefaultTextColor(viewHolder.zllrView);
            } else {
                try {
                    // The value is scaled by 10000 before formatting, so "1.5" becomes 15000.0 and
                    // is then passed to toHundredMillion.
                    Double valueOf = Double.valueOf(Double.valueOf(this.dataList.get(i).zllr).doubleValue() * 10000.0d);
                    TextViewUtil.updateColorByValue(viewHolder.zllrView, valueOf.doubleValue());
                    str = TextViewUtil.toHundredMillion(valueOf.doubleValue());
                } catch (Exception unused) {
                    setDefaultTextColor(viewHolder.zllrView);
                    str = "—";
                }
            }
            TextViewUtil.setAndShrinkTextSize(viewHolder.zllrView, this.rightTextWidth, str, this.maxTextSize, this.minTextSize);
        }
        if (viewHolder.zllcView != null) {
            if (this.dataList.get(i).zllc == null || this.dataList.get(i).zllc.length() == 0 || this.dataList.get(i).zllc.equals("--")) {
                setDefaultTextColor(viewHolder.zllcView);
                str = "—";
            } else {
                try {
                    Double valueOf2 = Double.valueOf(Double.valueOf(this.dataList.get(i).zllc).doubleValue() * 10000.0d);
                    // The color comes from the negated value, so a positive outflow gets the color
                    // a negative number would, while the text keeps the unnegated amount.
                    TextViewUtil.updateColorByValue(viewHolder.zllcView, -valueOf2.doubleValue());
                    str = TextViewUtil.toHundredMillion(valueOf2.doubleValue());
                } catch (Exception unused2) {
                    setDefaultTextColor(viewHolder.zllcView);
                    str = "—";
                }
            }
            TextViewUtil.setAndShrinkTextSize(viewHolder.zllcView, this.rightTextWidth, str, this.maxTextSize, this.minTextSize);
        }
        if (viewHolder.zljlrView != null) {
            if (this.dataList.get(i).zljlr == null || this.dataList.get(i).zljlr.length() == 0 || this.dataList.get(i).zljlr.equals("--")) {
                setDefaultTextColor(viewHolder.zljlrView);
                str = "—";
            } else {
                try {
                    Double valueOf3 = Double.valueOf(Double.valueOf(this.dataList.get(i).zljlr).doubleValue() * 10000.0d);
                    TextViewUtil.updateColorByValue(viewHolder.zljlrView, valueOf3.doubleValue());
                    // A negative amount is formatted as its absolute value with a "-" prefix; for
                    // example "-3" scales to -30000.0 and is shown as "-" plus
                    // toHundredMillion(30000.0).
                    if (valueOf3.doubleValue() >= 0.0d) {
                        str = TextViewUtil.toHundredMillion(valueOf3.doubleValue());
                    } else {
                        str = "-" + TextViewUtil.toHundredMillion(-valueOf3.doubleValue());
                    }
                } catch (Exception unused3) {
                    setDefaultTextColor(viewHolder.zljlrView);
                    str = "—";
                }
            }
            TextViewUtil.setAndShrinkTextSize(viewHolder.zljlrView, this.rightTextWidth, str, this.maxTextSize, this.minTextSize);
        }
        if (viewHolder.cjeView != null) {
            if (this.dataList.get(i).cje == null || this.dataList.get(i).cje.length() == 0 || this.dataList.get(i).cje.equals("--")) {
                setDefaultTextColor(viewHolder.cjeView);
                str = "—";
            } else {
                try {
                    Double valueOf4 = Double.valueOf(Double.valueOf(this.dataList.get(i).cje).doubleValue() * 10000.0d);
                    // The turnover always uses the plain price color, whatever its sign.
                    viewHolder.cjeView.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
                    str = TextViewUtil.toHundredMillion(valueOf4.doubleValue());
                } catch (Exception unused4) {
                    setDefaultTextColor(viewHolder.cjeView);
                    str = "—";
                }
            }
            TextViewUtil.setAndShrinkTextSize(viewHolder.cjeView, this.rightTextWidth, str, this.maxTextSize, this.minTextSize);
        }
        if (viewHolder.zdfView != null) {
            if (this.dataList.get(i).zdf == null || this.dataList.get(i).zdf.length() == 0 || this.dataList.get(i).zdf.equals("--")) {
                setDefaultTextColor(viewHolder.zdfView);
                str = "—";
            } else {
                try {
                    // The percentage is not scaled. A positive value gets a "+" prefix, a negative
                    // one a "-" before its absolute value, and zero none; "1.234" gives "+" plus
                    // toHundredMillionAnd2Dot(1.234) plus "%".
                    Double valueOf5 = Double.valueOf(Double.valueOf(this.dataList.get(i).zdf).doubleValue());
                    TextViewUtil.updateColorByValue(viewHolder.zdfView, valueOf5.doubleValue());
                    if (valueOf5.doubleValue() > 0.0d) {
                        str = "+" + TextViewUtil.toHundredMillionAnd2Dot(valueOf5.doubleValue()) + "%";
                    } else if (valueOf5.doubleValue() < 0.0d) {
                        str = "-" + TextViewUtil.toHundredMillionAnd2Dot(-valueOf5.doubleValue()) + "%";
                    } else {
                        str = TextViewUtil.toHundredMillionAnd2Dot(valueOf5.doubleValue()) + "%";
                    }
                } catch (Exception unused5) {
                    setDefaultTextColor(viewHolder.zdfView);
                    str = "—";
                }
            }
            TextViewUtil.setAndShrinkTextSize(viewHolder.zdfView, this.rightTextWidth, str, this.maxTextSize, this.minTextSize);
        }
        if (viewHolder.zgbView != null) {
            if (this.dataList.get(i).zgb == null || this.dataList.get(i).zgb.length() == 0 || this.dataList.get(i).zgb.equals("--")) {
                setDefaultTextColor(viewHolder.zgbView);
                str = "—";
            } else {
                try {
                    viewHolder.zgbView.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
                    // Shown as received, without parsing.
                    str = String.valueOf(this.dataList.get(i).zgb);
                } catch (Exception unused6) {
                    setDefaultTextColor(viewHolder.zgbView);
                    str = "—";
                }
            }
            TextViewUtil.setAndShrinkTextSize(viewHolder.zgbView, this.rightTextWidth, str, this.maxTextSize, this.minTextSize);
        }
        if (viewHolder.lzgView != null) {
            if (this.dataList.get(i).lzg.name == null || this.dataList.get(i).lzg.name.length() == 0 || this.dataList.get(i).lzg.name.equals("--")) {
                setDefaultTextColor(viewHolder.lzgView);
                str = "—";
            } else {
                try {
                    viewHolder.lzgView.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
                    str = String.valueOf(this.dataList.get(i).lzg.name);
                } catch (Exception unused7) {
                    setDefaultTextColor(viewHolder.lzgView);
                    str = "—";
                }
            }
            // The 30-pixel right padding keeps the name clear of the row edge.
            viewHolder.lzgView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            viewHolder.lzgView.setPadding(0, 0, 30, 0);
            TextViewUtil.setAndShrinkTextSize(viewHolder.lzgView, this.rightTextWidth, str, this.maxTextSize, this.minTextSize);
        }
        if (viewHolder.nameView != null) {
            str = "—";
            if (this.dataList.get(i).name != null && this.dataList.get(i).name.length() != 0 && !this.dataList.get(i).name.equals("--")) {
                try {
                    viewHolder.nameView.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
                    str = String.valueOf(this.dataList.get(i).name);
                } catch (Exception unused8) {
                    setDefaultTextColor(viewHolder.nameView);
                }
            } else {
                setDefaultTextColor(viewHolder.nameView);
            }
            // The name column uses its own width and the wider 16-to-10 size range.
            TextViewUtil.setAndShrinkTextSize(viewHolder.nameView, this.leftTextWidth, str, this.nameMaxTextSize, this.nameMinTextSize);
        }
        // Every row sets its background on each bind, so a recycled view that was highlighted goes
        // back to transparent when it shows another entry.
        if (!TextUtils.isEmpty(this.selectedCode) && this.selectedCode.equals(this.dataList.get(i).code)) {
            view.setBackgroundColor(this.highlightColor);
        } else {
            view.setBackgroundColor(this.transparentColor);
        }
        return view;
    }

    /**
     * Fallback color for placeholders and for values that fail to parse.
     */
    private void setDefaultTextColor(TextView textView) {
        textView.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockName_color));
    }

    // Keeps a row's scroll view in step with the header's scroll view
    private class OnScrollChangedListenerImp implements ObserverHScrollView.OnScrollChangedListener {
        ObserverHScrollView mHorscview;

        OnScrollChangedListenerImp(ObserverHScrollView observerHScrollView) {
            this.mHorscview = observerHScrollView;
        }

        @Override
        public void onScrollChanged2(int i, int i2, int i3, int i4) {
            // The first two arguments are taken as the header's new x and y, and the row scrolls
            // smoothly to the same place.
            this.mHorscview.smoothScrollTo(i, i2);
        }
    }
}
