/*
 * List adapter for institutional holding rows whose data columns scroll horizontally in step with
 * the header scroll view found in the container passed at construction. updateData swaps in the
 * rows, a list of ids that is only checked for emptiness, the empty-state kind and the position
 * data, then refreshes the list. Rows get view type 1. When there are no rows but the id list is
 * non-empty, a single type-2 row shows a message picked by the kind. Each newly inflated row
 * registers a listener on the header scroller, and these listeners also toggle the header overlay
 * through the HeaderviewMengceng callback.
 */
package com.tencent.portfolio.stockdetails.stockholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.profiles.InstitutionalPosData;
import com.tencent.portfolio.stockdetails.profiles.InstitutionalPosItem;
import com.tencent.portfolio.utils.TPJarEnv;

import java.util.ArrayList;

/**
 * 机构持仓列表适配器
 */

public class HsStockHolderDetailAdapter extends BaseAdapter {
    /**
     * Shared by every row listener, this records the overlay state last pushed to the callback, so
     * the callback and the refresh run only when the state changes.
     */
    public boolean mengcengVisible = true;          //蒙层是否显示
    private Context context;
    private ArrayList<InstitutionalPosItem> institutionalItems;
    private ArrayList<Integer> positionIds;
    private InstitutionalPosData posData;
    private LinearLayout headerContainer;

    private HeaderviewMengceng headerMengceng;
    private int hideMcWidth = 0;
    private int rowPadding = 0;
    /**
     * Selects the empty-state message in getView, from 1 to 7; any other value keeps the generic
     * no-data text.
     */
    private int noDataType = 1;

    public HsStockHolderDetailAdapter(Context mContext, LinearLayout container) {
        super();
        this.context = mContext;
        this.headerContainer = container;
        // Horizontal scroll distance at which the overlay is hidden: three 85dp columns minus
        // 30dp, e.g. 450px at a density of 2 (170*3 - 60).
        this.hideMcWidth = (TPJarEnv.dpToPx(85) * 3 - TPJarEnv.dpToPx(30));
        this.rowPadding = TPJarEnv.dpToPx(24);
    }

    public void setHeaderMengceng(HeaderviewMengceng headerMengceng) {
        this.headerMengceng = headerMengceng;
    }

    public void updateData(ArrayList<InstitutionalPosItem> array, ArrayList<Integer> data, int type, InstitutionalPosData posData) {
        this.noDataType = type;
        this.institutionalItems = array;
        this.positionIds = data;
        this.posData = posData;
        notifyDataSetChanged();
    }

    // 根据数据源的position返回需要显示的的layout的type
    @Override
    public int getItemViewType(int position) {
        // A position inside the row list is always a data row, whatever the id list holds.
        if (institutionalItems != null && institutionalItems.size() > 0 && position < institutionalItems.size()) {
            return 1;
        }
        if (positionIds != null && positionIds.size() > 0) {
            return 2;
        }
        // Type 3 is returned only when both lists are empty, which is also when getCount is 0.
        return 3;
    }

    // 返回所有的layout的数量
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        if (institutionalItems != null && institutionalItems.size() > 0) {
            return institutionalItems.size();
        }
        // With no rows, a non-empty id list produces exactly one empty-state row; with neither,
        // the list shows nothing.
        if (positionIds != null && positionIds.size() > 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (institutionalItems != null && institutionalItems.size() > 0 && position < institutionalItems.size()) {
            return institutionalItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 1) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.hs_stock_jgcc_list_item_all, null);
                holder.itemContainer = (RelativeLayout) convertView.findViewById(R.id.jgcc_list_item);
                holder.column1Text = (TextView) convertView.findViewById(R.id.item_right_1tv_item1);
                holder.column2Text = (TextView) convertView.findViewById(R.id.item_right_1tv_item2);
                holder.column3Text = (TextView) convertView.findViewById(R.id.item_right_1tv_item3);
                holder.column4Text = (TextView) convertView.findViewById(R.id.item_right_1tv_item4);
                holder.column5Text = (TextView) convertView.findViewById(R.id.item_right_1tv_item5);
                holder.column6Text = (TextView) convertView.findViewById(R.id.item_right_1tv_item6);
                holder.stockNameText = (TextView) convertView.findViewById(R.id.hs_all_indicators_item_left1_stock_name_txt);
                //表头横向滑动时，每一行的ScrollView也跟着滑动
                final ObserverLinkageHScrollView scrollViewItem = (ObserverLinkageHScrollView) convertView.findViewById(R.id.item_scroll_container_scrollView);
                holder.scrollView = scrollViewItem;
                final ObserverLinkageHScrollView headScrollView = (ObserverLinkageHScrollView) headerContainer.findViewById(R.id.jgcc_title_horizontal_view);
                // A listener is registered only when a row view is first inflated, so each view
                // keeps one listener and still follows the header after it is recycled.
                headScrollView.addScrollListener(new OnScrollChangedListenerImp(scrollViewItem));
                int scrollX = headScrollView.getScrollX();
                // A row created after the header has already scrolled must catch up. The scroll is
                // posted so it runs after the new view is laid out, and it reads the header
                // position again at that time.
                if (scrollViewItem.getScrollX() != scrollX) {
                    holder.scrollView.post(new Runnable() {
                        public void run() {
                            scrollViewItem.scrollTo(headScrollView.getScrollX(), headScrollView.getScrollY());
                            scrollViewItem.requestLayout();
                        }
                    });
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindItem(holder, institutionalItems.get(position), position);
            return convertView;
        } else if (type == 2) {
            NoDataViewHolder holder = null;
            if (convertView == null) {
                holder = new NoDataViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.hs_stock_jgcc_list_nodata, null);
                holder.description = (TextView) convertView.findViewById(R.id.my_stock_jgcc_description);
                convertView.setTag(holder);
            } else {
                holder = (NoDataViewHolder) convertView.getTag();
            }
            String description = "暂无数据";
            switch (noDataType) {
                case 1:
                    description = "本期暂无公募基金持仓该股票";
                    break;
                case 2:
                    description = "本期暂无保险持仓该股票";
                    break;
                case 3:
                    description = "本期暂无券商自营持仓该股票";
                    break;
                case 4:
                    description = "本期暂无社保持仓该股票";
                    break;
                case 5:
                    description = "本期暂无养老金持仓该股票";
                    break;
                case 6:
                    // For kind 6, a showQfii of 0 replaces the period message with a
                    // no-detail-data message; a null posData falls back to the period message.
                    if (posData != null && posData.showQfii == 0) {
                        description = "暂无QFII持仓明细数据";
                    } else {
                        description = "本期暂无QFII持仓该股票";
                    }
                    break;
                case 7:
                    description = "本期暂无国家队持仓该股票";
                    break;
            }
            holder.description.setText(description);
            return convertView;
        }
        return null;
    }

    private void bindItem(ViewHolder viewHolder, InstitutionalPosItem positionItem, int position) {
        if (positionItem != null) {
            // Columns 1, 3 and 5 receive raw text. Columns 2, 4 and 6 hold changes and go through
            // setColoredText, which sets nothing for a null value.
            viewHolder.column1Text.setText(positionItem.holding);
            setColoredText(viewHolder.column2Text, positionItem.holdingChange);
            viewHolder.column3Text.setText(positionItem.holdingMarketCap);
            setColoredText(viewHolder.column4Text, positionItem.holdingMarketCapChange);
            viewHolder.column5Text.setText(positionItem.holdingRatio);
            setColoredText(viewHolder.column6Text, positionItem.holdingRatioChange);
            viewHolder.stockNameText.setText(positionItem.shareholderName);
        }
    }

    static class ViewHolder {
        RelativeLayout itemContainer;
        TextView column1Text;
        TextView column2Text;
        TextView column3Text;
        TextView column4Text;
        TextView column5Text;
        TextView column6Text;
        TextView stockNameText;
        HorizontalScrollView scrollView;
    }

    static class NoDataViewHolder {
        TextView description;
    }

    /**
     * 同步滑动
     */
    private class OnScrollChangedListenerImp implements ObserverLinkageHScrollView.OnScrollChangedListener {
        ObserverLinkageHScrollView mScrollView;

        OnScrollChangedListenerImp(ObserverLinkageHScrollView scrollView) {
            mScrollView = scrollView;
        }

        @Override
        public void onScrolled(int l, int t, int oldl, int oldt) {
            // Rows follow the header with smoothScrollTo, so they animate toward the header's
            // offset rather than jumping to it.
            mScrollView.smoothScrollTo(l, t);
            //处理蒙层
            QLog.d("diana_hs", "onScrollChange:scrollX=" + l);
            QLog.d("diana_hs", "mHideMCWidth=" + hideMcWidth);
            if (null != headerMengceng) {
                // At or beyond hideMcWidth the overlay is hidden, and below it the overlay is
                // shown, e.g. with 450, scrolling to 450 hides it and back to 449 shows it. Every
                // row listener runs this check, and the mengcengVisible guard lets only the first
                // one to see a change notify.
                if (hideMcWidth <= l) {
                    if (mengcengVisible) {
                        mengcengVisible = false;
                        headerMengceng.updateMengceng(false);
                        notifyDataSetChanged();
                    }
                } else {
                    if (!mengcengVisible) {
                        mengcengVisible = true;
                        headerMengceng.updateMengceng(true);
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    public interface HeaderviewMengceng {
        void updateMengceng(boolean visible);
    }

    private void setColoredText(TextView view, String text) {
        // A null view or null text leaves the view untouched, including its previous text.
        if (view == null || text == null) {
            return;
        }
        // 判断当前的涨跌颜色样式
        boolean zhangshu = (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) ? false : true;
        if (!zhangshu) {
            // Only the leading characters are tested: "-3.10%" counts as negative and "0.00%" as
            // neutral, and "-0.00" counts as negative because the minus check runs first.
            if (text.startsWith("-")) {
                view.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.func_utils_priceGreenColor));
            } else if (text.startsWith("0.00")) {
                view.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.func_utils_rgNoChangeColor));
            } else {
                view.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.func_utils_priceRedColor));
            }
        } else {
            if (text.startsWith("-")) {
                view.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.func_utils_priceRedColor));
            } else if (text.startsWith("0.00")) {
                view.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.func_utils_rgNoChangeColor));
            } else {
                view.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.func_utils_priceGreenColor));
            }
        }
        view.setText(text);
    }
}
