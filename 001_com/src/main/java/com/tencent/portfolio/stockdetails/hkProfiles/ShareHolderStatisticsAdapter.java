/*
 * Feeds a ListView of holding rows in one of two layouts, chosen by the listType given at
 * construction (1 or any other value). Each row has a label plus five values inside a horizontal
 * scroller that follows a header scroller found in headerLayout. setData replaces the list and the
 * flag that decides whether an empty list shows a single placeholder row or nothing.
 * getItemViewType turns that state and a position into a type, which getView uses to pick a layout
 * and a bind method. The bind methods write "--" for blank fields and send change fields through
 * helpers that add a sign, a percent and a color taken from the value's sign and the app's show
 * mode.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.utility.TPDouble;
import com.tencent.foundation.utility.TPInteger;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.stockquotezone.CJLNumTextUtil;

import java.util.ArrayList;

public class ShareHolderStatisticsAdapter extends BaseAdapter {

    /**
     * A value of 1 selects the shareholder layout and binder; every other value selects the
     * institution ones.
     */
    private int listType; //1 代表 股东分析；2代表机构持仓
    private Context context;
    /**
     * May be null or empty; every access below checks this before indexing.
     */
    private ArrayList<HKStockHoldingJgItem> items;
    private LinearLayout headerLayout;
    /**
     * When true and items is null or empty, the list shows one "暂无数据" row instead of nothing.
     */
    private boolean showNoData = false;

    public ShareHolderStatisticsAdapter(Context context, LinearLayout header, int listType) {
        this.context = context;
        headerLayout = header;
        this.listType = listType;
    }

    /**
     * The list is held by reference, not copied; notifyDataSetChanged makes the ListView query
     * getCount again and rebuild the visible rows.
     */
    public void setData(ArrayList<HKStockHoldingJgItem> items, boolean showNoData) {
        this.items = items;
        this.showNoData = showNoData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (listType == 1) {//股东分析
            if (items != null && items.size() > 0 && position < items.size()) {
                return 1;
            } else if (showNoData) {//显示暂无数据
                return 3;
            } else {//不显示数据
                return 4;
            }
        } else {//机构持仓
            if (items != null && items.size() > 0 && position < items.size()) {
                return 2;
            } else if (showNoData) {//显示暂无数据
                return 3;
            } else {//不显示数据
                return 4;
            }

        }
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        } else if (showNoData) {
            return 1;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items != null && items.size() > 0 && position < items.size()) {
            return items.get(position);

        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 1 || type == 2) {
            ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                ObserverLinkageHScrollView headHScrollView;
                // The two row layouts are read through the same child ids below, and each is
                // paired with its own header scroller inside headerLayout.
                if (type == 1) {//股东统计布局显示
                    view = LayoutInflater.from(context).inflate(R.layout.stockdetail_shareholder_statistics_list_item_all, null);
                    headHScrollView = (ObserverLinkageHScrollView) headerLayout.findViewById(R.id.gdtj_title_horizontal_view);
                } else {//机构持仓布局显示
                    view = LayoutInflater.from(context).inflate(R.layout.stockdetail_institutionalholdings_list_item_all, null);
                    headHScrollView = (ObserverLinkageHScrollView) headerLayout.findViewById(R.id.jgcc_title_horizontal_view);
                }
                holder.itemLayout = (RelativeLayout) view.findViewById(R.id.gdtj_list_item);
                holder.firstValue = (TextView) view.findViewById(R.id.item_right_1tv_item1);
                holder.secondValue = (TextView) view.findViewById(R.id.item_right_1tv_item2);
                holder.thirdValue = (TextView) view.findViewById(R.id.item_right_1tv_item3);
                holder.fourthValue = (TextView) view.findViewById(R.id.item_right_1tv_item4);
                holder.fifthValue = (TextView) view.findViewById(R.id.item_right_1tv_item5);
                holder.labelView = (TextView) view.findViewById(R.id.item_left_txt);

                ObserverLinkageHScrollView scrollViewItem = (ObserverLinkageHScrollView) view.findViewById(R.id.item_scroll_container_scrollView);
                holder.scrollContainer = scrollViewItem;
                // Each newly inflated row registers a listener on the header scroller, so header
                // scrolling is replayed onto this row with smoothScrollTo. The listener is added
                // once per inflation, not once per bind.
                headHScrollView.addScrollListener(new OnScrollChangedListenerImp(scrollViewItem));
                // The header may already be scrolled when a row is created. The catch-up jump is
                // posted so it runs after the row is laid out, and it reads the header offset
                // again at that time instead of using headScroll.
                int headScroll = headHScrollView.getScrollX();
                if (scrollViewItem.getScrollX() != headScroll) {
                    final ObserverLinkageHScrollView headScrollView = headHScrollView;
                    holder.scrollContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollViewItem.scrollTo(headScrollView.getScrollX(), headScrollView.getScrollY());
                            scrollViewItem.requestLayout();
                        }
                    });
                }

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // Binding runs on every call, new or recycled, so a recycled row always shows the item
            // at this position.
            if (type == 1) {//股东分析
                bindShareholderItem(holder, items.get(position));
            } else {//机构持仓
                bindInstitutionItem(holder, items.get(position));
            }

            return view;
        } else if (type == 3) {//暂无数据
            NoDataViewHolder holder;
            if (convertView == null) {
                holder = new NoDataViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.stockdetails_institutional_nodata_view, null);
                holder.descriptionView = (TextView) convertView.findViewById(R.id.my_stock_jgcc_description);
                convertView.setTag(holder);
            } else {
                holder = (NoDataViewHolder) convertView.getTag();
            }
            // The placeholder text is set on every call, replacing whatever the layout holds.
            holder.descriptionView.setText("暂无数据");
            return convertView;
        }
        return null;
    }

    /**
     * Institution columns in order: id, holding shares through formatLargeNumber, holding ratio as
     * a percent string, the signed share change, and the ratio change shown as given but colored
     * by its own sign. A null item binds nothing.
     */
    private void bindInstitutionItem(ViewHolder holder, HKStockHoldingJgItem item) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.name)) {
                holder.labelView.setText(item.name);
            } else {
                holder.labelView.setText("--");
            }
            if (!TextUtils.isEmpty(item.id)) {
                holder.firstValue.setText(item.id);
            } else {
                holder.firstValue.setText("--");
            }
            if (!TextUtils.isEmpty(item.holdingShares)) {
                holder.secondValue.setText(CJLNumTextUtil.getInstance().formatLargeNumber(item.holdingShares));
            } else {
                holder.secondValue.setText("--");

            }
            if (!TextUtils.isEmpty(item.holdingRatio)) {
                holder.thirdValue.setText(HKJgccChartDataUtil.formatPercentString(item.holdingRatio));
            } else {
                holder.thirdValue.setText("--");

            }
            if (!TextUtils.isEmpty(item.holdingSharesChange)) {
                setSignedValue(holder.fourthValue, item.holdingSharesChange);
            } else {
                setEmptyValue(holder.fourthValue);
            }
            if (!TextUtils.isEmpty(item.holdingRatioChange)) {
                setTextAndColor(holder.fifthValue, item.holdingRatioChange, item.holdingRatioChange);
            } else {
                setEmptyValue(holder.fifthValue);
            }
        }
    }

    /**
     * Shareholder columns in order: holding shares, holding ratio, the signed share change, the
     * signed percent change, and the name again in the fifth column after the label.
     */
    private void bindShareholderItem(ViewHolder holder, HKStockHoldingJgItem item) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.name)) {
                holder.labelView.setText(item.name);
            } else {
                holder.labelView.setText("--");
            }

            if (!TextUtils.isEmpty(item.holdingShares)) {
                holder.firstValue.setText(CJLNumTextUtil.getInstance().formatLargeNumber(item.holdingShares));
            } else {
                holder.firstValue.setText("--");
            }
            if (!TextUtils.isEmpty(item.holdingRatio)) {
                holder.secondValue.setText(HKJgccChartDataUtil.formatPercentString(item.holdingRatio));
            } else {
                holder.secondValue.setText("--");
            }

            if (!TextUtils.isEmpty(item.holdingSharesChange)) {
                setSignedValue(holder.thirdValue, item.holdingSharesChange);
            } else {
                setEmptyValue(holder.thirdValue);
            }
            if (!TextUtils.isEmpty(item.holdingRatioChange)) {
                setPercentValue(holder.fourthValue, item.holdingRatioChange);
            } else {
                setEmptyValue(holder.fourthValue);
            }
            if (!TextUtils.isEmpty(item.name)) {
                holder.fifthValue.setText(item.name);
            } else {
                holder.fifthValue.setText("--");
            }
        }

    }

    /**
     * The string is parsed to a long only for the zero test, the sign and the color; the shown
     * text is the original string formatted. Zero shows "未变" in gray. Example: "1500" gets the
     * positive color and a "+" before the formatted text, while "-1500" gets the negative color
     * and no prefix is added.
     */
    private void setSignedValue(TextView view, String str) {
        if (view != null && str != null) {
            long valueLong = TPInteger.parseStrToLong(str);
            setPriceColor(view, valueLong);
            if (valueLong == 0) {
                view.setText("未变");
            } else {
                String text = CJLNumTextUtil.getInstance().formatLargeNumber(str);
                if (valueLong > 0) {
                    view.setText("+"+ text);
                } else {
                    view.setText(text);
                }
            }
        }
    }

    /**
     * Same scheme with a double, showing the raw string plus "%": "2.5" shows "+2.5%", "-0.8"
     * shows "-0.8%", and "0" or "0.00" shows "未变".
     */
    private void setPercentValue(TextView view, String str) {
        if (view != null && str != null) {
            double valueDou = TPDouble.parseDouble(str);
            setPriceColor(view, valueDou);
            if (valueDou == 0) {
                view.setText("未变");
            } else {
                if (valueDou > 0) {
                    view.setText("+"+ str+"%");
                } else {
                    view.setText(str+"%");;
                }
            }
        }
    }

    /**
     * The text comes from str, while the color comes from parsing the color argument.
     */
    private void setTextAndColor(TextView view, String str, String color) {
        if (view != null && str != null) {
            double valueDou = TPDouble.parseDouble(color);
            setPriceColor(view, valueDou);
            view.setText(str);
        }
    }

    /**
     * Show mode 0 colors positive values red and negative values green; any other mode swaps the
     * two. Zero is heavy gray in both modes.
     */
    private void setPriceColor(TextView view, double valueDou) {
        boolean isStyleRed = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? false : true;
        if (isStyleRed){
            if (valueDou > 0) {
                view.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.func_utils_priceGreenColor));
            } else if (valueDou == 0) {//灰色
                view.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.tp_color_heavy_gray));
            } else {
                view.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.func_utils_priceRedColor));
            }
        }else {
            if (valueDou > 0) {//红色
                view.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.func_utils_priceRedColor));
            } else if (valueDou == 0) {//灰色
                view.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.tp_color_heavy_gray));
            } else {
                view.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.func_utils_priceGreenColor));
            }
        }
    }

    /**
     * Used for missing change fields; setting gray also replaces any color left on a recycled row
     * by its previous value.
     */
    private void setEmptyValue(TextView view) {
        view.setText("--");
        view.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.tp_color_heavy_gray));
    }

    /**
     * Copies each header scroll offset to one row's scroller.
     */
    private class OnScrollChangedListenerImp implements ObserverLinkageHScrollView.OnScrollChangedListener {

        ObserverLinkageHScrollView scrollView;

        OnScrollChangedListenerImp(ObserverLinkageHScrollView mScrollView) {
            scrollView = mScrollView;
        }

        @Override
        public void onScrolled(int l, int t, int oldl, int oldt) {
            scrollView.smoothScrollTo(l, t);
        }
    }

    /**
     * Caches the views looked up from a row layout so binding skips findViewById; itemLayout and
     * scrollContainer are filled, but binding reads only the text views.
     */
    static class ViewHolder {
        TextView firstValue;
        TextView secondValue;
        TextView thirdValue;
        TextView fourthValue;
        TextView fifthValue;
        RelativeLayout itemLayout;
        TextView labelView; // 最左那一个标签
        HorizontalScrollView scrollContainer;
    }

    static class NoDataViewHolder {
        TextView descriptionView;
    }
}
