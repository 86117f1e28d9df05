/*
 * Backs a list of trade-detail rows from a DetailsSet, drawing each row as either a normal trade
 * (time, buy/sell label, quantity, price) or a special share event (date, split/bonus/conversion
 * text, resulting quantity). setDetailsSet or updateDetailsSet swaps in the item list and caches
 * its size for getCount, while setEditMode switches normal rows to narrower columns with a
 * checkbox. Tapping a checkbox flips the item's isSelected flag in place and calls the
 * ProfitLossListSelectedStatus listener, so selection state lives in the DetailsItem objects
 * rather than in the adapter. Column widths are computed once, in the constructor, from the screen
 * width.
 */
package com.tencent.portfolio.profitloss.ui;

import com.tencent.portfolio.R;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.profitloss.DetailsItem;
import com.tencent.portfolio.profitloss.DetailsSet;

import java.util.List;

public class ProfitLossListAdapter extends BaseAdapter
{
	/**
	 * Raw list whose elements getView and the click listener cast to DetailsItem; it is the
	 * DetailsSet's own list, so selection flips change the set's items directly.
	 */
	List items = null;
	/**
	 * Cached by setDetailsSet and not refreshed if the list later grows or shrinks, so the set has
	 * to be passed again after it changes.
	 */
	private int itemCount = 0;
	/**
	 * When true, normal rows use columnWidthSelected and show the checkbox; special rows ignore
	 * it.
	 */
	private boolean editMode = false;
	/**
	 * Sizes passed to TextViewUtil.setAndShrinkTextSize with each column width; dateTextSize takes
	 * the place of textSize only for the trade-time and special-date columns.
	 */
	private int textSize = 18;
	private int minTextSize = 1;
	private int dateTextSize = 15;
	/**
	 * Colour reapplied to a special row's detail and quantity text on every bind.
	 */
	private int specialTextColor = 0xff899198;
	/**
	 * Pixel widths set by initColumnWidths: normal for view mode, selected for edit mode, special
	 * for the date and detail columns, specialWide for the quantity column.
	 */
	private int columnWidthNormal;
	private int columnWidthSelected;
	private int columnWidthSpecial;
	private int columnWidthSpecialWide;
	
	/**
	 * Told after each checkbox toggle; may be null, in which case the toggle still happens without
	 * notice.
	 */
	ProfitLossListSelectedStatus selectionListener = null;

	/**
	 * Constructor
	 */
	public ProfitLossListAdapter(ProfitLossListSelectedStatus selectedStatus)
	{
		super();
		// Widths are computed here, so PConfiguration.sApplicationContext and JarEnv.sScreenWidth
		// must already be set when the adapter is built.
		initColumnWidths();
		selectionListener = selectedStatus;
	}
	
	/**
	 * 设置数据
	 */
	public void setDetailsSet(DetailsSet detailsSet)
	{
		// A null set keeps the previous items; the count is still recomputed from them, so it
		// stays 0 if no set was ever given.
		if (detailsSet != null)
		{
			items = detailsSet.mDetailsItems;
		}

		itemCount = (items == null) ? 0 : items.size();
	}
	
	@Override
	public int getCount()
	{
		return itemCount;
	}

	@Override
	public Object getItem(int position) 
	{
		return 	(items != null) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	/**
	 * One view type for all rows, so a recycled view may come from either a normal or a special
	 * item; getView therefore resets both containers, the touch listener and checkbox visibility
	 * on every bind.
	 */
	@Override
	public int getItemViewType(int position)
	{
		return 0;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ProfitLossListAdapter$ViewHolder lastViewHolder;
		// No null check here; this relies on getCount returning 0 while items is null, so no row
		// is requested then.
		DetailsItem detailsItem = (DetailsItem) items.get(position);
		// Child views are looked up only for a freshly inflated row; recycled rows get their
		// holder back from the tag set below.
		if (convertView == null) 
		{
			lastViewHolder = new ProfitLossListAdapter$ViewHolder();
			convertView = LayoutInflater.from(PConfiguration.sApplicationContext).inflate(R.layout.profitloss_listview_item, null);
			lastViewHolder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.ProfitLoss_DetailsView_list_item_layout);
			lastViewHolder.tradeTimeView = (TextView) convertView.findViewById(R.id.ProfitLoss_DetailsView_list_item_TradeTime);
			lastViewHolder.tradeStatusView = (TextView) convertView.findViewById(R.id.ProfitLoss_DetailsView_list_item_TradeStatus);
			lastViewHolder.quantityView = (TextView) convertView.findViewById(R.id.ProfitLoss_DetailsView_list_item_Quantity);
			lastViewHolder.priceView = (TextView) convertView.findViewById(R.id.ProfitLoss_DetailsView_list_item_Price);
			lastViewHolder.normalContainer = (LinearLayout) convertView.findViewById(R.id.layout_container_normal);
			lastViewHolder.specialDateView = (TextView) convertView.findViewById(R.id.ProfitLoss_DetailsView_list_item_DistrubuteDate);
			lastViewHolder.specialDetailView = (TextView) convertView.findViewById(R.id.ProfitLoss_DetailsView_list_item_DistrubuteDetail);
			lastViewHolder.specialQuantityView = (TextView) convertView.findViewById(R.id.ProfitLoss_DetailsView_list_item_DistrubuteQuantity);
			lastViewHolder.specialContainer = (LinearLayout) convertView.findViewById(R.id.layout_container_special);
			lastViewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.ProfitLoss_DetailsView_list_item_layout_status_image);
			lastViewHolder.selectButtonLayout = (RelativeLayout) convertView.findViewById(R.id.ProfitLoss_DetailsView_list_item_layout_status);
			convertView.setTag(lastViewHolder);
		}
		else
		{
			lastViewHolder = (ProfitLossListAdapter$ViewHolder) convertView.getTag();
		}
		
		if (detailsItem.mIsSpecial == false)
		{
			lastViewHolder.normalContainer.setVisibility(View.VISIBLE);
			lastViewHolder.specialContainer.setVisibility(View.GONE);
			// Drops the touch listener that a recycled special row may still carry.
			lastViewHolder.rowLayout.setOnTouchListener(null);
			// The image follows the item's flag even while hidden, so entering edit mode shows the
			// current selection at once.
			if (detailsItem.mDetailsCommonItem.isSelected)
			{
				lastViewHolder.statusIcon.setImageResource(R.drawable.group_checkbox_checked);
			}
			else
			{
				lastViewHolder.statusIcon.setImageResource(R.drawable.group_checkbox_default);
			}
			
			// Edit mode uses the narrower columnWidthSelected to leave room for the checkbox.
			if (editMode)
			{
				TextViewUtil.setAndShrinkTextSize(lastViewHolder.tradeTimeView, columnWidthSelected, detailsItem.mDetailsCommonItem.mTradeTime, dateTextSize, minTextSize);
				
				// Any status other than "sell", including "buy", null or an unknown value, gets
				// the buy label.
				String statusString = "买入";
				if ("buy".equals(detailsItem.mDetailsCommonItem.mTradeStatus))
				{
					statusString = "买入";
				}
				else if ("sell".equals(detailsItem.mDetailsCommonItem.mTradeStatus))
				{
					statusString = "卖出";
				}
				
				TextViewUtil.setAndShrinkTextSize(lastViewHolder.tradeStatusView, columnWidthSelected, statusString, textSize, minTextSize);
				TextViewUtil.setAndShrinkTextSize(lastViewHolder.quantityView, columnWidthSelected, String.valueOf(detailsItem.mDetailsCommonItem.mTradeQuantity) + "股", textSize, minTextSize);
				TextViewUtil.setAndShrinkTextSize(lastViewHolder.priceView, columnWidthSelected, String.valueOf(detailsItem.mDetailsCommonItem.mTradePrice) + "元", textSize, minTextSize);
				
				lastViewHolder.statusIcon.setVisibility(View.VISIBLE);
				lastViewHolder.selectButtonLayout.setVisibility(View.VISIBLE);
				// the clicked row's position is read back from the tag
				lastViewHolder.statusIcon.setTag(Integer.valueOf(position));
				
				lastViewHolder.statusIcon.setOnClickListener(new View.OnClickListener() 
		        { 
					@Override 
					public void onClick(View v)
					{
						// The refresh is only requested here; rows are rebound on a later layout
						// pass, which reads the flipped isSelected value.
						notifyDataSetChanged();
						int clickPosition = (Integer) v.getTag();
						((DetailsItem) items.get(clickPosition)).mDetailsCommonItem.isSelected = !((DetailsItem) items.get(clickPosition)).mDetailsCommonItem.isSelected;
						// Called after the flag changes, so the listener sees the new selection.
						if (selectionListener != null)
						{
							selectionListener.onSelectionChanged();
						}
					}
				});	
			}
			else
			{
				// View mode: columns use columnWidthNormal and the checkbox and its layout are
				// hidden; status mapping matches the edit branch.
				TextViewUtil.setAndShrinkTextSize(lastViewHolder.tradeTimeView, columnWidthNormal, detailsItem.mDetailsCommonItem.mTradeTime, dateTextSize, minTextSize);
				
				String statusString = "买入";
				if ("buy".equals(detailsItem.mDetailsCommonItem.mTradeStatus))
				{
					statusString = "买入";
				}
				else if ("sell".equals(detailsItem.mDetailsCommonItem.mTradeStatus))
				{
					statusString = "卖出";
				}
				
				TextViewUtil.setAndShrinkTextSize(lastViewHolder.tradeStatusView, columnWidthNormal, statusString, textSize, minTextSize);
				TextViewUtil.setAndShrinkTextSize(lastViewHolder.quantityView, columnWidthNormal, String.valueOf(detailsItem.mDetailsCommonItem.mTradeQuantity) + "股", textSize, minTextSize);
				TextViewUtil.setAndShrinkTextSize(lastViewHolder.priceView, columnWidthNormal, String.valueOf(detailsItem.mDetailsCommonItem.mTradePrice) + "元", textSize, minTextSize);
				lastViewHolder.statusIcon.setVisibility(View.GONE);
				lastViewHolder.selectButtonLayout.setVisibility(View.GONE);
			}
		}
		else if (detailsItem.mIsSpecial == true)
		{
			lastViewHolder.normalContainer.setVisibility(View.GONE);
			lastViewHolder.specialContainer.setVisibility(View.VISIBLE);
			lastViewHolder.specialDetailView.setTextColor(specialTextColor);
			lastViewHolder.specialQuantityView.setTextColor(specialTextColor);
			
			// mDate goes through String.valueOf, so it is shown as stored, without date
			// formatting.
			TextViewUtil.setAndShrinkTextSize(lastViewHolder.specialDateView, columnWidthSpecial, String.valueOf(detailsItem.mDetailsSpecialData.mDate), dateTextSize, minTextSize);
			
			String detailStr;
			String quantityStr;
			// mType picks the wording: 1 a split, 2 a bonus issue, 3 a conversion, anything else
			// both bonus and conversion using the mZZ fields. Example: mType 2, mBase 10, mRatio
			// 3, mQuantity 130 gives "10股送3股" and "现共有130股".
			if (detailsItem.mDetailsSpecialData.mType == 1)
			{
				detailStr = String.valueOf(detailsItem.mDetailsSpecialData.mBase) + "股拆" + String.valueOf(detailsItem.mDetailsSpecialData.mRatio) + "股";
				quantityStr = "现共有" + String.valueOf(detailsItem.mDetailsSpecialData.mQuantity) + "股";
			}
			else if (detailsItem.mDetailsSpecialData.mType == 2)
			{
				detailStr = String.valueOf(detailsItem.mDetailsSpecialData.mBase) + "股送" + String.valueOf(detailsItem.mDetailsSpecialData.mRatio) + "股";
				quantityStr = "现共有" + String.valueOf(detailsItem.mDetailsSpecialData.mQuantity) + "股";
			}
			else if (detailsItem.mDetailsSpecialData.mType == 3)
			{
				detailStr = String.valueOf(detailsItem.mDetailsSpecialData.mBase) + "股转" + String.valueOf(detailsItem.mDetailsSpecialData.mRatio) + "股";
				quantityStr = "现共有" + String.valueOf(detailsItem.mDetailsSpecialData.mQuantity) + "股";
			}
			else
			{
				detailStr = String.valueOf(detailsItem.mDetailsSpecialData.mBase) + "股送" + String.valueOf(detailsItem.mDetailsSpecialData.mRatio) + "股" 
						+ String.valueOf(detailsItem.mDetailsSpecialData.mZZBase) + "股转" + String.valueOf(detailsItem.mDetailsSpecialData.mZZRatio)  + "股";
				quantityStr = "现共有" + String.valueOf(detailsItem.mDetailsSpecialData.mQuantity) + "股";
			}
			
			TextViewUtil.setAndShrinkTextSize(lastViewHolder.specialDetailView, columnWidthSpecial, detailStr, textSize, minTextSize);
			// The quantity text gets columnWidthSpecialWide, twice the width of the date and
			// detail columns.
			TextViewUtil.setAndShrinkTextSize(lastViewHolder.specialQuantityView, columnWidthSpecialWide, quantityStr, textSize, minTextSize);
			
			lastViewHolder.statusIcon.setVisibility(View.GONE);
			lastViewHolder.selectButtonLayout.setVisibility(View.GONE);
			
			// On any touch event the row's background is set to a fixed colour; returning false
			// leaves the event to the row's usual click handling.
			lastViewHolder.rowLayout.setOnTouchListener(new View.OnTouchListener() 
	        { 
	        	@SuppressLint("ClickableViewAccessibility")
				@Override 
				public boolean onTouch(View v, MotionEvent event)
				{
	        		v.setBackgroundColor(0xff101419);
	        		return false;
	        	}
			});
		}
		
		return convertView;
	}
	
	public void updateDetailsSet(DetailsSet detailsSet)
	{
		// Unlike setDetailsSet alone, this also asks the list to rebind, so it suits a list
		// already on screen.
		this.setDetailsSet(detailsSet);
		notifyDataSetChanged();
	}
	
	public void setEditMode(boolean isEditMode)
	{
		editMode = isEditMode;
		// A full rebind makes every visible normal row switch column width and checkbox
		// visibility.
		notifyDataSetChanged();
	}
	
	/**
	 * Splits the screen width minus both outer margins into three columns: normal also subtracts
	 * two text margins, selected subtracts those plus the checkbox padding, special subtracts one
	 * text margin, and wide is two special columns. Results are truncated to int. Example: width
	 * 1080, leftMargin 30, textMarginLeft 15, padding 60 gives normal 330, selected 310, special
	 * 335, wide 670.
	 */
	private void initColumnWidths()
	{
		int leftMargin = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.profitloss_detailsview_time_margin_left);
		int selectedStatusLeftPadding = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.profitloss_detailsview_status_margin_left);
		int textMarginLeft = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.profitloss_detailsview_text_margin_left);
		columnWidthNormal = (int) ((JarEnv.sScreenWidth - leftMargin * 2 - textMarginLeft * 2) / 3.0);
		columnWidthSelected = (int) ((JarEnv.sScreenWidth - leftMargin * 2  - textMarginLeft * 2 - selectedStatusLeftPadding) / 3.0);
		columnWidthSpecial= (int) ((JarEnv.sScreenWidth - leftMargin * 2  - textMarginLeft) / 3.0);
		columnWidthSpecialWide= (int) ((JarEnv.sScreenWidth - leftMargin * 2  - textMarginLeft) / 3.0 * 2.0);
	}


}
