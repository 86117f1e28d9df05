/*
 * A list adapter that shows a stock's big deals, one row each with time, price, formatted amount
 * and a direction letter. It caches no rows; every getCount and getView reads PankouDataModel
 * under the stock code string stored by setStockData. Switching to mode 2 sends a big-deal request
 * through PankouCallCenter with this adapter as the callback. onBigDealResult stores a successful
 * result in the model and, while mode 2 is active, refreshes the list and the pie callback. Only
 * one request id is tracked, and a new request cancels the pending one.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.pankou.request.PankouCallCenter;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import me.grantland.widget.AutofitTextView;

public class HandicapTransactionDetailsAdapter extends BaseAdapter implements PankouCallCenter.GetBigDealCallback {
	private String stockCode;
	private BaseStockData stockData;

	private Context context;

	/**
	 * Id of the pending big-deal request, or -1 when none is pending.
	 */
	private int bigDealRequestId = -1;

	/**
	 * Either 0 or 2; setDisplayMode ignores any other value.
	 */
	private int displayMode = 0;
	private IUpdatePieviewCallback callback = null;

    private static class ViewHolder {
        AutofitTextView column1;
        AutofitTextView column2;
        AutofitTextView column3;
        TextView lastColumn;
    }

	HandicapTransactionDetailsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * set stockCode and init data
	 *
	 * @param stockData stockData
	 * @return true if the stock changed
	 */
	public boolean setStockData(BaseStockData stockData) {
		// A null stock, a null code or the same stock changes nothing, and false tells the caller
		// no reload is needed.
		if (stockData == null || stockData.mStockCode == null || stockData.equals(this.stockData)) {
			return false;
		}

		this.stockData = stockData;

		// This string is the key for every PankouDataModel lookup in the adapter.
		this.stockCode = stockData.mStockCode.toString(12);

		PankouDataModel.create(this.stockCode);

		return true;
	}

	/**
	 * Only modes 0 and 2 are accepted; mode 2 requests the big deal list.
	 */
	public void setDisplayMode(int displayMode) {
		int before = this.displayMode;
		// Any other mode value leaves the current mode, so nothing below runs.
		switch (displayMode) {
			case 0:
				this.displayMode = 0;
				break;
			case 2:
				this.displayMode = 2;
				break;
		}

		// Runs only on a real change. The list is refreshed even when the model has no data for
		// the stock.
		if (this.displayMode != before) {
			PankouData data = PankouDataModel.getData(stockCode);
			if (data != null) {
				data.mode = this.displayMode;
				if (this.displayMode == 2) {
					requestBigDeal(this.displayMode);
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Cancels the pending request first so only the newest request id is held.
	 */
	void requestBigDeal(int displayMode) {
		if (displayMode == 2) {
			cancelBigDealRequest();
			bigDealRequestId = PankouCallCenter.getInstance().requestBigDeal(stockData, this);
		}
	}

	public void setCallback(IUpdatePieviewCallback callback) {
		this.callback = callback;
	}

	public BaseStockData getStockData() {
		return stockData;
	}

	@Override
	public int getCount() {
		PankouData data = PankouDataModel.getData(stockCode);
		// Zero rows when the data, its big-deal part or the deal list is missing.
		return data != null && data.bigDeal != null && data.bigDeal.deals != null ? data.bigDeal.deals.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Rows are bound by position straight from the model, so no item object is given out.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createItemView();
		}

		Object tag = convertView.getTag();
		if (tag instanceof ViewHolder) {
			bindItemView(position, (ViewHolder) tag);
		}

		return convertView;
	}

    @Override
    public void onBigDealResult(int status, BaseStockData stock, BigDealData data) {
	    // Drops results for another stock; a null stock is accepted.
	    if (stock != null && !stock.equals(stockData)) {
	        return;
	    }
	    PankouData pankouData = PankouDataModel.getData(stockCode);
        // Only status 0 stores the data. In mode 2 the list and the pie view are still refreshed
        // after a failed request, and the pending id is cleared either way.
        if (status == 0 && pankouData != null) {
            pankouData.bigDeal = data;
        }
        if (displayMode == 2) {
            if (callback != null) {
                callback.onPieViewUpdated();
            }
            notifyDataSetChanged();
        }
        bigDealRequestId = -1;
    }

    private View createItemView() {
		View item = LayoutInflater.from(context).inflate(R.layout.graph_handicap_deal_item, null);

	    ViewHolder viewHolder = new ViewHolder();

        viewHolder.column1 = (AutofitTextView) item.findViewById(R.id.deal_col_1);
	    viewHolder.column2 = (AutofitTextView) item.findViewById(R.id.deal_col_2);
	    viewHolder.column3 = (AutofitTextView) item.findViewById(R.id.deal_col_3);
	    viewHolder.lastColumn = (TextView) item.findViewById(R.id.deal_col_4);

        item.setTag(viewHolder);

        return item;
    }

	private void bindItemView(int index, ViewHolder viewHolder) {
		EachDeal deal = getDealAt(index);
		if (deal == null) {
			return;
		}

		String time = deal.time;
		viewHolder.column1.setText(time);

		String price = deal.price;
		viewHolder.column2.setText(price);

		String amount = deal.amount;
		viewHolder.column3.setText(FormatCjlUtil.formatAmount(amount));

		// Direction matching ignores case; any other value shows "--".
		if ("B".equals(deal.direction) || "b".equals(deal.direction)) {
			viewHolder.lastColumn.setText("B");
		} else if ("S".equals(deal.direction) || "s".equals(deal.direction)) {
			viewHolder.lastColumn.setText("S");
		} else if ("M".equals(deal.direction) || "m".equals(deal.direction)) {
			viewHolder.lastColumn.setText("M");
		} else {
			viewHolder.lastColumn.setText("--");
		}

		// Reads the first character, so an empty or null direction gets the neutral color like
		// the "--" label.
		viewHolder.lastColumn.setTextColor(getDirectionColor(TextUtils.isEmpty(deal.direction) ? '-' : deal.direction.charAt(0)));
	}

	private void cancelBigDealRequest() {
		if (bigDealRequestId >= 0) {
			PankouCallCenter.getInstance().cancelRequest(bigDealRequestId);
			bigDealRequestId = -1;
		}
	}

	// Buy uses the rise color, sell the fall color, anything else the neutral color
	private int getDirectionColor(char mxDirection) {
		if (mxDirection == 'B' || mxDirection == 'b')
			return ColorFontStyle.getRiseColor();
		else if (mxDirection == 'S' || mxDirection == 's')
			return ColorFontStyle.getFallColor();
		else
			return SkinResourcesUtils.getColor(R.color.stock_graph_wudang_price_com_color);
	}

	private EachDeal getDealAt(int index) {
		EachDeal result;
		try {
			// A missing model, big-deal part or list, or an index out of range, yields null, and
			// the row is left as it was last bound.
			result = PankouDataModel.getData(stockCode).bigDeal.deals.get(index);
		} catch (Exception e) {
			QLog.e("HandicapTransaction", "getMxDataByIndex:index--" + index + ",cause exception!!!");
			result = null;
		}
		return result;
	}
}
