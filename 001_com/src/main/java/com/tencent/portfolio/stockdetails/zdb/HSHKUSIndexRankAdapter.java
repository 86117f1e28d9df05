/*
 * Loads and shows a ranked list of an index's constituent stocks on the stock details screen.
 * loadData builds a rank URL from rankType and the index's market and starts a
 * StockZDBResultRequest. onRequestComplete or onReqeustFailed then stores the rows and
 * requestState and notifies adapterNotify and requestNotify. getView binds one item per row: it
 * picks a market icon and, depending on rankType, shows the change percent, the turnover rate or
 * the traded amount. queryItemTypes and result_SearchStocksType open StockDetailsActivity for the
 * tapped row. setStockData has to run before loadData, because buildRankUrl reads stockData.
 */
package com.tencent.portfolio.stockdetails.zdb;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class HSHKUSIndexRankAdapter implements
		TPAsyncRequest.TPAsyncRequestCallback,
		ISmartDB.SmartDBStockTypeQueryDelegate {

	/**
	 * Load state read by callers: 0 after setStockData or loadData, 1 once a completed response
	 * arrives, 2 after a failure.
	 */
	public int requestState = 0;

	private Context context;
	private IAdapterNotify adapterNotify;
	private LayoutInflater inflater;
	private IRequestNotify requestNotify;
	private BaseStockData stockData;
	/**
	 * Set from the constructor's position argument; it selects both the URL built in buildRankUrl
	 * and which value getView writes in the right-hand column.
	 */
	private int rankType = 0;
	/**
	 * Read by buildRankUrl only for US indexes, where 1 chooses the composite list and any other
	 * value the ETF list. It is also handed back through requestNotify.
	 */
	private int indexType = 0;
	private StockZDBResultRequest resultRequest;
	/**
	 * Rows of the last completed response. Null until one arrives and after setStockData or
	 * release, so getItemCount reports 0 then.
	 */
	private ArrayList<StockZDBListItem> listItems = null;
	/**
	 * Horizontal space left for the stock name, computed once in the constructor and passed to
	 * setNameText.
	 */
	private float nameWidth = 0;

	public HSHKUSIndexRankAdapter(Context context, IAdapterNotify adapterNotify,
			IRequestNotify requestNotify, int indexType, int position) {
		this.context = context;
		this.rankType = position;
		this.adapterNotify = adapterNotify;
		this.requestNotify = requestNotify;
		this.indexType = indexType;
		this.inflater = LayoutInflater.from(context);
		float margin = this.context.getResources().getDimension(
				R.dimen.mygroups_stock_item_icon_margin_left);
		float iconWidth = this.context.getResources().getDimension(
				R.dimen.mygroups_stock_item_icon_width);
		float leftMargin = this.context.getResources().getDimension(
				R.dimen.mygroups_stock_item_stock_name_left_margin);
		float priceWidth = this.context.getResources().getDimension(
				R.dimen.mygroups_stock_item_price_width);
		float middleMargin = this.context.getResources().getDimension(
				R.dimen.mygroups_stock_item_stock_between_price_other_margin);
		float otherWidth = this.context.getResources().getDimension(
				R.dimen.mygroups_stock_item_other_width);
		float rightMargin = this.context.getResources().getDimension(
				R.dimen.mygroups_stock_item_stock_other_right_margin);

		// The screen width minus every fixed column and margin in the row. For example, a 1080 px
		// screen with margin 10, icon 40, left margin 20, price 200, middle margin 10, other 200
		// and right margin 10 leaves 1080 - 490 = 590 px.
		this.nameWidth = JarEnv.sScreenWidth - margin - iconWidth - leftMargin
				- priceWidth - middleMargin - otherWidth - rightMargin;
	}

	/**
	 * Switching stock resets requestState and drops the old rows, so the list reads as empty until
	 * the next loadData response.
	 */
	public void setStockData(BaseStockData stockdata) {
		stockData = stockdata;
		requestState = 0;
		listItems = null;
	}

	public int getItemCount() {
		return (listItems != null) ? listItems.size() : 0;
	}

	public class StockHolder {
		public ImageView icon;
		public TextView nameView;
		public TextView codeView;
		public AutofitTextView priceView;
		public AutofitTextView zdfView;
	}

	/**
	 * Reuses convertView only when it is this row layout and carries a StockHolder tag. Any other
	 * view is replaced by a freshly inflated row whose holder is stored as its tag.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		View retView = convertView;

		StockHolder stockInfoHandler = null;
		if (convertView != null && convertView.getId() == R.id.stock_zdb_layout) {
			retView = convertView;
			stockInfoHandler = (StockHolder) convertView.getTag();
		} else {
			retView = null;
		}

		if (retView == null) {
			stockInfoHandler = new StockHolder();
			retView = inflater.inflate(R.layout.stockdetails_zdb_listview_item,
					null);
			stockInfoHandler.icon = (ImageView) retView
					.findViewById(R.id.item_stock_stockicon);
			stockInfoHandler.nameView = (TextView) retView
					.findViewById(R.id.item_stockname_textview);
			stockInfoHandler.codeView = (TextView) retView
					.findViewById(R.id.item_stockcode_textview);
			stockInfoHandler.priceView = (AutofitTextView) retView
					.findViewById(R.id.item_stockprice);
			stockInfoHandler.zdfView = (AutofitTextView) retView
					.findViewById(R.id.item_stockZDF);
			retView.setTag(stockInfoHandler);
		}

		// 证明还没有更新数据
		if (position < 0 || position > listItems.size() - 1) {
			// An index outside the rows returns the row without binding any data.
			return retView;
		}

		if (stockInfoHandler.icon != null) {
			Drawable placehodler = null;
			int marketType = listItems.get(position).mStockCode
					.getMarketType();
			// 2: HK, 3: US, 5: UK
			if (marketType == 2) {
				placehodler = SkinResourcesUtils
						.getDrawable(R.drawable.common_market_type_hk);
			} else if (marketType == 3) {
				placehodler = SkinResourcesUtils
						.getDrawable(R.drawable.common_market_type_us);
			} else if (marketType == 5) {
				placehodler = SkinResourcesUtils
						.getDrawable(R.drawable.common_market_type_uk);
			}
			// The Shanghai and Shenzhen checks override any icon chosen above. For Shanghai,
			// queryStockTypeInDB runs on the item before isHSGP_A_KCB is read, so that test sees
			// the type from the local database.
			StockCode mStockcode = listItems.get(position).mStockCode;
			if (mStockcode.isSH()) {
				StockZDBListItem stockZDBListItem = listItems.get(position);
				SmartDBDataModel.shared().queryStockTypeInDB(stockZDBListItem);
				if (stockZDBListItem.isHSGP_A_KCB()) {// 科创板的票
					placehodler = SkinResourcesUtils
							.getDrawable(R.drawable.common_market_type_kcb);
				} else {// 普通的上证主板的票
					placehodler = SkinResourcesUtils
							.getDrawable(R.drawable.common_market_type_sh);
				}
			} else if (mStockcode.isSZ()) {
				placehodler = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz);
			}

			// placehodler stays null for markets not matched above, which clears any icon left
			// over on a reused row.
			stockInfoHandler.icon.setImageDrawable(placehodler);
		}

		setNameText(stockInfoHandler.nameView,
				listItems.get(position).getStockName(), nameWidth);

		if (stockInfoHandler.codeView != null)
			stockInfoHandler.codeView.setText(listItems.get(position)
					.getStockCode());

		if (stockInfoHandler.priceView != null) {
			stockInfoHandler.priceView
					.setText(listItems.get(position).getStockPrice());
		}

		if (stockInfoHandler.zdfView != null) {
			String testStr = "";
			// rankType 0 and 1 show the signed change percent coloured by its sign. 2 shows the
			// turnover rate and 3 the traded amount, both in one fixed skin colour. Any other
			// value leaves the text empty.
			switch (rankType) {
			case 0:
			case 1:
				// Show mode 0 is passed as changeRedFallGreen. The colour itself comes from the
				// item's change sign through setZdfTextColor.
				boolean changeRedFallGreen = BaseUtilsRunningStatus
						.getInstance().getShowMode() == 0;
				setZdfTextColor(stockInfoHandler, position, changeRedFallGreen);
				testStr = listItems.get(position).getStockZDF();
				break;
			case 2:
				stockInfoHandler.zdfView
						.setTextColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_index_cje_text_color));
				testStr = listItems.get(position).getStockHLS();
				break;
			case 3:
				stockInfoHandler.zdfView
						.setTextColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_index_cje_text_color));
				testStr = listItems.get(position).getStockCJE();
				break;
			default:
				break;
			}

			// When getStockStatusText returns a label for the item's status char, that label
			// replaces the value text, so such a row shows its status instead of a number.
			if (stockData != null) {
				String stockStatus = this
						.getStockStatusText(listItems.get(position).mStockStatus);
				if (stockStatus != null)
					testStr = stockStatus;
			}
			stockInfoHandler.zdfView.setText(testStr);
		}

		return retView;
	}

	/**
	 * A null name returns without touching the TextView; otherwise the name is set as given.
	 */
	private void setNameText(TextView tv, String name, float area) {
		if (name == null) {
			return;
		}
		tv.setText(name);
	}

	/**
	 * Needs a non-null stockData. Returns null when rankType and the index market have no matching
	 * case: 0 covers isHSZS, isHKZS and isUSZS indexes, 1 covers isHSZS and isHKZS, 2 covers only
	 * isHSZS and 3 covers only isHKZS. For example, rankType 1 on an isHKZS index puts the code in
	 * its 12-format into board and uses order=desc.
	 */
	private String buildRankUrl() {
		String urlLink = null;
		switch (rankType) {
		case 0: {
			if (stockData.isHSZS()) {
				urlLink = String.format(
						DomainManager.INSTANCE.getHangqingServer()
								+ "/appstock/app/StockRank/hs?l=20&p=1&t=%s&e=%s&o=%s",
						stockData.mStockCode.toString(12), "chr",
						"0");
			} else if (stockData.isHKZS()) {
				urlLink = String
						.format(DomainManager.INSTANCE.getHangqingServer()
								+ "/appstock/app/StockRank/hk?board=%s&metric=change_rate&pageSize=-1&order=%s&var_name=a",
								stockData.mStockCode.toString(12),
								"asc");
			} else if (stockData.isUSZS()) {
				String typeStr = indexType == 1 ? "composite" : "etf";
				urlLink = String
						.format(DomainManager.INSTANCE.getHangqingServer()
								+ "/appstock/app/StockRank/us?l=20&p=1&t=%s&m=%s&e=%s&o=%s",
								stockData.mStockCode.toString(12),
								typeStr, "zdf", "0");
			}
		}
			break;
		case 1: {
			if (stockData.isHSZS()) {
				urlLink = String.format(
						DomainManager.INSTANCE.getHangqingServer()
								+ "/appstock/app/StockRank/hs?l=20&p=1&t=%s&e=%s&o=%s",
						stockData.mStockCode.toString(12),
						"chr", "1");
			} else if (stockData.isHKZS()) {
				urlLink = String
						.format(DomainManager.INSTANCE.getHangqingServer()
								+ "/appstock/app/StockRank/hk?board=%s&metric=change_rate&pageSize=-1&order=%s&var_name=a",
								stockData.mStockCode.toString(12),
								"desc");
			}
		}
			break;
		case 2: {
			if (stockData.isHSZS()) {
				urlLink = String.format(
						DomainManager.INSTANCE.getHangqingServer()
								+ "/appstock/app/StockRank/hs?l=20&p=1&t=%s&e=%s&o=%s",
						stockData.mStockCode.toString(12),
						"trunr", "0");
			}
		}
			break;
		case 3: {
			if (stockData.isHKZS()) {
				urlLink = String
						.format(DomainManager.INSTANCE.getHangqingServer()
								+ "/appstock/app/StockRank/hk?board=%s&metric=amount&pageSize=-1&order=%s&var_name=a",
								stockData.mStockCode.toString(12),
								"asc");
			}
		}
			break;
		default:
			break;
		}
		return urlLink;
	}

	/**
	 * Cancels any earlier request and its thread first, so only the newest request reports back.
	 * An exception while building or starting the request is only printed; no callback follows,
	 * and requestState stays 0.
	 */
	public void loadData() {
		cancelRequest();
		try {
			TPAsyncRequest.AsyncRequestStruct syrequst = new TPAsyncRequest.AsyncRequestStruct();
			// buildRankUrl returns null when no case matches rankType and the market; combineUrl
			// receives that value as it is.
			syrequst.url = PMIGReport.combineUrl(buildRankUrl());
			resultRequest = new StockZDBResultRequest(this);
			// The worker thread is started before doRequest. cancelRequest stops it again and
			// drops the reference.
			resultRequest.startHttpThread("stockZDBResultRequest");
			resultRequest.doRequest(syrequst);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestState = 0;
	}

	/**
	 * Once resultRequest is null, further calls do nothing.
	 */
	public void cancelRequest() {
		if (resultRequest != null) {
			resultRequest.cancelRequest();
			resultRequest.stop_working_thread();
			resultRequest = null;
		}
	}

	/**
	 * An ArrayList result becomes the row list and anything else sets it to null. Both listeners
	 * are told only after the list and state are set, so a refresh sees the new rows; the finished
	 * request's thread is stopped at the end.
	 */
	@Override
	public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct triggerObj) {

		if (triggerObj != null) {
			requestState = 1;
			if (triggerObj.reqResultObj instanceof ArrayList) {
				listItems = (ArrayList<StockZDBListItem>) triggerObj.reqResultObj;
			} else {
				listItems = null;
			}

			if (adapterNotify != null) {
				adapterNotify.refreshData();
			}
			if (requestNotify != null) {
				requestNotify.onRequestCode(indexType);
			}
		}
		cancelRequest();
	}

	/**
	 * Stops the request, marks the load as failed and passes the connection and request codes to
	 * requestNotify. Rows from an earlier load are kept.
	 */
	@Override
	public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct triggerObj) {
		cancelRequest();
		requestState = 2;
		if (adapterNotify != null) {
			adapterNotify.refreshData();
		}
		if (requestNotify != null) {
			requestNotify.onRequestResult(indexType,
					triggerObj.connectionCode, triggerObj.requestCode);
		}
	}

	/**
	 * Copies the rows into a BaseStockData list, marks the tapped view as selected and asks
	 * SmartDBDataManager for the stock types. The answer comes back through
	 * result_SearchStocksType with the same position. No query runs when there are no rows or when
	 * position is negative.
	 */
	public void queryItemTypes(int position, View view) {
		ArrayList<BaseStockData> stockDataArrayList = new ArrayList<BaseStockData>();
		if ((listItems != null) && (listItems.size() > 0)) {
			stockDataArrayList.addAll(listItems);
		}
		if (view != null)
			view.setSelected(true);
		if (stockDataArrayList.size() > 0 && position >= 0) {
			SmartDBDataManager.shared().queryStockType(stockDataArrayList,
					position, this);
		}
	}

	/**
	 * Passes the whole list and the tapped position to StockDetailsActivity and reports the tapped
	 * stock's code in its 12-format. context must be an Activity for the cast to succeed.
	 */
	@Override
	public void result_SearchStocksType(ArrayList<BaseStockData> stockDataList,
			int position) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("simpledatalist", stockDataList);
		bundle.putInt("current", position);

		CBossReporter.reportSingleProperty("stock_detail_from_index", "stockid",
				stockDataList.get(position).mStockCode.toString(12));
		TPActivityHelper.showActivity((Activity) context,
				StockDetailsActivity.class, bundle, 102, 110);
	}

	/**
	 * Clears context, inflater, stockData and the rows, and stops any running request. getView and
	 * buildRankUrl rely on these fields, so the adapter cannot render or load again afterwards.
	 */
	public void release() {
		context = null;
		adapterNotify = null;
		inflater = null;
		stockData = null;
		if (resultRequest != null) {
			resultRequest.cancelRequest();
			resultRequest.stop_working_thread();
			resultRequest = null;
		}
		if (listItems != null) {
			listItems.clear();
			listItems = null;
		}
	}

	/**
	 * Maps getStockZDFItemNumStatus to a colour: 1 gives the rise colour, 0 the neutral skin
	 * colour, and any other value the fall colour.
	 */
	private void setZdfTextColor(StockHolder stockInfoHandler2, int position,
			boolean changeRedFallGreen) {
		if (changeRedFallGreen) {
			if (listItems.get(position).getStockZDFItemNumStatus() == 1) {
				stockInfoHandler2.zdfView.setTextColor(ColorFontStyle
						.getRiseColor());

			} else if (listItems.get(position).getStockZDFItemNumStatus() == 0) {
				stockInfoHandler2.zdfView
						.setTextColor(SkinResourcesUtils
								.getColor(R.color.stock_detail_index_type_stock_percent_default_text_color));
			} else {
				stockInfoHandler2.zdfView.setTextColor(ColorFontStyle
						.getFallColor());
			}
		} else {
			if (listItems.get(position).getStockZDFItemNumStatus() == 1) {
				stockInfoHandler2.zdfView.setTextColor(ColorFontStyle
						.getRiseColor());

			} else if (listItems.get(position).getStockZDFItemNumStatus() == 0) {
				stockInfoHandler2.zdfView
						.setTextColor(SkinResourcesUtils
								.getColor(R.color.stock_detail_index_type_stock_percent_default_text_color));
			} else {
				stockInfoHandler2.zdfView.setTextColor(ColorFontStyle
						.getFallColor());
			}
		}
	}

	/**
	 * Returns a status label for the four status chars handled here. Any other char returns null,
	 * and getView then keeps the numeric value.
	 */
	private String getStockStatusText(char mStockStatus) {
		if (mStockStatus == 'U') {
			return "未上市";
		} else if (mStockStatus == 'S') {
			return "停牌";
		} else if (mStockStatus == 'D') {
			return "退市";
		} else if (mStockStatus == 'Z') {
			return "暂停上市";
		}
		return null;
	}

}
