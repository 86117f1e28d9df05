/*
 * Binds a list of HistoryInfoData records to the rows of a deal history list. setItems swaps in
 * the list and triggers a redraw, and getCount and getItem both read that same list. getView
 * inflates a row once, caches its text views in a ViewHolder stored as the row's tag, and refills
 * them on every call. Each row shows a colored label chosen from the record's dealType code, plus
 * the name, the code without its prefix, the date, the order id, the matched quantity, the price
 * and the matched amount.
 */
package com.tencent.portfolio.match.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.match.data.HistoryInfoData;

import java.util.List;

/**
 * The adapter keeps the caller's list by reference rather than a copy. Later changes to that list
 * show up only after setItems or notifyDataSetChanged runs again.
 */
public class HistoryDealAdapter extends BaseAdapter {
	
	public static String TAG="HistoryDealAdapter";
	private List<HistoryInfoData> items;
	
	/**
	 * Used only to get a LayoutInflater. The label colors come from
	 * PConfiguration.sApplicationContext instead.
	 */
	private Context context;
	public HistoryDealAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * A null list is accepted, and getCount turns it into zero rows. notifyDataSetChanged makes
	 * the attached list view call getCount and getView again for the new data.
	 */
	public void setItems(List<HistoryInfoData> items){
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		// The bounds check makes an out-of-range position, such as -1 or size(), yield null
		// instead of throwing. getView relies on this null to skip filling a row.
		return items != null && position >= 0 && position < items.size() ? items.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View returnView = null;
		HistoryInfoData item = (HistoryInfoData)getItem(position);
		if(item != null){
			// A recycled row already carries its ViewHolder tag, so the findViewById lookups run
			// only once for each inflated row.
			if(convertView == null){
				ViewHolder holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.transaction_historydeal_listview_item, null);
				holder.verticalTip = (TextView)convertView.findViewById(R.id.transaction_historydeal_item_vertical_tip);
				holder.buyInText = (TextView)convertView.findViewById(R.id.transation_historydeal_item_buyin);
				holder.stockName = (TextView)convertView.findViewById(R.id.transation_historydeal_item_stockname);
				holder.stockCode = (TextView)convertView.findViewById(R.id.transation_historydeal_item_stockcode);
				holder.date = (TextView)convertView.findViewById(R.id.transation_historydeal_item_date);
				holder.orderValue = (TextView)convertView.findViewById(R.id.transation_historydeal_order_value);
				holder.label1Value = (TextView)convertView.findViewById(R.id.historydeal_label1_value);
				holder.label2Value = (TextView)convertView.findViewById(R.id.historydeal_label2_value);
				holder.label3Value = (TextView)convertView.findViewById(R.id.historydeal_label3_value);
				
				// The next line reads this tag back, for both newly inflated and recycled rows.
				convertView.setTag(holder);
			}
			ViewHolder mHolder = (ViewHolder)convertView.getTag();
			// Sixteen dealType codes are matched by exact, case-sensitive equality. Calling equals
			// on the literal sends a null dealType to the default branch. Codes ending in B color
			// the strip and label blue, and codes ending in S color them orange; for example, "0S"
			// gives the orange label 卖出. Every branch sets the text, the strip visibility and the
			// color, because a recycled row still holds the previous record's values.
			if("0B".equals(item.dealType)){
				mHolder.buyInText.setText("买入");
				mHolder.verticalTip.setVisibility(View.VISIBLE);
				mHolder.verticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
				mHolder.buyInText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
			}
			else if("0S".equals(item.dealType)){
				mHolder.buyInText.setText("卖出");
				mHolder.verticalTip.setVisibility(View.VISIBLE);
				mHolder.verticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
				mHolder.buyInText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
			}
			else if("UB".equals(item.dealType)){
				mHolder.buyInText.setText("最优成交转价买");
				mHolder.verticalTip.setVisibility(View.VISIBLE);
				mHolder.verticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
				mHolder.buyInText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
			}
			else if("US".equals(item.dealType)){
				mHolder.buyInText.setText("最优成交转价卖");
				mHolder.verticalTip.setVisibility(View.VISIBLE);
				mHolder.verticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
				mHolder.buyInText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
			}
			else if("VB".equals(item.dealType)){
				mHolder.buyInText.setText("最优成交剩撤买");
				mHolder.verticalTip.setVisibility(View.VISIBLE);
				mHolder.verticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
				mHolder.buyInText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
			}
			else if("VS".equals(item.dealType)){
				mHolder.buyInText.setText("最优成交剩撤卖");
				mHolder.verticalTip.setVisibility(View.VISIBLE);
				mHolder.verticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
				mHolder.buyInText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
			}
			else if("2B".equals(item.dealType)){
				mHolder.buyInText.setText("深圳即时成交剩撤买");
				mHolder.verticalTip.setVisibility(View.VISIBLE);
				mHolder.verticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
				mHolder.buyInText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
			}
			else if("2S".equals(item.dealType)){
				mHolder.buyInText.setText("深圳即时成交剩撤卖");
				mHolder.verticalTip.setVisibility(View.VISIBLE);
				mHolder.verticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
				mHolder.buyInText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
			}
			else if("WB".equals(item.dealType)){
				mHolder.buyInText.setText("深圳全成交或撤销买");
				mHolder.verticalTip.setVisibility(View.VISIBLE);
				mHolder.verticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
				mHolder.buyInText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
			}
			else if("WS".equals(item.dealType)){
				mHolder.buyInText.setText("深圳全成交或撤销卖");
				mHolder.verticalTip.setVisibility(View.VISIBLE);
				mHolder.verticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
				mHolder.buyInText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
			}
			else if("XB".equals(item.dealType)){
				mHolder.buyInText.setText("深圳本方最优价格买");
				mHolder.verticalTip.setVisibility(View.VISIBLE);
				mHolder.verticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
				mHolder.buyInText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
			}
			else if("XS".equals(item.dealType)){
				mHolder.buyInText.setText("深圳本方最优价格卖");
				mHolder.verticalTip.setVisibility(View.VISIBLE);
				mHolder.verticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
				mHolder.buyInText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
			}
			else if("YB".equals(item.dealType)){
				mHolder.buyInText.setText("深圳对手最优价格买");
				mHolder.verticalTip.setVisibility(View.VISIBLE);
				mHolder.verticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
				mHolder.buyInText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
			}
			else if("YS".equals(item.dealType)){
				mHolder.buyInText.setText("深圳对手最优价格卖");
				mHolder.verticalTip.setVisibility(View.VISIBLE);
				mHolder.verticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
				mHolder.buyInText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
			}
			else if("NB".equals(item.dealType)){
				mHolder.buyInText.setText("新股申购");
				mHolder.verticalTip.setVisibility(View.VISIBLE);
				mHolder.verticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
				mHolder.buyInText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
			}
			else if("NS".equals(item.dealType)){
				mHolder.buyInText.setText("申购还款");
				mHolder.verticalTip.setVisibility(View.VISIBLE);
				mHolder.verticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
				mHolder.buyInText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
			}
			else{
				mHolder.buyInText.setText("--");
				mHolder.verticalTip.setVisibility(View.INVISIBLE);
				mHolder.buyInText.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_gray));
			}			
			mHolder.stockName.setText(item.name);
			String stockCode = null;
			// With a null symbol, the code view gets null text instead of keeping a recycled row's
			// old code. Otherwise a symbol such as "ab123456" shows as "123456".
			if(item.symbol != null){
				// drop the two-character market prefix
				stockCode = item.symbol.substring(2);
			}
			mHolder.stockCode.setText(stockCode);
			mHolder.date.setText(item.date);
			// findViewById returns null when the inflated layout has no view with that id. These
			// four fields are therefore written only when the layout provides them.
			if(mHolder.orderValue != null){
				mHolder.orderValue.setText(item.orderId);
			}
			if(mHolder.label1Value != null){
				mHolder.label1Value.setText(item.matchedQuantity);
			}
			if(mHolder.label2Value != null){
				mHolder.label2Value.setText(item.price);
			}
			if(mHolder.label3Value != null){
				mHolder.label3Value.setText(item.matchedAmount);
			}
			returnView = convertView;		}
		return returnView;
	}
	
	/**
	 * The holder is an inner, non-static class, so each holder keeps a reference to its adapter.
	 * Its fields are filled once in getView and reused for as long as the row view is recycled.
	 */
	private class ViewHolder{
		TextView verticalTip;
		TextView buyInText;
		TextView stockName;
		TextView stockCode;
		TextView date;
		TextView orderValue;
		TextView label1Value;
		TextView label2Value;
		TextView label3Value;
	}

}
