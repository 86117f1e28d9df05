/*
 * Shows the US market list in a ListView, mixing section-header rows with stock rows from the
 * shared CMarketData virtual list. getCount, getItemViewType and getView each read that list
 * through CMarketData.toVirtualList at position + 1, so they must all see the same data between
 * calls. getView picks the row type, reuses the holder from the recycled view's tag or inflates
 * and tags a new layout, and then binds the section name or the stock fields.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.R;
import android.content.Context;
import android.content.res.Resources;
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

/**
 * Adapter for the US market list; rows come from CMarketData.shared().mViewVirtualUSListItems, whose
 * element 0 is never shown, so adapter position p maps to list index p + 1.
 */
public class ListViewAdapterUSA extends BaseAdapter
{
    /**
     * Row-type ids returned by getItemViewType; ListView needs them within 0 to getViewTypeCount()
     * - 1.
     */
    private static final int A_SECTION_HEADER = 0;
    private static final int A_STOCK_ITEM = 1;

    private LayoutInflater inflater;
    private Resources resources;
    private int nameTextSize;
    private int nameMaxTextSize;
    private int nameMinTextSize;
    private int priceTextSize;
    private int priceMaxTextSize;
    private int percentTextSize;
    private int percentMaxTextSize;


    public ListViewAdapterUSA(Context context) {
        this.inflater = LayoutInflater.from(context);

        initDimensions();
    }

    private void initDimensions()
    {
        // getDimension returns pixels and the int cast drops the fraction, so 14.7 becomes 14.
        resources = PConfiguration.sApplicationContext.getResources();
        nameTextSize = (int)resources.getDimension(R.dimen.home_main_list_name_code_text_size);
        priceTextSize = (int)resources.getDimension(R.dimen.home_main_list_price_ratio_text_size);
        percentTextSize = (int)resources.getDimension(R.dimen.home_main_list_price_text_size);

        // Name gets an upper and a lower limit, while price and percent get only an upper one,
        // matching the two setAndShrinkTextSize forms used in getView.
        nameMaxTextSize = 16;
        nameMinTextSize = 10;
        priceMaxTextSize = 22;
        percentMaxTextSize = 20;
    }

    @Override
	public int getCount() {
		// Element 0 is not a row, so a list of 5 entries yields 4 rows; a null or empty list gives
		// 0.
		if(CMarketData.toVirtualList(CMarketData.shared().mViewVirtualUSListItems) != null && CMarketData.toVirtualList(CMarketData.shared().mViewVirtualUSListItems).size() != 0)
			return CMarketData.toVirtualList(CMarketData.shared().mViewVirtualUSListItems).size()-1;
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		// The position serves as both item and id; getView reads the row data from the virtual
		// list instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		// The same entry is cast in getView to a section or a stock record according to the type
		// returned here.
		CMarketData.CVirtualListItem virtualItem = CMarketData.toVirtualList(CMarketData.shared().mViewVirtualUSListItems).get(position + 1);
		
		if(virtualItem.isHeader)
			return A_SECTION_HEADER;
		else
			return A_STOCK_ITEM;
	}
	
	@Override
	public int getViewTypeCount()
	{
		// Two pools let ListView pass getView only a convertView that was built for the same row
		// type.
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
        ListViewAdapterUSA$ViewHolderHeader viewHolderHeader = null;
        ListViewAdapterUSA$ViewHolderItem viewHolderItem = null;
		
        final int itemViewType = getItemViewType(position);
        
        // The holder is reused only when the tag's class matches the row type.
        if (convertView != null)
		{
        	QLog.dd("cui", "holder");
        	
			switch (itemViewType)
			{
			case A_SECTION_HEADER:
				if (convertView.getTag() instanceof ListViewAdapterUSA$ViewHolderHeader)
					viewHolderHeader = (ListViewAdapterUSA$ViewHolderHeader) convertView.getTag();
				break;
			case A_STOCK_ITEM:
				if (convertView.getTag() instanceof ListViewAdapterUSA$ViewHolderItem)
					viewHolderItem = (ListViewAdapterUSA$ViewHolderItem) convertView.getTag();
				break;
			}
		}
		else 
		{
			QLog.dd("cui", "new");
			
			switch (itemViewType)
			{
			case A_SECTION_HEADER:
				// Inflated without a parent, so the root's XML layout params are not applied; the
				// holder caches the child views so later binds skip findViewById.
				convertView = inflater.inflate(R.layout.market_list_header, null);
				viewHolderHeader = new ListViewAdapterUSA$ViewHolderHeader(this);
				viewHolderHeader.sectionName = (TextView)convertView.findViewById(R.id.listheader_sectionname);
				convertView.setTag(viewHolderHeader);
				break;
			case A_STOCK_ITEM:
				convertView = inflater.inflate(R.layout.market_list_item, null);
				viewHolderItem = new ListViewAdapterUSA$ViewHolderItem(this);
				viewHolderItem.stockIcon = (ImageView)convertView.findViewById(R.id.list_item_icon);
				viewHolderItem.stockName = (TextView)convertView.findViewById(R.id.list_item_name);
				viewHolderItem.stockCode = (TextView)convertView.findViewById(R.id.list_item_code);
				viewHolderItem.lastPrice = (TextView)convertView.findViewById(R.id.list_item_lastprice);
				viewHolderItem.movePercent = (TextView)convertView.findViewById(R.id.list_item_movepercent);
				convertView.setTag(viewHolderItem);
				break;
			}
		}

		// This must be the entry that decided itemViewType, or the casts below fail.
		final CMarketData.CVirtualListItem virtualItem = CMarketData.toVirtualList(CMarketData.shared().mViewVirtualUSListItems).get(position + 1);

		switch (itemViewType)
		{
		case A_SECTION_HEADER:
			CNewStockData.CHangqingSection hqSection =(CNewStockData.CHangqingSection)virtualItem.virtualItem;
			viewHolderHeader.sectionName.setText(hqSection.sectionName);
			break;
		case A_STOCK_ITEM:
			CNewStockData.CHangqingStockData stockData = (CNewStockData.CHangqingStockData)virtualItem.virtualItem;
			// Each child is bound only if the layout supplied it; the icon is made visible on
			// every bind, so a recycled row always shows the US logo.
			if (viewHolderItem.stockIcon != null)
			{
				viewHolderItem.stockIcon.setVisibility(View.VISIBLE);
				viewHolderItem.stockIcon.setImageResource(R.drawable.market_ustickerlogo);
			}
			if (viewHolderItem.stockName != null)
				TextViewUtil.setAndShrinkTextSize(viewHolderItem.stockName, nameTextSize, stockData.mStockName,
						nameMaxTextSize, nameMinTextSize);
			if (viewHolderItem.stockCode != null)
				viewHolderItem.stockCode.setText(stockData.mStockCode.toString(11));
			if (viewHolderItem.lastPrice != null)
				TextViewUtil.setAndShrinkTextSize(viewHolderItem.lastPrice, priceTextSize,
						stockData.lastPrice.toString(), priceMaxTextSize);
			// The change column is filled only when showField is 0; otherwise it is cleared so no
			// text from a recycled view remains.
			if (viewHolderItem.movePercent != null && virtualItem.showField == 0)  //show percent
			{
				// The colour comes from movePrice while the text comes from movePercent; the break
				// leaves the switch before the clearing branch.
				TextViewUtil.updateColorByValue(viewHolderItem.movePercent,
						stockData.movePrice.doubleValue);
				TextViewUtil.setAndShrinkTextSize(viewHolderItem.movePercent, percentTextSize,
						stockData.movePercent.toPStringP(), percentMaxTextSize);
				break;
			}
			else if (viewHolderItem.movePercent != null)
				viewHolderItem.movePercent.setText("");
			break;
		}

		// Reports the position and count if no view was produced.
		if (convertView == null) {
			throw new NullPointerException("ListViewAdapterUSA getView() return null when: " + position + "/" + getCount());
		}

		return convertView;
	}

}
