/*
 * Binds each ProfitLossData in items to one list row, inflating the row layout only when no view
 * is recycled and caching its child views in a ViewHolder stored as the view's tag. Each column
 * shows a value coloured by its sign, or "--" in black when the value is missing. Cost, holding
 * profit/loss and the getEachCost column also show "--" when getNumbers() is zero. The columns
 * scaled like the price share priceAccuracy, which is taken from the latest price.
 */
package com.tencent.portfolio.profitlosssummary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.profitlosssummary.datamodel.ProfitLossData;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProfitLossStatisticsAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;
	/**
	 * Scratch number reused by the getEachCost column; each bind overwrites it, and its text is
	 * built within the same call.
	 */
	private TNumber percentNumber = new TNumber();
	
	public ProfitLossStatisticsAdapter(Context c) {
		context = c;
	}
	
	/**
	 * Stores the reference as given and refreshes the list.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int i) {
		return getDataAt(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int index, View view, ViewGroup viewGroup) {
		ViewHolder vh;
		ProfitLossData data = getDataAt(index);
		// getDataAt returns null for an out-of-range index or a missing list, so this fails at
		// once with the index and count in the message.
		if (data == null) {
			throw new NullPointerException("ProfitLossStatisticsAdapter {data == null} getView() return null when: " + index + "/"
					+ getCount());
		}

		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.profitlossstatistics_list_item, null);
			vh = new ViewHolder();
			vh.icon = (ImageView) view.findViewById(R.id.profit_loss_list_item_icon);
			vh.nameText = (TextView) view.findViewById(R.id.profit_loss_list_item_name_text);
			vh.valueText = (TextView) view.findViewById(R.id.profit_loss_list_item_stock_value);
			vh.costText = (TextView) view.findViewById(R.id.profit_loss_list_item_positon_cost);
			vh.changeText = (TextView) view.findViewById(R.id.profit_loss_list_item_positon_stock_price);
			vh.marketValueText = (TextView) view.findViewById(R.id.profit_loss_list_item_profit_loss);
			vh.sharesText = (TextView) view.findViewById(R.id.profit_loss_list_item_shares);
			vh.ratioText = (TextView) view.findViewById(R.id.profit_loss_list_item_ratio);
			vh.rateText = (TextView) view.findViewById(R.id.profit_loss_list_item_rate);
			
			view.setTag(vh);
		}

		// Defaults to 2 decimals when there is no latest price; otherwise the price's rLength is
		// used.
		byte priceAccuracy = 2;
		TNumber price = data.getLatestPrice();
		if (price != null) {
			priceAccuracy = price.rLength;
		}
		
		vh = (ViewHolder) view.getTag();
		if (vh.icon != null) {
			// Market types 2 and 3 get their icons. Any other type hides the icon with INVISIBLE,
			// which keeps its space in the row.
			if (data.getMarketType() == 2) {
				vh.icon.setVisibility(View.VISIBLE);
				vh.icon.setImageResource(R.drawable.profit_loss_hk_market_icon);
			} else if (data.getMarketType() == 3) {
				vh.icon.setVisibility(View.VISIBLE);
				vh.icon.setImageResource(R.drawable.profit_loss_us_market_icon);
			} else {
				vh.icon.setVisibility(View.INVISIBLE);
			}
		}
		if (vh.nameText != null) {
			vh.nameText.setTextSize(15);
			vh.nameText.setText(truncate(data.getStockName()));
		}
		
		if (vh.valueText != null) {
			vh.valueText.setTextSize(13);
			TNumber number = data.getMarketValue();	// 股票市值
			if (number == null) {
				vh.valueText.setText("--");
				vh.valueText.setTextColor(context.getResources().getColor(R.color.color_black));
			} else {
				applyPrecision(number, priceAccuracy);
				vh.valueText.setTextColor(context.getResources().getColor(R.color.color_black));
				vh.valueText.setText(number.toString());
			}
		}
		
		if (vh.costText != null) {
			vh.costText.setTextSize(14);
			TNumber number = data.getPositionCost();	// 持仓成本
			if (number == null || data.getNumbers() == 0) {
				vh.costText.setText("--");
				vh.costText.setTextColor(context.getResources().getColor(R.color.color_black));
			} else {
				applyPrecision(number, priceAccuracy);
				vh.costText.setTextColor(context.getResources().getColor(R.color.color_black));
				vh.costText.setText(number.toString());
			}
		}
		
		if (vh.changeText != null) {
			vh.changeText.setTextSize(14);
			// Remember: setText() in the end.
			if (price == null) {
				vh.changeText.setText("--");
				vh.changeText.setTextColor(context.getResources().getColor(R.color.color_black));
			} else {
				// setValueText first writes a two-decimal price coloured by the price's sign. Both
				// are then replaced: the colour follows the sign of getCurrentWaveValue, and the
				// text becomes price.toString().
				setValueText(vh.changeText, data.getLatestPrice().doubleValue);
				if (data.getCurrentWaveValue().doubleValue == 0) {
					vh.changeText.setTextColor(context.getResources().getColor(R.color.color_black));
				} else {
					TextViewUtil.updateColorByValue(vh.changeText, data.getCurrentWaveValue().doubleValue, context.getResources().getColor(R.color.qqstock_color_red), context.getResources().getColor(R.color.qqstock_color_green), context.getResources().getColor(R.color.color_black));
				}
				vh.changeText.setText(price.toString());
			}
		}
		
		if (vh.marketValueText != null) {
			vh.marketValueText.setTextSize(14);
			TNumber number = data.getCurrentProfitLoss();	// 浮动盈亏
			if (number == null) {
				vh.marketValueText.setText("--");
				vh.marketValueText.setTextColor(context.getResources().getColor(R.color.color_black));
			} else {
				applyPrecision(number, priceAccuracy);
				// setValueText supplies the colour by sign; its text is then replaced by toPString
				// using the precision just applied.
				setValueText(vh.marketValueText, number.doubleValue);
				vh.marketValueText.setText(number.toPString());
			}
		}
		
		if (vh.sharesText != null) {
			vh.sharesText.setTextSize(14);
			
			int number = data.getNumbers();
			vh.sharesText.setTextColor(context.getResources().getColor(R.color.color_black));
			vh.sharesText.setText(number + "股");
		}
		
		if (vh.ratioText != null) {
			vh.ratioText.setTextSize(14);
			
			TNumber number = data.getChicangProfitLoss();
			if (number == null || data.getNumbers() == 0) {
				vh.ratioText.setText("--");
				vh.ratioText.setTextColor(context.getResources().getColor(R.color.color_black));
			} else {
				applyPrecision(number, priceAccuracy);
				setValueText(vh.ratioText, number.doubleValue);
				vh.ratioText.setText(number.toPString());
			}
		}
		
		if (vh.rateText != null) {
			vh.rateText.setTextSize(14);
			
			TNumber number = data.getEachCost();
			if (number == null || data.getNumbers() == 0) {
				vh.rateText.setText("--");
				vh.rateText.setTextColor(context.getResources().getColor(R.color.color_black));
			} else {
				// Turns a fraction into a percentage with two decimals, so 0.1234 gives 12.34,
				// coloured by sign and shown through toPStringP.
				percentNumber.doubleValue = number.doubleValue * 100;
				percentNumber.rLength = 2;
				setValueText(vh.rateText, percentNumber.doubleValue);
				vh.rateText.setText(percentNumber.toPStringP());
			}
		}
		
		return view;
	}
	
	private void applyPrecision(TNumber number, byte priceAccuracy) {
		// Sets rLength directly on the object passed in; nothing here copies it.
		number.rLength = priceAccuracy;
	}
	
	/**
	 * Zero stays black; other values are coloured through TextViewUtil with the red, green and
	 * black resources. Callers may overwrite the text written here.
	 */
	private void setValueText(TextView textView, double value) {
		if (value == 0) {
			textView.setTextColor(context.getResources().getColor(R.color.color_black));
		} else {
			TextViewUtil.updateColorByValue(textView, value, context.getResources().getColor(R.color.qqstock_color_red), context.getResources().getColor(R.color.qqstock_color_green), context.getResources().getColor(R.color.color_black));
		}
		textView.setText(formatValue(value));
	}
	
	private String formatValue(double value) {
		// Two decimals with at least one integer digit, and "+" added for positive values: 3.456
		// gives "+3.46", -0.5 gives "-0.50", and zero gives "0.00".
		DecimalFormat df = new DecimalFormat("##0.00");
		String outStr = "0.00";
		if (value == 0) {
			outStr = "0.00";
		} else if (value > 0) {
			outStr = "+" + df.format(value);
		} else {
			outStr = df.format(value);
		}
		return outStr;
	}
	
	private String truncate(String stockName) {
		if (stockName.length() > 10) {
			stockName = stockName.substring(0, 10);
		}
		return stockName;
	}
	
	public ProfitLossData getDataAt(int i) {
		// Returns null, instead of throwing, for a negative or too-large index or a missing list.
		if (items == null || i < 0 || i >= items.size()) {
			return null;
		}
		return (ProfitLossData) items.get(i);
	}

	/**
	 * Holds a row's child views. findViewById gives null for an id that is absent from the layout,
	 * which is why getView checks each one before using it.
	 */
	private class ViewHolder {
		ImageView		icon;
		TextView		nameText;
		TextView		valueText;
		TextView		costText;
		TextView		changeText;
		TextView		marketValueText;
		TextView		sharesText;
		TextView		ratioText;
		TextView		rateText;
	}

}
