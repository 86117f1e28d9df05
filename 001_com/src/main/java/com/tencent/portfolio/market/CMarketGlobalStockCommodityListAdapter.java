/*
 * Adapter for the commodity list, with four fixed groups whose titles and data come in the same
 * order: precious metals, base metals, energy and agriculture. setData stores the bean and
 * refreshes. getStockList maps a group index to the matching list in the bean, and the child count
 * and child views are both built from that list. Change values are parsed leniently and shown with
 * a leading plus for gains and a percent sign.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.market.data.CMarketGlobalCommodityBean;
import com.tencent.portfolio.widget.ExpandalbeListViewAdapter;

import java.util.List;

public class CMarketGlobalStockCommodityListAdapter extends ExpandalbeListViewAdapter {

    CMarketGlobalCommodityBean data;

    /**
     * The order must match the cases in getStockList; getGroupCount and getTitleStr index this
     * array.
     */
    private String titles[] = {"贵金属", "基本金属", "能源化工", "农产品"};
    private int titleCount = titles.length;


    public CMarketGlobalStockCommodityListAdapter(Context context) {
        super(context);
    }

    public void setData(CMarketGlobalCommodityBean data) {
        // A null bean is ignored, so the last data stays on screen.
        if (data != null && data instanceof CMarketGlobalCommodityBean){
            this.data = data;
            notifyDataSetChanged();
        }
    }

    /**
     * 获取指定分组下的数据
     * index : 分组序号
     */
    private List<CMarketGlobalCommodityBean.DataBean.StockDataBean> getStockList(int index) {
        List<CMarketGlobalCommodityBean.DataBean.StockDataBean> stockList = null;
        if (data != null && data.mData != null) {
            // Indexes outside 0–3, or a bean without mData, give null, which callers treat as an
            // empty group.
            switch (index) {
                case 0:
                    stockList = data.mData.preciousMetal;
                    break;
                case 1:
                    stockList = data.mData.basicMetal;
                    break;
                case 2:
                    stockList = data.mData.energy;
                    break;
                case 3:
                    stockList = data.mData.agriculture;
                    break;
            }
        }
        return stockList;
    }


    @Override
    public int getGroupCount() {
        return titles.length;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return super.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolderChild holderChild;

        // A recycled view is reused only when its tag is this holder; any other view is inflated
        // again.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolderChild)) {
            convertView = mInflater.inflate(R.layout.cmarket_global_commodity_listitem, null);
            holderChild = new ViewHolderChild();
            holderChild.nameView = (TextView) convertView.findViewById(R.id.item_name);
            holderChild.priceView = (TextView) convertView.findViewById(R.id.item_price);
            holderChild.changeView = (TextView) convertView.findViewById(R.id.item_change);
            convertView.setTag(holderChild);
        } else {
            holderChild = (ViewHolderChild) convertView.getTag();
        }

        List<CMarketGlobalCommodityBean.DataBean.StockDataBean> stockList = getStockList(groupPosition);

        CMarketGlobalCommodityBean.DataBean.StockDataBean stockBean = null;

        // A child position beyond the list leaves the row's text as it was.
        if (stockList != null && stockList.size() > childPosition) {
            stockBean = stockList.get(childPosition);
        }
        if (stockBean != null) {
            holderChild.nameView.setText(stockBean.name);
            holderChild.priceView.setText(stockBean.zxj);
            // The color follows the parsed number, while the text comes from the raw string with
            // only its sign adjusted.
            TextViewUtil.updateColorByValue(holderChild.changeView, parseChangeValue(stockBean.zdf));
            holderChild.changeView.setText(formatChangePercent(stockBean.zdf));
        }

        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        List<CMarketGlobalCommodityBean.DataBean.StockDataBean> stockList = getStockList(groupPosition);
        return stockList == null ? 0 : stockList.size();
    }

    public final class ViewHolderChild {
        public TextView nameView;
        public TextView priceView;
        public TextView changeView;
    }

    /*
 * 格式化涨幅成分，涨添加+,跌不用添加-
 * @param String changePercent
 * @return String
 *
 */
    private String formatChangeSign(String changePercent) {
        // Unparsable text leaves changeValue at 0.0. Examples: "1.25" becomes "+1.25", "-0.5"
        // stays as it is, "-0.00" becomes "0.00", null becomes "0", and "abc" stays "abc".
        double changeValue = 0.0;
        if (changePercent == null) {
            changePercent = "0";
        } else {
            try {
                changeValue = Double.parseDouble(changePercent);
            } catch (Exception exception) {
            }
            // The ±0.000001 band treats tiny values as zero, so no "+" is added and a "-" on them
            // is dropped.
            if (changeValue > 0.000001) {
                changePercent = "+" + changePercent;//涨添加+
            } else if (changeValue < -0.000001) {
                // 跌不用添加-
            } else {
                if (changePercent.startsWith("-")) {
                    changePercent = changePercent.substring(1);
                }
            }
        }
        return changePercent;
    }

    //计算涨跌幅
    private double parseChangeValue(String value) {
        double changeValue = 0.0;
        // Null or non-numeric input falls back to 0.0, because parseDouble throws and the
        // exception is swallowed.
        try {
            changeValue = Double.parseDouble(value);
        } catch (Exception exception) {
        }
        return changeValue;
    }

    private String formatChangePercent(String changePercent) {
        // Example: "1.25" gives "+1.25%", and null gives "0%".
        changePercent = formatChangeSign(changePercent);
        return changePercent + "%";
    }


    @Override
    public String getTitleStr(int groupPosition) {
        // groupPosition must be 0–3; anything else is outside the titles array.
        return titles[groupPosition];
    }

    /**
     * Returns false for every group, so no group shows a "more" button.
     */
    @Override
    public boolean getMoreBtnCanShow(int groupPosition) {
        // 取消上一级的[更多]按钮
        return false;
    }
}
