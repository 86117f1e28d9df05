/*
 * Supplies the global index list: four fixed region groups, each listing the stocks from the
 * matching list in the loaded data bean. setData replaces the bean and refreshes the list.
 * getStockList maps a group position to its region list, and both child counts and child rows read
 * through it, so before any data arrives every group is empty. Change values are shown as signed
 * percentages and coloured by their numeric value.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.market.data.CMarketGlobalStockDataBean;
import com.tencent.portfolio.widget.ExpandalbeListViewAdapter;

import java.util.List;

public class CMarketGlobalStockIndexListAdapter extends ExpandalbeListViewAdapter {
    /**
     * Group order here must match the switch in getStockList: 0 America, 1 Europe, 2 Asia, 3
     * other.
     */
    private String[] groupTitles = new String[] {"美洲指数", "欧洲指数", "亚洲指数",  "其他指数"};
    private int groupCount = groupTitles.length;
    CMarketGlobalStockDataBean data;

    public CMarketGlobalStockIndexListAdapter(Context context) {
        super(context);
    }

    public void setData(CMarketGlobalStockDataBean fundData) {
        // A null bean is ignored, so the previous data stays on screen.
        if (fundData != null && fundData instanceof  CMarketGlobalStockDataBean) {
            this.data = fundData;
            notifyDataSetChanged();
        }
    }

    private List<CMarketGlobalStockDataBean.DataBean.StockDataBean> getStockList(int groupPosition) {
        List<CMarketGlobalStockDataBean.DataBean.StockDataBean> result = null;
        if (data != null && data.mData != null) {
            // Positions outside 0 to 3 match no case and yield null, which callers read as an
            // empty group.
            switch (groupPosition) {
                case 0: result = data.mData.america; break;
                case 1: result = data.mData.europe; break;
                case 2: result = data.mData.asia; break;
                case 3: result = data.mData.other; break;
            }
        }
        return result;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return super.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
        CMarketGlobalStockIndexListAdapter$ViewHolderChild viewHolderChild;
        // A recycled row is reused only if its tag is this holder type; otherwise a fresh row is
        // inflated and its holder stored as the tag.
        if (convertView != null && convertView.getTag() instanceof CMarketGlobalStockIndexListAdapter$ViewHolderChild) {
            viewHolderChild = (CMarketGlobalStockIndexListAdapter$ViewHolderChild)convertView.getTag();
        }
        else {
            convertView = mInflater.inflate(R.layout.item_global_stock_index_layout, null);
            viewHolderChild = new CMarketGlobalStockIndexListAdapter$ViewHolderChild(this);

            viewHolderChild.rootView = convertView;
            viewHolderChild.nameText = (TextView)convertView.findViewById(R.id.item_global_stock_index_layout_name_textview);
            viewHolderChild.priceText = (TextView)convertView.findViewById(R.id.item_global_stock_index_layout_price_textview);
            viewHolderChild.changeText = (TextView)convertView.findViewById(R.id.item_global_stock_index_layout_change_textview);
            convertView.setTag(viewHolderChild);
        }

        CMarketGlobalStockDataBean.DataBean.StockDataBean stock = null;
        List<CMarketGlobalStockDataBean.DataBean.StockDataBean> stockList = getStockList(groupPosition);
        // The size check guards against a position beyond the current list, leaving stock null.
        if (stockList != null && stockList.size() > childPosition) {
            stock = stockList.get(childPosition);
        }

        if (stock != null) {
            viewHolderChild.nameText.setText(stock.name);
            viewHolderChild.priceText.setText(stock.zxj);
            // The colour comes from the parsed number while the text comes from the formatted
            // string, so an unparsable value is coloured as zero.
            TextViewUtil.updateColorByValue(viewHolderChild.changeText,
                    parseChangeValue(stock.zdf));
            viewHolderChild.changeText.setText(formatChangePercent(stock.zdf));
        }

        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        List<CMarketGlobalStockDataBean.DataBean.StockDataBean> stockList = getStockList(groupPosition);
        return stockList == null ? 0 : stockList.size();
    }

    /**
     * Adds a plus sign to values above 1e-6, leaves values below -1e-6 as given, and strips a
     * leading minus from values near zero. So "1.2" becomes "+1.2" and "-0.00" becomes "0.00".
     * Null becomes "0", and an unparsable string counts as zero and is returned unchanged.
     */
    private String formatChangeValue(String changeValue) {
        if (changeValue == null) {
            changeValue = "0";
        }
        else {
            double value = 0;
            try {
                value = Double.parseDouble(changeValue);
            }catch (Exception e) {}
            if (value > 1e-6) {
                changeValue = "+" + changeValue;
            }
            else if (value < -1e-6) {
                // do nothing
            }
            else {
                if (changeValue.startsWith("-")) {
                    changeValue = changeValue.substring(1);
                }
            }
        }
        return changeValue;
    }

    /**
     * Returns 0 for null or unparsable input, since the exceptions from Double.parseDouble are
     * swallowed.
     */
    private double parseChangeValue(String changeValue) {
        double value = 0;
        try {
            value = Double.parseDouble(changeValue);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * For example, "-2.5" gives "-2.5%" and null gives "0%".
     */
    private String formatChangePercent(String changeValue) {
        return formatChangeValue(changeValue) + "%";
    }

    @Override
    public String getTitleStr(int groupPosition) {
        // Assumes a position within the four titles; any other index throws
        // ArrayIndexOutOfBoundsException.
        return groupTitles[groupPosition];
    }

    @Override
    public boolean getMoreBtnCanShow(int groupPosition) {
        return false;
    }
}
