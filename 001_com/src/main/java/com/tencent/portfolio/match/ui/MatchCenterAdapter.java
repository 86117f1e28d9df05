/*
 * Shows a list of stock holdings, one row per HoldingData, and formats each holding's values into
 * text views coloured by sign. One row at a time can open a panel with buy, sell and market
 * buttons. toggleExpand records the newly opened row, the row open before it and the time of the
 * toggle, then asks for a redraw. getView compares each row's position with those two positions to
 * expand, collapse or hide that row's panel. On expansion it queries the row's stock data
 * asynchronously and stores the result as the panel's tag, which the three button listeners read
 * before opening the order or details screen.
 */
package com.tencent.portfolio.match.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.match.data.HoldingData;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 交易中心适配器
 */

public class MatchCenterAdapter extends BaseAdapter {
	/**
	 * Rows to display, stored as given. A null list renders as empty, because getCount returns 0.
	 */
	private List<HoldingData> holdings;
	/**
	 * When true, the buy and sell buttons are enabled on every row. Otherwise they are disabled.
	 */
	private boolean isTradable;

	private Context context;
	/**
	 * Full panel height in pixels, read once from a dimension resource. Both animations scale the
	 * panel's layout height between 0 and this value.
	 */
	private int expandSectionHeight;
	/**
	 * Position whose panel was open before the latest toggle, or -1 for none. getView animates
	 * this row's collapse.
	 */
	private int lastExpandedPosition = -1;
	/**
	 * Position whose panel is open, or -1 when none is. Only one position is held, so at most one
	 * row is expanded.
	 */
	private int expandedPosition = -1;
	/**
	 * Wall-clock time of the last toggle. The animations subtract it from the current time so they
	 * skip the part of their 200 ms that has already passed.
	 */
	private long expandToggleTime = -1;

	/**
	 * Scratch number for the percent column, shared by all rows. Each bind overwrites it, so its
	 * value holds only within one getView call.
	 */
	private TNumber percentNumber = new TNumber();

	public MatchCenterAdapter(Context context) {
		this.context = context;

		// init expand section height
		this.expandSectionHeight = (int) context.getResources().getDimension(R.dimen.transaction_center_expand_section_height);
	}

	/**
	 * Clears both expansion positions along with replacing the rows, so no panel stays open at an
	 * index that now holds a different stock.
	 */
	public void setData(List<HoldingData> holdings, boolean isTradable) {
		this.holdings = holdings;

		expandedPosition = lastExpandedPosition = -1;
		this.isTradable = isTradable;

		notifyDataSetChanged();
	}

	/**
	 * Toggling the open row closes it; toggling any other row opens it and marks the old one for
	 * collapse. For example, with row 2 open, toggle(5) gives last=2, expanded=5, and a second
	 * toggle(5) gives last=5, expanded=-1.
	 */
	public void toggleExpand(int position) {
		if (expandedPosition != position) {
			lastExpandedPosition = expandedPosition;
			expandedPosition = position;
		} else {
			lastExpandedPosition = expandedPosition;
			expandedPosition = -1;
		}
		expandToggleTime = System.currentTimeMillis();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return holdings == null ? 0 : holdings.size();
	}

	@Override
	public Object getItem(int position) {
		return getHolding(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HoldingData holding = getHolding(position);
		// getHolding returns null for out-of-range positions. This throws with the position and
		// count in the message instead of binding an empty row.
		if (holding == null) {
			throw new NullPointerException("MatchCenterAdapter getView() return null when: " + position + "/" + getCount());
		}

		// Child views are looked up only for newly inflated rows. Recycled views reuse the holder
		// stored in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.transaction_center_list_item, null);
			ViewHolder holder = new ViewHolder();
			holder.stockName = (TextView)convertView.findViewById(R.id.tv_transaction_center_listitem_stockname);
			holder.marketValue = (TextView)convertView.findViewById(R.id.tv_transaction_center_listitem_marketvalue);
			holder.costPrice = (TextView)convertView.findViewById(R.id.tv_transaction_center_listitem_chengben_price);
			holder.latestPrice = (TextView)convertView.findViewById(R.id.tv_transaction_center_listitem_latest_price);
			holder.totalNumber = (TextView)convertView.findViewById(R.id.tv_transaction_center_listitem_total_number);
			holder.canUseNumber = (TextView)convertView.findViewById(R.id.tv_transaction_center_listitem_canuse_number);
			holder.total = (TextView)convertView.findViewById(R.id.tv_transaction_center_listitem_total);
			holder.totalPercent = (TextView)convertView.findViewById(R.id.tv_transaction_center_listitem_total_percent);
			holder.operateContainer = convertView.findViewById(R.id.transaction_center_operate_container);
			holder.buyButton = convertView.findViewById(R.id.btn_transaction_center_operate_buy);
			holder.sellButton = convertView.findViewById(R.id.btn_transaction_center_operate_sell);
			holder.marketButton = convertView.findViewById(R.id.btn_transaction_center_operate_market);
			
			convertView.setTag(holder);
		}

		// Applied below to ykAmount through setDecimalLength, so the profit/loss amount prints
		// with the same precision as the latest price.
		byte decimal = 3; // 默认小数位数，有最新价时取其小数位数
		if (holding.price != null) {
			decimal = holding.price.rLength;
		}
		
		final ViewHolder holder = (ViewHolder)convertView.getTag();
		if (holder.stockName != null) {
			holder.stockName.setTextSize(15.0f);
			holder.stockName.setText(shortenText(holding.name));
		}

		if (holder.marketValue != null) {
			holder.marketValue.setTextSize(13.0f);
			if (holding.values == null) {
				holder.marketValue.setText("--");
				holder.marketValue.setTextColor(context.getResources().getColor(R.color.profitloss_summary_text_white));
			}
			else {
				holder.marketValue.setTextColor(context.getResources().getColor(R.color.profitloss_summary_text_white));
				holder.marketValue.setText(holding.values.toString());
			}
		}

		if (holder.costPrice != null) {
			holder.costPrice.setTextSize(14.0f);
			// Cost appears only when both cost and a non-zero share count are present. Otherwise
			// the column shows "--".
			if (holding.cost == null || holding.number == null || holding.number.doubleValue == 0) {
				holder.costPrice.setText("--");
				holder.costPrice.setTextColor(context.getResources().getColor(R.color.profitloss_summary_text_white));
			}
			else {
				holder.costPrice.setTextColor(context.getResources().getColor(R.color.profitloss_summary_text_white));
				holder.costPrice.setText(holding.cost.toString());
			}
		}

		if (holder.latestPrice != null) {
			holder.latestPrice.setTextSize(14.0f);
			if (holding.price == null) {
				holder.latestPrice.setText("--");
				holder.latestPrice.setTextColor(context.getResources().getColor(R.color.profitloss_summary_text_white));
			}
			else {
				updateValueView(holder.latestPrice, holding.price.doubleValue);
				holder.latestPrice.setTextColor(context.getResources().getColor(R.color.profitloss_summary_text_white));
				holder.latestPrice.setText(holding.price.toString());
			}
		}

		if (holder.totalNumber != null) {
			holder.totalNumber.setTextSize(14.0f);
			holder.totalNumber.setTextColor(context.getResources().getColor(R.color.profitloss_summary_text_white));
			if (holding.number != null) {
				// The share count is cast to int, which truncates: 1500.7 displays as 1500.
				int number = (int) holding.number.doubleValue;
				holder.totalNumber.setText(number + "股");
			}
			else {
				holder.totalNumber.setText("--股");
			}
		}

		if (holder.canUseNumber != null) {
			holder.canUseNumber.setTextSize(14.0f);
			holder.canUseNumber.setTextColor(context.getResources().getColor(R.color.profitloss_summary_text_white));
			if (holding.available != null) {
				int number = (int) holding.available.doubleValue;
				holder.canUseNumber.setText(number + "股");
			}
			else {
				holder.canUseNumber.setText("--股");
			}
		}

		if (holder.total != null) {
			holder.total.setTextSize(14.0f);

			// The amount appears only when the share count is at least 0.0001. It takes the
			// price's precision, so with a price of rLength 2 the amount prints with 2 decimals,
			// coloured by its sign.
			if (holding.ykAmount != null && holding.number != null && !(holding.number.doubleValue < 0.0001)) {
				setDecimalLength(holding.ykAmount, decimal);
				updateValueView(holder.total, holding.ykAmount.doubleValue);
				holder.total.setText(holding.ykAmount.toPString());
			}
			else {
				holder.total.setText("--");
				holder.total.setTextColor(context.getResources().getColor(R.color.profitloss_summary_text_white));
			}
		}

		if (holder.totalPercent != null) {
			holder.totalPercent.setTextSize(14.0f);

			// The ratio is hidden when it is missing, the count is below 0.0001, or the cost is
			// missing or negative. The "--" is still coloured by the amount's sign whenever the
			// amount itself is shown.
			if (holding.ykRatio == null
					|| holding.number == null || holding.number.doubleValue < 0.0001
					|| holding.cost == null || holding.cost.doubleValue < 0) {
				holder.totalPercent.setText("--");
				if (holding.ykAmount != null && holding.number != null && !(holding.number.doubleValue < 0.0001)) {
					TextViewUtil.updateColorByValue(holder.totalPercent,
							holding.ykAmount.doubleValue, 
							context.getResources().getColor(R.color.transaction_summary_text_red),
							context.getResources().getColor(R.color.transaction_summary_text_green),
							context.getResources().getColor(R.color.transaction_summary_text_white));
				}
				else {
					holder.totalPercent.setTextColor(context.getResources().getColor(R.color.profitloss_summary_text_white));
				}
			}
			else {
				// ykRatio is a fraction scaled to a percent. For example, 0.0523 becomes 5.23 with
				// 2 decimals, which is then coloured by sign and printed through toPStringP.
				percentNumber.doubleValue = holding.ykRatio.doubleValue * 100;
				percentNumber.rLength = 2;

				updateValueView(holder.totalPercent, percentNumber.doubleValue);
				holder.totalPercent.setText(percentNumber.toPStringP());
			}
		}

		// 设置按钮容器
		if (holder.operateContainer != null) {
			// Until this row's query returns, a recycled view carries no stock data, so its
			// buttons do nothing.
			holder.operateContainer.setTag(null); // 记得清空之前的绑定信息
			if (expandedPosition == position) {
				// Rebinding a row that is already open neither re-queries nor re-animates it.
				if (holder.operateContainer.getVisibility() != View.VISIBLE) {
					// 一定要在展开的时候再请求个股信息，因为买卖是依赖个股信息的
					final long startTime = System.currentTimeMillis();
					BaseStockData stockData = new BaseStockData();
					stockData.mStockCode = new StockCode(holding.symbol);
					// The callback captures this row's holder. It stores the result, possibly
					// null, as the panel tag and passes the query duration on to the expand
					// animation.
					SmartDBDataManager.shared().queryBaseStockData(stockData,new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
						@Override
						public void result_queryBaseStockData(int errorcode, BaseStockData baseStockData) {
							// The market button becomes clickable once the query succeeds.
							holder.marketButton.setEnabled(errorcode == 0);
							// 有可能 baseStockData 为空，但可以利用这个让买、卖按钮不可点
							holder.operateContainer.setTag(baseStockData);

							// 展开，扣除查询所用时间
							long endTime = System.currentTimeMillis();
							// Query duration, which expandWithAnimation subtracts so the animation
							// is timed from the toggle rather than from the end of the query.
							long queryDBTime = endTime - startTime;
							expandWithAnimation(holder.operateContainer, queryDBTime);
						}
					});
				}
			}
			else if (lastExpandedPosition == position) {
				// Animates only while the panel is still showing.
				if (holder.operateContainer.getVisibility() != View.GONE) {
					collapseWithAnimation(holder.operateContainer);
				}
			}
			else {
				// Rows that are neither open nor just closed are hidden at once, which also resets
				// recycled views.
				holder.operateContainer.setVisibility(View.GONE);
			}
		}

		// 买卖按钮
		if (holder.buyButton != null) {
			if (isTradable) {
				holder.buyButton.setEnabled(true);
			} else {
				holder.buyButton.setEnabled(false);
			}
			// Set on every bind so it uses the current holder. It acts only when the panel tag
			// holds a BaseStockData; a null result fails the instanceof check.
			holder.buyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CBossReporter.reportEventName("buy_in_portfolio");
					if (holder.operateContainer != null
							&& holder.operateContainer.getTag() != null
							&& holder.operateContainer.getTag() instanceof BaseStockData){
						Bundle bundle = new Bundle();
						BaseStockData baseStockData = (BaseStockData)holder.operateContainer.getTag();
						bundle.putParcelable("mBaseStockData", baseStockData);
						bundle.putBoolean("mIsBuy", true);
						TPActivityHelper.showActivity((Activity)context, BuyAndSellOrderActivity.class, bundle, 102, 110);
					}
				}
			});
		}

		if (holder.sellButton != null) {
			if (isTradable) {
				holder.sellButton.setEnabled(true);
			} else {
				holder.sellButton.setEnabled(false);
			}
			holder.sellButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CBossReporter.reportEventName("sell_in_portfolio");
					if (holder.operateContainer != null
							&& holder.operateContainer.getTag() != null
							&& holder.operateContainer.getTag() instanceof BaseStockData){
						Bundle bundle = new Bundle();
						BaseStockData baseStockData = (BaseStockData)holder.operateContainer.getTag();
						bundle.putParcelable("mBaseStockData", baseStockData);
						// Same as the buy path, but mIsBuy is false.
						bundle.putBoolean("mIsBuy", false);
						TPActivityHelper.showActivity((Activity)context, BuyAndSellOrderActivity.class, bundle, 102, 110);
					}
				}
			});
		}

		if (holder.marketButton != null) {
			// Disabled on each bind. Only a successful stock query, in the callback above, turns
			// it back on.
			holder.marketButton.setEnabled(false);
			holder.marketButton.setOnClickListener(new View.OnClickListener() {
				@Override
                public void onClick(View v) {
					CBossReporter.reportEventName("stock_detail_from_exchange");
					if (holder.operateContainer != null
							&& holder.operateContainer.getTag() != null
							&& holder.operateContainer.getTag() instanceof BaseStockData){
						Bundle bundle = new Bundle();
						ArrayList<BaseStockData> dataList = new ArrayList<BaseStockData>();
						BaseStockData baseStockData = (BaseStockData)holder.operateContainer.getTag();
						dataList.add(baseStockData);
						// The details screen gets a one-item list, the index 0 and a flag marking
						// entry from this screen.
						bundle.putSerializable("simpledatalist", dataList);
						bundle.putInt("current", 0);
						bundle.putBoolean("enter_from_stockmatch", true);
						TPActivityHelper.showActivity((Activity)context, StockDetailsActivity.class, bundle, 102, 110);
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Changes the TNumber in place, so the holding keeps this precision after the call.
	 */
	private void setDecimalLength(TNumber number, byte decimal) {
		number.rLength = decimal;
	}


	/**
	 * Zero is always white. Other values get a colour from TextViewUtil with red, green and white,
	 * and the text comes from formatValue.
	 */
	private void updateValueView(TextView valueView, double value) {
		if (value == 0) {
			valueView.setTextColor(context.getResources().getColor(R.color.profitloss_summary_text_white));
		}
		else {
			TextViewUtil.updateColorByValue(valueView, value,
					context.getResources().getColor(R.color.profitloss_summary_text_red),
					context.getResources().getColor(R.color.profitloss_summary_text_green),
					context.getResources().getColor(R.color.profitloss_summary_text_white));
		}

		valueView.setText(formatValue(value));
	}

	/**
	 * Two decimals, with an explicit plus for positives: 1.5 gives "+1.50", -2.345 gives "-2.34"
	 * or "-2.35" depending on DecimalFormat's half-even rounding, and 0 gives "0.00".
	 */
	private String formatValue(double value) {
		DecimalFormat format = new DecimalFormat("##0.00");
		return value == 0 ? "0.00" : (value > 0 ? ("+" + format.format(value)) : (format.format(value)));
	}

	/**
	 * Keeps the first 10 chars. A null name throws here.
	 */
	private String shortenText(String text) {
		if (text.length() > 10) {
			return text.substring(0, 10);
		}
		return text;
	}

	/**
	 * Cached child views of one row, kept in the row view's tag. A field stays null if the layout
	 * has no view with that id, which is why getView checks each one.
	 */
	private class ViewHolder {
		TextView stockName;
		TextView marketValue;
		TextView costPrice;
		TextView latestPrice;
		TextView totalNumber;
		TextView canUseNumber;
		TextView total;
		TextView totalPercent;
		View buyButton;
		View sellButton;
		View marketButton;
		View operateContainer;
	}

	public HoldingData getHolding(int position) {
		// Returns null for a null list and for any position below 0 or at or past the size.
		return holdings != null && position >= 0 && position < holdings.size() ? holdings.get(position) : null;
	}
	
	private void expandWithAnimation(final View v, long spentTime){
		// 距离点击展开已过去的时间（扣除查询耗时）
		long interval = System.currentTimeMillis() - (expandToggleTime + spentTime);
		if (interval >= 200) {
			v.setVisibility(View.VISIBLE);
		}
		else {
			Animation animation = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					if (v.getVisibility() != View.VISIBLE) {
						v.setVisibility(View.VISIBLE);
					}
					// The final frame sets the exact full height rather than a product of the
					// float fraction.
					if (interpolatedTime == 1){
						v.getLayoutParams().height = expandSectionHeight;
						v.requestLayout();
					}
					else {
						// With a height of 200 px and interpolatedTime 0.5, the panel is 100 px
						// tall.
						v.getLayoutParams().height = (int) (expandSectionHeight * interpolatedTime);
						v.requestLayout();
					}
				}
				@Override
				public boolean willChangeBounds() {
					return true;
				}
			};
			animation.setStartOffset(interval);
			animation.setDuration(200);
			v.startAnimation(animation);
			v.requestLayout();
		}
	}

	private void collapseWithAnimation(final View v){
		// Collapse counts only from the toggle; it has no query time to subtract.
		long interval = System.currentTimeMillis() - expandToggleTime;
		if (interval >= 200) {
			v.setVisibility(View.GONE);
		}
		else {
			Animation animation = new Animation(){
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					// The last frame hides the view instead of setting its height to 0.
					if (interpolatedTime == 1){
						v.setVisibility(View.GONE);
					}
					else {
						// With a height of 200 px and interpolatedTime 0.25, the panel is 200 - 50
						// = 150 px tall.
						v.getLayoutParams().height = expandSectionHeight - (int)(expandSectionHeight * interpolatedTime);
						v.requestLayout();
					}
				}
				@Override
				public boolean willChangeBounds() {
					return true;
				}
			};
			animation.setStartOffset(interval);
			animation.setDuration(200);
			v.startAnimation(animation);
		}
	}
}
