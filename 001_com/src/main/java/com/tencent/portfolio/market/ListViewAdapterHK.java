/*
 * Feeds a ListView from the shared market data's HK virtual list, one row per entry with no
 * offset. Each entry is either a section header (type 0) or a stock row (type 1). getView reuses a
 * recycled row through the holder in its tag, or inflates a layout and caches its child views. The
 * entry's showField decides what the price and change columns show. getItem returns only the
 * position, so callers that need the entry must read CMarketData themselves.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CMarketData.CVirtualListItem;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingSection;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingStockData;

public class ListViewAdapterHK extends BaseAdapter {
    private LayoutInflater inflater;
    private int minNameTextSize;

    private int priceSize;
    private int percentSize;
    private int nameTextSize;
    private int minPriceTextSize;
    private int priceTextSize;
    private int percentTextSize;
    private Resources resources;

    /**
     * Views inflate from the given context, while initDimens reads sizes through the application
     * context.
     */
    public ListViewAdapterHK(Context context) {
        this.inflater = LayoutInflater.from(context);
        initDimens();
    }

    private void initDimens() {
        this.resources = PConfiguration.sApplicationContext.getResources();
        // Float pixel sizes are truncated by the casts, so 15.75 is stored as 15.
        this.nameTextSize = (int) this.resources.getDimension(2131100078);
        this.priceTextSize = (int) this.resources.getDimension(2131100079);
        this.percentTextSize = (int) this.resources.getDimension(2131100080);
        this.minNameTextSize = 16;
        this.minPriceTextSize = 10;
        this.priceSize = 22;
        this.percentSize = 20;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows; no entry is skipped, so a 5-entry list yields 5 rows.
        return CMarketData.toVirtualList(CMarketData.shared().mViewVirtualHkListItems) == null ? 0 : CMarketData.toVirtualList(CMarketData.shared().mViewVirtualHkListItems).size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the list entry that getView reads.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry not flagged as a header is treated as a stock row, whatever its payload, and
        // getView later casts it to CHangqingStockData.
        return CMarketData.toVirtualList(CMarketData.shared().mViewVirtualHkListItems).get(position).isHeader ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns, so headers and stock rows recycle from
        // separate pools.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewAdapterHK$ViewHolderHeader viewHolderHeader = null;
        int type = getItemViewType(position);
        ListViewAdapterHK$ViewHolderItem viewHolderItem = null;
        if (convertView != null) {
            // Logs each time a recycled view is reused.
            QLog.dd("cui", "holder");
            switch (type) {
                case 0:
                    if (convertView.getTag() instanceof ListViewAdapterHK$ViewHolderHeader) {
                        viewHolderHeader = (ListViewAdapterHK$ViewHolderHeader) convertView.getTag();
                        break;
                    }
                    break;
                case 1:
                    if (convertView.getTag() instanceof ListViewAdapterHK$ViewHolderItem) {
                        viewHolderItem = (ListViewAdapterHK$ViewHolderItem) convertView.getTag();
                        break;
                    }
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    // These are the same header and stock layouts and child ids that the HGT
                    // adapter uses for its types 0 and 2.
                    convertView = this.inflater.inflate(2130903256, null);
                    viewHolderHeader = new ListViewAdapterHK$ViewHolderHeader(this);
                    viewHolderHeader.sectionText = (TextView) convertView.findViewById(2131428803);
                    convertView.setTag(viewHolderHeader);
                    break;
                case 1:
                    convertView = this.inflater.inflate(2130903259, null);
                    viewHolderItem = new ListViewAdapterHK$ViewHolderItem(this);
                    viewHolderItem.flagIcon = (ImageView) convertView.findViewById(2131428854);
                    viewHolderItem.nameText = (TextView) convertView.findViewById(2131428855);
                    viewHolderItem.codeText = (TextView) convertView.findViewById(2131428856);
                    viewHolderItem.priceText = (TextView) convertView.findViewById(2131428858);
                    viewHolderItem.changeText = (TextView) convertView.findViewById(2131428859);
                    convertView.setTag(viewHolderItem);
                    break;
            }
        }
        // The same entry that getItemViewType inspected, so the casts below match the chosen type.
        CMarketData.CVirtualListItem item = CMarketData.toVirtualList(CMarketData.shared().mViewVirtualHkListItems).get(position);
        switch (type) {
            case 0:
                CNewStockData.CHangqingSection section = (CNewStockData.CHangqingSection) item.virtualItem;
                viewHolderHeader.sectionText.setText(section.sectionName);
                break;
            case 1:
                CNewStockData.CHangqingStockData stock = (CNewStockData.CHangqingStockData) item.virtualItem;
                if (viewHolderItem.flagIcon != null) {
                    // Every stock row here shows the flag, whatever its market type.
                    viewHolderItem.flagIcon.setVisibility(View.VISIBLE);
                    viewHolderItem.flagIcon.setImageResource(2130837728);
                }
                if (viewHolderItem.nameText != null) {
                    // The name starts from the resource size with the fixed minimums 16 and 10.
                    TextViewUtil.setAndShrinkTextSize(viewHolderItem.nameText, this.nameTextSize, stock.mStockName, this.minNameTextSize, this.minPriceTextSize);
                }
                if (viewHolderItem.codeText != null) {
                    viewHolderItem.codeText.setText(stock.mStockCode.toString(11));
                }
                if (viewHolderItem.priceText != null) {
                    // With showField 3 the price is coloured by move and drawn two units smaller,
                    // 22 - 2 = 20; otherwise white resets any colour left on a
                    // recycled view.
                    if (item.showField == 3) {
                        TextViewUtil.updateColorByValue(viewHolderItem.priceText, stock.movePrice.doubleValue);
                        TextViewUtil.setAndShrinkTextSize(viewHolderItem.priceText, this.priceTextSize, stock.lastPrice.toString(), this.priceSize - 2);
                    } else {
                        viewHolderItem.priceText.setTextColor(Color.WHITE);
                        TextViewUtil.setAndShrinkTextSize(viewHolderItem.priceText, this.priceTextSize, stock.lastPrice.toString(), this.priceSize);
                    }
                }
                if (viewHolderItem.changeText != null) {
                    // showField 0 shows the percent move, coloured by the price move. showField 3
                    // shows stock.cje scaled by toHundredMillion, in white. Any other value leaves
                    // the change text as it was.
                    switch (item.showField) {
                        case 0:
                            TextViewUtil.updateColorByValue(viewHolderItem.changeText, stock.movePrice.doubleValue);
                            TextViewUtil.setAndShrinkTextSize(viewHolderItem.changeText, this.percentTextSize, stock.movePercent.toPStringP(), this.percentSize);
                            break;
                        case 3:
                            viewHolderItem.changeText.setTextColor(Color.WHITE);
                            TextViewUtil.setAndShrinkTextSize(viewHolderItem.changeText, this.percentTextSize, TextViewUtil.toHundredMillion(stock.cje.doubleValue), this.percentSize);
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
        // convertView is null here only if neither case inflated a layout; the exception carries
        // the position and getCount().
        if (convertView != null) {
            return convertView;
        }
        throw new NullPointerException("ListViewAdapterHK ListViewAdapter getView() return null when: " + position + "/" + getCount());
    }
}
