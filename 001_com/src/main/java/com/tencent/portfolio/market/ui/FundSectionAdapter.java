/*
 * Backs a fund list section: setFunds copies a list of fund rows, gives each one a BaseStockData
 * built from its name and code, and refreshes the list. getView binds each row's name, market
 * icon, formatted code and two value columns. The values shown depend on the row's subclass and on
 * the list type. A tap opens the stock detail page with every row that has stock data, positioned
 * on the tapped one. The three change colors are cached in fields and read again on every
 * notifyDataSetChanged, so rows bound after a refresh use the current theme values.
 */
package com.tencent.portfolio.market.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.json.MarketFundInfo;
import com.tencent.portfolio.market.data.json.MarketOffSiteFundInfo;
import com.tencent.portfolio.market.data.json.MarketOnSiteFundInfo;
import com.tencent.portfolio.utils.TextBoldWeightUtil;
import com.tencent.portfolio.widget.ExpandListView;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class FundSectionAdapter extends BaseAdapter implements ExpandListView.OnItemClickListener {

    /**
     * Owned copy of the rows; setFunds replaces its whole contents, and getView and onItemClick
     * both index into it by list position.
     */
    private ArrayList<MarketFundInfo> fundInfos = new ArrayList<>();

    private LayoutInflater inflater;
    private Context context;
    /**
     * Set only by setFunds; read only in getView to choose which pair of values an off-site fund
     * row shows.
     */
    private int listType;

    /**
     * Cached colors for flat, falling-side and rising-side change text, used by bindChangeText.
     */
    private int pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);

    public FundSectionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Clears before addAll, so a second call replaces the rows instead of appending. A null list
     * makes addAll throw. Each row's mStockData is overwritten with a new object, which is why
     * onItemClick can find rows by that reference.
     */
    public void setFunds(ArrayList<MarketFundInfo> list, int type) {
        listType = type;
        fundInfos.clear();
        fundInfos.addAll(list);

        ArrayList<BaseStockData> stockdatas = new ArrayList<BaseStockData>();
        for (MarketFundInfo info : fundInfos) {
            BaseStockData stockData = new BaseStockData(info.name, info.code, "");
            stockdatas.add(stockData);
            info.mStockData = stockData;
        }
        // The query runs before notifyDataSetChanged, so it has been issued on the new stock data
        // objects before any row is redrawn.
        SmartDBDataModel.shared().queryStocksInfoInDB(stockdatas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fundInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return fundInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem holderItem = null;
        // View-holder pattern: child views are looked up once, when a row is first inflated, and
        // stored in the tag. Recycled rows reuse those references.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.market_fund_listview_cell_item, null);
            holderItem = new ViewHolderItem();
            holderItem.icon = (ImageView) convertView.findViewById(R.id.imageV_listitem_icon);
            holderItem.nameView = (TextView) convertView.findViewById(R.id.txt_listitem_stockname);
            holderItem.codeView = (TextView) convertView.findViewById(R.id.txt_listitem_stockcode);
            holderItem.valueView1 = (AutofitTextView) convertView.findViewById(R.id.txt_listitem_dsp_value1);
            holderItem.valueView2 = (AutofitTextView) convertView.findViewById(R.id.txt_listitem_dsp_value2);
            TextBoldWeightUtil.setBoldWeight(holderItem.valueView1, 1.2f);
            TextBoldWeightUtil.setBoldWeight(holderItem.valueView2, 1.2f);
            convertView.setTag(holderItem);
        } else {
            holderItem = (ViewHolderItem) convertView.getTag();
        }

        MarketFundInfo info = fundInfos.get(position);

        if (null != holderItem.nameView) {
            holderItem.nameView.setText(info.name);
        }

        // The icon is hidden when mStockData is null, so a recycled row does not keep a previous
        // row's icon.
        if (null != holderItem.icon && null != info.mStockData) {
            holderItem.icon.setVisibility(View.VISIBLE);
            holderItem.icon.setImageDrawable(info.mStockData.getMarketDrawable());
        } else if (null != holderItem.icon) {
            holderItem.icon.setVisibility(View.GONE);
        }

        if (null != holderItem.codeView) {
            // The code is reformatted through StockCode for display rather than shown raw.
            StockCode stockCode = new StockCode(info.code);
            holderItem.codeView.setText(stockCode.toString(11));
        }

        // On-site and off-site rows are told apart by runtime type. Each branch casts the row to
        // read the fields that subclass adds.
        if (info instanceof MarketOnSiteFundInfo) {
            holderItem.valueView1.setText(((MarketOnSiteFundInfo) info).zxj.toString());
            bindChangeText(holderItem.valueView2, ((MarketOnSiteFundInfo) info).zdf.toPStringP(), ((MarketOnSiteFundInfo) info).zdf.getPolar());
        }

        if (info instanceof MarketOffSiteFundInfo) {
            // list types 6 and 7 show earnings and 7-day yield instead of net value and change
            if (listType == 6 || listType == 7) {
                holderItem.valueView1.setText(((MarketOffSiteFundInfo) info).earnings.toString());
                bindChangeText(holderItem.valueView2, ((MarketOffSiteFundInfo) info).yield_d7.toStringP(), ((MarketOffSiteFundInfo) info).yield_d7.getPolar());
            } else {
                holderItem.valueView1.setText(((MarketOffSiteFundInfo) info).fund_value.toString());
                bindChangeText(holderItem.valueView2, ((MarketOffSiteFundInfo) info).zdf.toPStringP(), ((MarketOffSiteFundInfo) info).zdf.getPolar());
            }
        }

        return convertView;
    }

    public final class ViewHolderItem {
        public ImageView icon;
        public TextView nameView;
        public TextView codeView;
        public AutofitTextView valueView1;
        public AutofitTextView valueView2;
    }

    @Override
    public void onItemClick(Object view, View itemView, int position) {
        Bundle extras = new Bundle();
        ArrayList<BaseStockData> stockdatas = new ArrayList<BaseStockData>();
        for (MarketFundInfo info : fundInfos) {
            if (info.mStockData != null) {
                stockdatas.add(info.mStockData);
            }
        }
        if (stockdatas.isEmpty()) {
            return;
        }
        // The clicked row's stock data is looked up in the filtered list, not by its position,
        // because rows without stock data are skipped. With rows A, B (no stock data) and C,
        // tapping C at position 2 gives [A, C] and index 1. Tapping B finds nothing, because the
        // list holds no nulls, so the click does nothing.
        int index = stockdatas.indexOf(fundInfos.get(position).mStockData);
        if (index < 0) {
            return;
        }
        // The detail page gets the whole filtered list and a starting index, not just the tapped
        // fund.
        extras.putSerializable("simpledatalist", stockdatas);
        extras.putInt("current", index);
        extras.putString("offsite_fund_pre_page", "hangqing/jijin");

        RouterFactory.getInstance().jumpToSchemeWithBundle(
                context, "qqstock://StockDetail?", extras);

        // The reported event name depends only on the tapped row's type, so every non-off-site row
        // is reported as the second event.
        if (fundInfos.get(position) instanceof MarketOffSiteFundInfo) {
            CBossReporter.reportEventName("hq.fund.market_otc_more_click");
        } else {
            CBossReporter.reportEventName("hq.fund.market_hs_more_click");
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Colors are read again before the base class asks the list to redraw, so the rebound rows
        // pick up the current values.
        pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
        greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
        redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
        super.notifyDataSetChanged();
    }

    /**
     * Flat changes (polar 0) use the flat color. Otherwise the XOR picks the color: with show mode
     * 0, a rise (polar 1) gives true ^ true = false, which is red, and a fall gives green. Any
     * other show mode swaps the two.
     */
    private void bindChangeText(TextView view, String text, int polar) {
        if (polar == 0) {
            view.setTextColor(pingColor);
        } else {
            boolean isUp = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? true : false;
            boolean upColor = polar > 0 ? true : false;
            if (isUp ^ upColor) {
                view.setTextColor(greenColor);
            } else {
                view.setTextColor(redColor);
            }
        }
        view.setText(text);
    }
}
