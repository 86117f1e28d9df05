/*
 * Feeds a ListView from the shared market data's HGT virtual list and skips its first entry, so
 * adapter position p reads entry p + 1. Each entry maps to one of four row kinds: section header,
 * indicator, plain stock or paired A/H stock. getView either reuses a recycled row through the
 * holder stored in its tag, or inflates a new layout and caches its child views in a fresh holder.
 * Base text sizes are read once in the constructor and passed, with fixed figures, to TextViewUtil
 * each time a stock row is filled. Every read goes back to CMarketData.shared(), so the list's
 * size must still cover the positions that getCount reported.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CMarketData.CVirtualListItem;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingAHStockData;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingIndicator;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingSection;
import com.tencent.portfolio.market.data.CNewStockData.CHangqingStockData;

public class ListViewAdapterHGT extends BaseAdapter {
    private LayoutInflater inflater;
    private int minNameTextSize;

    /**
     * These fixed figures go to TextViewUtil as the last size argument: 22 and 20 for plain rows,
     * 18 and 12 for paired rows. Unlike the three base sizes, they are not read from resources.
     */
    private int priceSize;
    private int percentSize;
    private int ahPriceSize;
    private int ahPercentSize;
    private int nameTextSize;
    private int minPriceTextSize;
    private int priceTextSize;
    private int percentTextSize;
    private Resources resources;

    /**
     * The inflater comes from the given context, but initDimens reads dimensions through the
     * application context.
     */
    public ListViewAdapterHGT(Context context) {
        this.inflater = LayoutInflater.from(context);
        initDimens();
    }

    private void initDimens() {
        this.resources = PConfiguration.sApplicationContext.getResources();
        // getDimension returns pixels as a float and the cast truncates, so a value of 15.75 is
        // stored as 15.
        this.nameTextSize = (int) this.resources.getDimension(2131100078);
        this.priceTextSize = (int) this.resources.getDimension(2131100079);
        this.percentTextSize = (int) this.resources.getDimension(2131100080);
        this.minNameTextSize = 16;
        this.minPriceTextSize = 10;
        this.priceSize = 22;
        this.percentSize = 20;
        this.ahPriceSize = 18;
        this.ahPercentSize = 12;
    }

    // The first entry of the list is not shown, so positions are offset by one.
    @Override
    public int getCount() {
        // A null or empty list gives zero rows, which also keeps the final subtraction from
        // returning -1.
        if (CMarketData.toVirtualList(CMarketData.shared().mViewVirtualHgtListItems) == null) {
            return 0;
        }
        if (CMarketData.toVirtualList(CMarketData.shared().mViewVirtualHgtListItems).size() == 0) {
            return 0;
        }
        // Example: a list of 5 entries yields 4 rows, and positions 0 to 3 read entries 1 to 4.
        return CMarketData.toVirtualList(CMarketData.shared().mViewVirtualHgtListItems).size() - 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the virtual list entry itself, shifted by one to match getCount; getView uses it
        // to inspect the row above.
        return CMarketData.toVirtualList(CMarketData.shared().mViewVirtualHgtListItems).get(position + 1);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // The order of checks decides the type: isHeader wins over the payload, an A/H stock gives
        // 3, an indicator gives 1, and anything else, including a null payload, falls to 2.
        CMarketData.CVirtualListItem item = CMarketData.toVirtualList(CMarketData.shared().mViewVirtualHgtListItems).get(position + 1);
        if (item.isHeader) {
            return 0;
        }
        if (item.virtualItem == null || !(item.virtualItem instanceof CNewStockData.CHangqingAHStockData)) {
            return (item.virtualItem != null && (item.virtualItem instanceof CNewStockData.CHangqingIndicator)) ? 1 : 2;
        } else {
            return 3;
        }
    }

    @Override
    public int getViewTypeCount() {
        // This must cover the four values getItemViewType returns, 0 to 3, so the ListView keeps a
        // separate recycle pool for each type.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewAdapterHGT$ViewHolderHeader holderHeader = null;
        ListViewAdapterHGT$ViewHolderAHIndicator holderAHIndicator = null;
        ListViewAdapterHGT$ViewHolderItem holder = null;
        ListViewAdapterHGT$ViewHolderAHItem holderAHItem = null;

        // The type is worked out first, so a recycled view is only read through the holder class
        // that matches it.
        int type = getItemViewType(position);
        // On reuse only the holder variable for this type is filled from the tag; the other three
        // stay null and are never touched below.
        if (convertView != null) {
            switch (type) {
                case 0:
                    if (convertView.getTag() instanceof ListViewAdapterHGT$ViewHolderHeader) {
                        holderHeader = (ListViewAdapterHGT$ViewHolderHeader) convertView.getTag();
                        break;
                    }
                    break;
                case 1:
                    if (convertView.getTag() instanceof ListViewAdapterHGT$ViewHolderAHIndicator) {
                        holderAHIndicator = (ListViewAdapterHGT$ViewHolderAHIndicator) convertView.getTag();
                        break;
                    }
                    break;
                case 2:
                    if (convertView.getTag() instanceof ListViewAdapterHGT$ViewHolderItem) {
                        holder = (ListViewAdapterHGT$ViewHolderItem) convertView.getTag();
                        break;
                    }
                    break;
                case 3:
                    if (convertView.getTag() instanceof ListViewAdapterHGT$ViewHolderAHItem) {
                        holderAHItem = (ListViewAdapterHGT$ViewHolderAHItem) convertView.getTag();
                        break;
                    }
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    // Inflating with a null parent means the layout's root parameters are not
                    // applied here; the ListView attaches the row itself.
                    convertView = this.inflater.inflate(2130903256, null);
                    holderHeader = new ListViewAdapterHGT$ViewHolderHeader(this);
                    holderHeader.sectionText = (TextView) convertView.findViewById(2131428803);
                    // Keeping the holder in the tag lets a later reuse of this view skip the
                    // findViewById calls.
                    convertView.setTag(holderHeader);
                    break;
                case 1:
                    convertView = this.inflater.inflate(2130903257, null);
                    holderAHIndicator = new ListViewAdapterHGT$ViewHolderAHIndicator(this);
                    holderAHIndicator.label = (TextView) convertView.findViewById(2131428847);
                    convertView.setTag(holderAHIndicator);
                    break;
                case 2:
                    convertView = this.inflater.inflate(2130903259, null);
                    holder = new ListViewAdapterHGT$ViewHolderItem(this);
                    holder.flagIcon = (ImageView) convertView.findViewById(2131428854);
                    holder.nameText = (TextView) convertView.findViewById(2131428855);
                    holder.codeText = (TextView) convertView.findViewById(2131428856);
                    holder.priceText = (TextView) convertView.findViewById(2131428858);
                    holder.changeText = (TextView) convertView.findViewById(2131428859);
                    convertView.setTag(holder);
                    break;
                case 3:
                    convertView = this.inflater.inflate(2130903258, null);
                    holderAHItem = new ListViewAdapterHGT$ViewHolderAHItem(this);
                    holderAHItem.nameText = (TextView) convertView.findViewById(2131428848);
                    holderAHItem.priceText = (TextView) convertView.findViewById(2131428851);
                    holderAHItem.changeText = (TextView) convertView.findViewById(2131428852);
                    holderAHItem.lastPriceText = (TextView) convertView.findViewById(2131428849);
                    holderAHItem.percentText = (TextView) convertView.findViewById(2131428850);
                    holderAHItem.turnoverText = (TextView) convertView.findViewById(2131428853);
                    convertView.setTag(holderAHItem);
                    break;
            }
        }
        // Reads the same offset entry that getItemViewType checked, so the cast in each branch
        // below matches the type chosen above.
        CMarketData.CVirtualListItem item = CMarketData.toVirtualList(CMarketData.shared().mViewVirtualHgtListItems).get(position + 1);
        switch (type) {
            case 0:
                CNewStockData.CHangqingSection section = (CNewStockData.CHangqingSection) item.virtualItem;
                holderHeader.sectionText.setText(section.sectionName);
                break;
            case 1:
                // getItem(position - 1) returns virtual entry position, the visible row just
                // above. The label is set only when that row is a section. Without the position >
                // 0 check, position 0 would read the hidden entry 0.
                if (position > 0 && ((CMarketData.CVirtualListItem) getItem(position - 1)).virtualItem != null
                        && ((CMarketData.CVirtualListItem) getItem(position - 1)).virtualItem instanceof CNewStockData.CHangqingSection) {
                    // The section's isSectionDelayed flag selects the delayed wording for the
                    // label; otherwise the plain wording is used.
                    if (((CNewStockData.CHangqingSection) ((CMarketData.CVirtualListItem) getItem(position - 1)).virtualItem).isSectionDelayed) {
                        if (holderAHIndicator.label != null) {
                            holderAHIndicator.label.setText("H股(延)");
                        }
                    } else if (holderAHIndicator.label != null) {
                        holderAHIndicator.label.setText("H股");
                    }
                }
                break;
            case 2:
                CNewStockData.CHangqingStockData stock = (CNewStockData.CHangqingStockData) item.virtualItem;
                if (holder.flagIcon != null) {
                    // Only market type 2 shows the flag. Other rows use INVISIBLE rather than
                    // GONE, so the icon's space stays in the layout.
                    if (stock.mStockCode.getMarketType() == 2) {
                        holder.flagIcon.setVisibility(View.VISIBLE);
                        holder.flagIcon.setImageResource(2130837728);
                    } else {
                        holder.flagIcon.setVisibility(View.INVISIBLE);
                    }
                }
                if (holder.nameText != null) {
                    // The name starts from the resource size and passes both fixed minimums, 16
                    // and 10.
                    TextViewUtil.setAndShrinkTextSize(holder.nameText, this.nameTextSize, stock.mStockName, this.minNameTextSize, this.minPriceTextSize);
                }
                if (holder.codeText != null) {
                    holder.codeText.setText(stock.mStockCode.toString(11));
                }
                if (holder.priceText != null) {
                    // The price starts from the resource price size, with 22 as the fixed figure.
                    TextViewUtil.setAndShrinkTextSize(holder.priceText, this.priceTextSize, stock.lastPrice.toString(), this.priceSize);
                }
                if (holder.changeText != null) {
                    // Only showField 0 fills the change text: its colour comes from movePrice and
                    // its text from movePercent. Any other value leaves the view unchanged.
                    switch (item.showField) {
                        case 0:
                            TextViewUtil.updateColorByValue(holder.changeText, stock.movePrice.doubleValue);
                            TextViewUtil.setAndShrinkTextSize(holder.changeText, this.percentTextSize, stock.movePercent.toPStringP(), this.percentSize);
                            break;
                    }
                }
                break;
            case 3:
                // Paired rows take the A-share figures from mAStockData and the other side's
                // figures from ahStock itself. Each price and percent pair is coloured by the
                // matching movePercent.
                CNewStockData.CHangqingAHStockData ahStock = (CNewStockData.CHangqingAHStockData) item.virtualItem;
                if (holderAHItem.nameText != null) {
                    TextViewUtil.setAndShrinkTextSize(holderAHItem.nameText, this.nameTextSize, ahStock.mStockName, this.minNameTextSize, this.minPriceTextSize);
                }
                if (holderAHItem.priceText != null) {
                    // Both A-share fields take their colour from the percent move, not from the
                    // price move that plain rows use.
                    TextViewUtil.updateColorByValue(holderAHItem.priceText, ahStock.mAStockData.movePercent.doubleValue);
                    TextViewUtil.setAndShrinkTextSize(holderAHItem.priceText, this.priceTextSize, ahStock.mAStockData.lastPrice.toString(), this.ahPriceSize);
                }
                if (holderAHItem.changeText != null) {
                    TextViewUtil.updateColorByValue(holderAHItem.changeText, ahStock.mAStockData.movePercent.doubleValue);
                    TextViewUtil.setAndShrinkTextSize(holderAHItem.changeText, this.percentTextSize, ahStock.mAStockData.movePercent.toPStringP(), this.ahPercentSize);
                }
                if (holderAHItem.lastPriceText != null) {
                    TextViewUtil.updateColorByValue(holderAHItem.lastPriceText, ahStock.movePercent.doubleValue);
                    TextViewUtil.setAndShrinkTextSize(holderAHItem.lastPriceText, this.priceTextSize, ahStock.lastPrice.toString(), this.ahPriceSize);
                }
                if (holderAHItem.percentText != null) {
                    TextViewUtil.updateColorByValue(holderAHItem.percentText, ahStock.movePercent.doubleValue);
                    // This percent text starts from priceTextSize rather than percentTextSize,
                    // with the fixed figure 12.
                    TextViewUtil.setAndShrinkTextSize(holderAHItem.percentText, this.priceTextSize, ahStock.movePercent.toPStringP(), this.ahPercentSize);
                }
                if (holderAHItem.turnoverText != null) {
                    // The turnover field gets no colour update and uses the plain-row figure of 20
                    // instead of an A/H one.
                    TextViewUtil.setAndShrinkTextSize(holderAHItem.turnoverText, this.percentTextSize, ahStock.mHayj.toStringP(), this.percentSize);
                    break;
                }
                break;
        }
        // convertView is null here only if no case above inflated a layout; the exception then
        // reports the position and getCount().
        if (convertView != null) {
            return convertView;
        }
        throw new NullPointerException("ListViewAdapterHGT ListViewAdapter getView() return null when: " + position + "/" + getCount());
    }
}
