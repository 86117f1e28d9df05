/*
 * Turns the shared fund list in CMarketData.shared().mKCBFundInfos into list rows. It reads that
 * singleton on every call and keeps no copy of its own. getCount and getItem check the current
 * list size each time, so after the shared list changes, a notifyDataSetChanged call on this
 * adapter makes the list show the new funds. getView inflates the common market cell once per new
 * row, keeps its child views in a ViewHolderItem tag, and fills icon, name, code, latest value and
 * change range from a KCBFundItemInfo.
 */
package com.tencent.portfolio.market.kcb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TextBoldWeightUtil;

import me.grantland.widget.AutofitTextView;

public class KCBFundAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private int maxNameTextSize;
    private int minNameTextSize;
    /**
     * Pixel width that the name text is shrunk to fit, read from a dimension resource in the
     * constructor.
     */
    private int nameColumnWidth = 0;

    public KCBFundAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
        initTextSizes();
    }

    private void initTextSizes() {
        // Reads the dimension through the application-wide context, not the constructor's context,
        // and the int cast drops any fractional pixel part.
        nameColumnWidth = (int) PConfigurationCore.sApplicationContext.getResources().getDimension(R.dimen.marketPriceStockInfoNameColWidth);
        // These bounds are used twice: as the AutofitTextView limits at inflation and in the
        // explicit shrink call on every bind.
        this.maxNameTextSize = 16;
        this.minNameTextSize = 10;
    }

    @Override
    public int getCount() {
        // Both branches give the list size, with zero for an empty list, so the branch only spells
        // out the empty case.
        if(CMarketData.shared().mKCBFundInfos.size() > 0){
            return CMarketData.shared().mKCBFundInfos.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Only a negative position or an empty list returns null, and getView casts the result and
        // reads its fields directly.
        if(CMarketData.shared().mKCBFundInfos.size() > 0 && position >= 0){
            return CMarketData.shared().mKCBFundInfos.get(position);
        }else{
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow a fund when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KCBFundItemInfo item = (KCBFundItemInfo) getItem(position);
        KCBFundAdapter.ViewHolderItem holder;
        if (convertView == null) {
            holder = new KCBFundAdapter.ViewHolderItem();
            convertView = inflater.inflate(R.layout.market_08_listview_cell_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageV_listitem_icon);
            holder.stockName = (AutofitTextView) convertView.findViewById(R.id.txt_listitem_stockname);
            holder.stockCode = (TextView) convertView.findViewById(R.id.txt_listitem_stockcode);
            holder.value1 = (AutofitTextView) convertView.findViewById(R.id.txt_listitem_dsp_value1);
            holder.value2 = (AutofitTextView) convertView.findViewById(R.id.txt_listitem_dsp_value2);
            // This runs only when a row is inflated, because the bold weight stays on the view
            // when it is recycled.
            TextBoldWeightUtil.setBoldWeight(holder.value1, 1.2f);
            TextBoldWeightUtil.setBoldWeight(holder.value2, 1.2f);
            holder.stockName.setMaxTextSize(maxNameTextSize);
            holder.stockName.setMinTextSize(minNameTextSize);
            convertView.setTag(holder);
        }else{
            holder = (KCBFundAdapter.ViewHolderItem) convertView.getTag();
        }
        // The icon is set visible and given the off-site fund drawable on every bind, so a reused
        // row always shows it.
        if (holder.icon != null) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_offsite_fund));
        }
        if (holder.stockName != null) {
            // Shrinks the name between 16 and 10 so that it fits within nameColumnWidth.
            TextViewUtil.setAndShrinkTextSize(holder.stockName,nameColumnWidth,item.name,maxNameTextSize,minNameTextSize);
        }
        if (holder.stockCode != null) {
            holder.stockCode.setText(new StockCode(item.code).toString(11));
        }
        if (holder.value1 != null) {
            // The latest value is always drawn in neutral heavy gray, while the change range below
            // takes its color from its own value.
            holder.value1.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
            holder.value1.setText(item.latestValue.toString());
        }
        if (holder.value2 != null) {
            String valueStr = item.changeRange.toPStringP();
            // The color comes from the raw double and the text from the formatted percent string,
            // so both must come from the same changeRange.
            TextViewUtil.updateColorByValue(holder.value2, item.changeRange.doubleValue);
            holder.value2.setText(valueStr);
        }
        return convertView;
    }

    /**
     * Holds the cell's child views so that findViewById runs once per inflated row and not on
     * every bind.
     */
    public final class ViewHolderItem {
        public ImageView icon;
        public AutofitTextView stockName;
        public TextView stockCode;
        public AutofitTextView value1;
        public AutofitTextView value2;
    }

}
