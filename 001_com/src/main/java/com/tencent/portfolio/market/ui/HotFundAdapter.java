/*
 * Backs the hot fund list: setHotFunds copies the given rows and refreshes. getView shows each
 * row's name, market icon, formatted code, a label for off-site funds, a colored change value and
 * a title text. Unlike FundSectionAdapter, it builds no stock data itself; it uses whatever
 * mStockData each row already carries, which may be null. A tap opens the stock detail page
 * positioned on the tapped fund, and change colors are re-read on every notifyDataSetChanged.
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
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.json.MarketHotFundInfo;
import com.tencent.portfolio.utils.TextBoldWeightUtil;
import com.tencent.portfolio.widget.ExpandListView;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class HotFundAdapter extends BaseAdapter implements ExpandListView.OnItemClickListener {

    /**
     * Owned copy of the rows; replaced as a whole by setHotFunds and indexed by list position in
     * getView and onItemClick.
     */
    private ArrayList<MarketHotFundInfo> hotFunds = new ArrayList<MarketHotFundInfo>();

    private LayoutInflater inflater;
    private Context context;

    private int pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);

    public HotFundAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Clears before addAll, so the rows are replaced, not appended. A null list makes addAll
     * throw.
     */
    public void setHotFunds(ArrayList<MarketHotFundInfo> list) {
        hotFunds.clear();
        hotFunds.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hotFunds.size();
    }

    @Override
    public Object getItem(int position) {
        return hotFunds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem holderItem = null;
        if (convertView == null) {
            // Inflation goes through X2C rather than the inflater directly. Only valueView1 is
            // made bold, because it holds the change value; valueView2 holds plain title text.
            convertView = X2C.inflate(inflater, R.layout.market_hot_fund_listview_cell_item, null);
            holderItem = new ViewHolderItem();
            holderItem.icon = (ImageView) convertView.findViewById(R.id.imageV_listitem_icon);
            holderItem.labelView = (TextView) convertView.findViewById(R.id.fund_item_label);
            holderItem.nameView = (TextView) convertView.findViewById(R.id.txt_listitem_stockname);
            holderItem.codeView = (TextView) convertView.findViewById(R.id.txt_listitem_stockcode);
            holderItem.valueView1 = (AutofitTextView) convertView.findViewById(R.id.txt_listitem_dsp_value1);
            holderItem.valueView2 = (AutofitTextView) convertView.findViewById(R.id.txt_listitem_dsp_value2);
            TextBoldWeightUtil.setBoldWeight(holderItem.valueView1, 1.2f);
            convertView.setTag(holderItem);
        } else {
            holderItem = (ViewHolderItem) convertView.getTag();
        }

        MarketHotFundInfo info = hotFunds.get(position);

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
            StockCode stockCode = new StockCode(info.code);
            holderItem.codeView.setText(stockCode.toString(11));
        }

        if (null != holderItem.labelView) {
            // The label shows only when the row has stock data and that data reports an off-site
            // fund. Rows without stock data hide it, so a recycled row does not keep a stale
            // label.
            boolean offsite = null != info.mStockData && info.mStockData.isOffsiteFund();
            if (offsite) {
                holderItem.labelView.setVisibility(View.VISIBLE);
            } else {
                holderItem.labelView.setVisibility(View.GONE);
            }
        }

        // Column order is swapped relative to FundSectionAdapter: the title goes in the second
        // column and the colored change value in the first.
        holderItem.valueView2.setText(info.title);

        bindChangeText(holderItem.valueView1, info.zdf.toPStringP(), info.zdf.getPolar());
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Read again before the base refresh, so rows rebound afterwards use the current colors.
        pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
        greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
        redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
        super.notifyDataSetChanged();
    }

    public final class ViewHolderItem {
        public ImageView icon;
        public TextView labelView;
        public TextView nameView;
        public TextView codeView;
        public AutofitTextView valueView1;
        public AutofitTextView valueView2;
    }

    /**
     * Flat changes (polar 0) get the flat color. Otherwise show mode 0 makes a rise (polar 1) true
     * ^ true = false, which is red, and a fall green. Any other mode swaps them.
     */
    private void bindChangeText(TextView valueView, String text, int polar) {
        if (polar == 0) {
            valueView.setTextColor(pingColor);
        } else {
            boolean isUp = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? true : false;
            boolean upColor = polar > 0 ? true : false;
            if (isUp ^ upColor) {
                valueView.setTextColor(greenColor);
            } else {
                valueView.setTextColor(redColor);
            }
        }
        valueView.setText(text);
    }

    @Override
    public void onItemClick(Object view, View itemView, int position) {
        Bundle extras = new Bundle();
        // Only rows with stock data go to the detail page. Rows A, B (none), C with C tapped give
        // [A, C] and index 1. Tapping B finds no match, because nulls were never added, so the
        // click does nothing.
        ArrayList<BaseStockData> stockdatas = new ArrayList<BaseStockData>();
        for (MarketHotFundInfo info : hotFunds) {
            if (info.mStockData != null) {
                stockdatas.add(info.mStockData);
            }
        }
        if (stockdatas.isEmpty()) {
            return;
        }
        int index = stockdatas.indexOf(hotFunds.get(position).mStockData);
        if (index < 0) {
            return;
        }
        extras.putSerializable("simpledatalist", stockdatas);
        extras.putInt("current", index);
        RouterFactory.getInstance().jumpToSchemeWithBundle(
                context, "qqstock://StockDetail?", extras);
        // Reported only after navigation was requested; the early returns above skip it.
        CBossReporter.reportEventName("hq.fund.market_hotfund_stockdetail");
    }
}
