/*
 * Turns a list of today's order records into list rows, labelling each by its trdId and isWithdraw
 * fields and by a status derived from dclFlag. Rows whose dclFlag is "0", "1" or "2" show a cancel
 * button instead of a status. Tapping it opens a confirmation dialog, and confirming builds a
 * CancelTradeParam from the broker info and the order and sends it through the shared
 * TransactionCallCenter. The callbacks drive the hosting TodayCommissionActivity's progress
 * dialog, failure display, result prompt and refresh. setTodayCommissionData must supply the list
 * and broker info before rows or cancels can work.
 */
package com.tencent.portfolio.transaction.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.data.NormalOrCancelTradeData;
import com.tencent.portfolio.tradex.hs.data.TradeTodayOrHistoryData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;

import java.util.List;

/**
 * BaseAdapter over TradeTodayOrHistoryData records that also owns the cancel-confirmation dialog
 * and the most recent cancel request parameters.
 */
public class TodayCommissionAdapter extends BaseAdapter {

	/**
	 * Log tag used by the cancel request callbacks.
	 */
	public static String TAG = "TodayCommissionAdapter";
	
	/**
	 * Used to inflate rows and dialogs; when it is a TodayCommissionActivity it also receives
	 * progress, failure, login and refresh calls.
	 */
	private Context mContext;
	/**
	 * Held by reference as given, so later changes to the caller's list appear on the next redraw.
	 */
	private List<TradeTodayOrHistoryData> mTodayCommissionLists;
	private BrokerInfoData mBrokerInfoData;
	/**
	 * At most one confirmation dialog is tracked; a new tap dismisses the previous one before
	 * building another.
	 */
	private AlertDialog mConfirmDialog;
	/**
	 * Replaced on each confirmed cancel and kept afterwards, so executeCandelTradeRequest can send
	 * the same request again.
	 */
	private TransactionCallCenter.CancelTradeParam mCancelTradeParam;
	
	public TodayCommissionAdapter(Context context){
		
		mContext = context;
	}
	
	/**
	 * Only stores the references and does not call notifyDataSetChanged, so the caller must
	 * trigger a redraw. Broker info may be null, which leaves the dialog title blank and makes
	 * confirmed cancels do nothing.
	 */
	public void setTodayCommissionData(List<TradeTodayOrHistoryData> data,BrokerInfoData brokerInfo){
		
		mTodayCommissionLists = data;
		mBrokerInfoData = brokerInfo;
	}
	
	
	@Override
	public int getCount() {
		
		// A list that was never set counts as empty rather than failing.
		if (mTodayCommissionLists == null)
			return 0;
		else
		    return mTodayCommissionLists.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Out-of-range positions and a missing list give null, which getView checks before
		// binding.
		if (mTodayCommissionLists == null || position < 0 || position >= mTodayCommissionLists.size())
			return null;
		else
		    return mTodayCommissionLists.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final TradeTodayOrHistoryData todayData = (TradeTodayOrHistoryData)getItem(position);
		if (todayData == null){
			return null;
		}
		
		ViewHolder holder;
		// A recycled row reuses the holder stored in its tag, so the view lookups run once per
		// inflated row.
		if (convertView == null){
			
			holder = new ViewHolder();
			// Inflated without a parent, so the item layout's own root layout parameters are not
			// applied against the list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.transaction_todaycommission_listview_item, null);
			holder.mVerticalTip = (TextView)convertView.findViewById(R.id.transaction_todaycommissioned_item_vertical_tip);
			holder.mBuyAndSellTx = (TextView)convertView.findViewById(R.id.transation_todaycommissioned_item_buyin);
			holder.mStockNameTx = (TextView)convertView.findViewById(R.id.transation_todaycommissioned_item_stockname);
			holder.mStockCodeTx = (TextView)convertView.findViewById(R.id.transation_todaycommissioned_item_stockcode);
			holder.mOrderDateTx = (TextView)convertView.findViewById(R.id.transation_todaycommissioned_item_date);
			holder.mOrderIDTx = (TextView)convertView.findViewById(R.id.transation_todaycommissioned_order_value);
			holder.mCancelBt = (Button)convertView.findViewById(R.id.transaction_buyandsell_cancel_bt);
			holder.mStateTx = (TextView)convertView.findViewById(R.id.transation_todaycommissioned_order_state);
			holder.mDealAndCommissionTx = (TextView)convertView.findViewById(R.id.todaycommissioned_label1_value);
			holder.mCommissionPriceTx = (TextView)convertView.findViewById(R.id.todaycommissioned_label2_value);
			holder.mDealPriceTx = (TextView)convertView.findViewById(R.id.todaycommissioned_label3_value);
			
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Picks the trade label and accent colour from trdId, with isWithdraw switching to the
		// withdrawal label and hiding the side tip. Since rows are recycled, properties a branch
		// leaves untouched keep the values of the row previously shown in this view.
		if ("0B".equals(todayData.trdId)){
			if (!todayData.isWithdraw){
				if (holder.mVerticalTip != null){
					holder.mVerticalTip.setVisibility(View.VISIBLE);
					holder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
				}
				if (holder.mBuyAndSellTx != null){
					holder.mBuyAndSellTx.setText("定价买");
					holder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
				}
				
			}
			else{
				if (holder.mVerticalTip != null){
					holder.mVerticalTip.setVisibility(View.INVISIBLE);
				}
				if (holder.mBuyAndSellTx != null){
					holder.mBuyAndSellTx.setText("撤定价买");
				}
			}
		}
		else if("0S".equals(todayData.trdId)){
			if (!todayData.isWithdraw){
				
				if (holder.mVerticalTip != null){
					holder.mVerticalTip.setVisibility(View.VISIBLE);
					holder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
				}
				
				if (holder.mBuyAndSellTx != null){
					holder.mBuyAndSellTx.setText("定价卖");
					holder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
				}
				
			}
			else{
				if (holder.mVerticalTip != null){
					holder.mVerticalTip.setVisibility(View.INVISIBLE);
				}
				if (holder.mBuyAndSellTx != null){
					holder.mBuyAndSellTx.setText("撤定价卖");
				}
				
			}
		}
		else if ("VB".equals(todayData.trdId)){
			if (!todayData.isWithdraw){
				
				if (holder.mVerticalTip != null){
					holder.mVerticalTip.setVisibility(View.VISIBLE);
					holder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
				}
				if (holder.mBuyAndSellTx != null){
					holder.mBuyAndSellTx.setText("市价买");
					holder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
				}
			}
			else{
				if (holder.mVerticalTip != null){
					holder.mVerticalTip.setVisibility(View.INVISIBLE);
				}
				if (holder.mBuyAndSellTx != null){
					holder.mBuyAndSellTx.setText("撤市价买");
				}
				
			}
		}
		else if ("VS".equals(todayData.trdId)){
			if (!todayData.isWithdraw){
				
				if (holder.mVerticalTip != null){
					holder.mVerticalTip.setVisibility(View.VISIBLE);
					holder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
				}
				
				if (holder.mBuyAndSellTx != null){
					holder.mBuyAndSellTx.setText("市价卖");
					holder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
				}
			}
			else{
				if (holder.mVerticalTip != null){
					holder.mVerticalTip.setVisibility(View.INVISIBLE);
					holder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
				}
				if (holder.mBuyAndSellTx != null){
					holder.mBuyAndSellTx.setText("撤市价卖");
					holder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_gray));
				}
			}
			
		}
		else if ("NB".equals(todayData.trdId)){
			
			// The "NB" and "NS" types ignore isWithdraw and always show the tip.
			holder.mBuyAndSellTx.setText("新股申购");
			holder.mVerticalTip.setVisibility(View.VISIBLE);
			holder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
			holder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_blue));
		}
		else if ("NS".equals(todayData.trdId)){
			
			holder.mBuyAndSellTx.setText("申购还款");
			holder.mVerticalTip.setVisibility(View.VISIBLE);
			holder.mVerticalTip.setBackgroundColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
			holder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_orange));
		}
		else{
			// Any other trdId, including null, shows "--" in grey.
			holder.mBuyAndSellTx.setText("--");
			holder.mVerticalTip.setVisibility(View.INVISIBLE);
			holder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_gray));
		}
		
		holder.mStockNameTx.setText(todayData.name);
		
		String stockCode = null;
		// The first two characters of the symbol are dropped, so "ab123456" shows as "123456"; a
		// null symbol leaves the code text null.
		if (todayData.symbol != null)
			stockCode = todayData.symbol.substring(2);
		
		holder.mStockCodeTx.setText(stockCode);
		holder.mOrderDateTx.setText(todayData.time);
		
		// The order id is fitted into a width taken from a dimension resource, passing sizes 14
		// and 8 to TextViewUtil.
		int maxWidth = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.transaction_todaycommission_item_width2);
		TextViewUtil.setAndShrinkTextSize(holder.mOrderIDTx, maxWidth, todayData.orderId, 14, 8);
		String statusString = "--";
		// Flags "0", "1" and "2" all map to the cancellable label; "3" to "8" map to fixed status
		// labels, and any other flag keeps "--".
		if ("0".equals(todayData.dclFlag) || "1".equals(todayData.dclFlag) || "2".equals(todayData.dclFlag)){
			statusString = "撤单";
		}
		else if ("3".equals(todayData.dclFlag)){
			statusString = "全部成交";
		}
		else if ("4".equals(todayData.dclFlag)){
			statusString = "部分撤单";
		}
		else if ("5".equals(todayData.dclFlag)){
			statusString = "全部撤单";
		}
		else if ("6".equals(todayData.dclFlag)){
			statusString = "废单";
		}
		else if ("7".equals(todayData.dclFlag)){
			statusString = "已报待撤";
		}
		else if ("8".equals(todayData.dclFlag)){
			statusString = "部成待撤";
		}

		// This block runs after the trade-type block and overrides its tip visibility and, for
		// finished orders, the label colour, so the order of the two blocks matters.
		if ("撤单".equals(statusString)){
			
			if (holder.mStateTx != null)
			    holder.mStateTx.setVisibility(View.GONE);
			if (holder.mCancelBt != null){
				holder.mCancelBt.setVisibility(View.VISIBLE);
				// The listener is set again on every bind so that it captures this row's todayData
				// rather than the record a recycled view showed before.
				holder.mCancelBt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						CBossReporter.reportEventName("cancel_consign");
						showCancelConfirmDialog(todayData);
					}
				});
			}
			if (holder.mVerticalTip != null)
			    holder.mVerticalTip.setVisibility(View.VISIBLE);
		}
		else{
			// Finished or unknown-status orders hide the button, show the status text and grey the
			// trade label regardless of the colour chosen above.
			if (holder.mCancelBt != null)
			    holder.mCancelBt.setVisibility(View.GONE);
			if (holder.mStateTx != null){
				holder.mStateTx.setVisibility(View.VISIBLE);
			    holder.mStateTx.setText(statusString);
			}
			if (holder.mVerticalTip != null)
			    holder.mVerticalTip.setVisibility(View.INVISIBLE);
			if (holder.mBuyAndSellTx != null){
				holder.mBuyAndSellTx.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.transaction_gray));
			}
		}
		
		// Shows matched over ordered quantity, for example matchedQty "100" and number "300" give
		// "100/300"; a null field prints as "null" through string concatenation.
		String dealAndCommission = todayData.matchedQty + "/" + todayData.number;
		if (holder.mDealAndCommissionTx != null)
		    holder.mDealAndCommissionTx.setText(dealAndCommission);
		
		// "VB" and "VS" rows show a fixed label in place of a price, matching the confirmation
		// dialog.
		if ("VB".equals(todayData.trdId) || "VS".equals(todayData.trdId)){
			
			if (holder.mCommissionPriceTx != null)
			    holder.mCommissionPriceTx.setText("市价");
		}
		else{
			if (holder.mCommissionPriceTx != null)
			    holder.mCommissionPriceTx.setText(todayData.price);
			
		}
		
		if (holder.mDealPriceTx != null){
			holder.mDealPriceTx.setText(todayData.matchedPrice);
		}
		
		return convertView;
	}
	
	
	private void requestCancelTrade(TradeTodayOrHistoryData orderData){
		
		// Without broker info there is no broker id to send, so the tap does nothing.
		if (mBrokerInfoData == null || orderData == null){
			return;
		}
		
		mCancelTradeParam = new TransactionCallCenter.CancelTradeParam();
		mCancelTradeParam.qsId = mBrokerInfoData.mBrokerID;
		mCancelTradeParam.market = orderData.market;
		mCancelTradeParam.dealType = orderData.trdId;
		mCancelTradeParam.orderId = orderData.orderId;
		
		executeCandelTradeRequest();
	}
	
	/**
	 * Public so the host can send the stored parameters again; before any confirmed cancel it
	 * returns without action.
	 */
	public void executeCandelTradeRequest()
	{
		if (mCancelTradeParam == null)
			return;
		
		// The progress dialog is shown first, and each exit path (failure, completion, unsent
		// request) dismisses it.
		if (mContext instanceof TodayCommissionActivity)
            ((TodayCommissionActivity)mContext).showTransactionProgressDialog(1);

		// A false result means the request was not sent, and the if body handles that case instead
		// of the callbacks.
		if(false == TransactionCallCenter.shared().executeCancelTrade(mCancelTradeParam, new TransactionCallCenter.CancelTradeDelegate() {
			
			@Override
			public void onCancelTradeFailed(int errCode, int requestId, int stateCode,
					String description) {
				QLog.d(TAG, "onCancelTradeFailed");
				// Failure details are passed to the activity's showRequestFail with the constant 3
				// and the default failure type.
				if (mContext instanceof TodayCommissionActivity){
					((TodayCommissionActivity) mContext).dismissTransactionProgressDialog();
				    ((TodayCommissionActivity)mContext).showRequestFail(errCode, requestId, stateCode, description, 3,
                            TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
				}
			}
			
			@Override
			public void onCancelTradeComplete(List<NormalOrCancelTradeData> cancelTradeData,
					boolean isLastPage, long totalPage) {
				QLog.d(TAG, "onCancelTradeComplete");
				if (mContext instanceof TodayCommissionActivity){
					((TodayCommissionActivity) mContext).dismissTransactionProgressDialog();
				}
				
				// Only the first returned entry's order_id appears in the prompt; an empty or null
				// result just dismisses the progress dialog.
				if (cancelTradeData != null && cancelTradeData.size() > 0){
					
					final String message = "委托已提交，合同号" +  cancelTradeData.get(0).order_id;
					TransactionPromptDialog.createDialog(mContext).setPromptContent(message).setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
						
						@Override
						public void onBtnClicked() {
							
							// Confirming the result prompt asks the activity to reload the list so
							// the cancelled order's new status appears.
							if (mContext instanceof TodayCommissionActivity){
								((TodayCommissionActivity)mContext).startRefreshData();
								return;
							}
						}
					}).show();
				}
			}
		}) ){
			//撤单请求未能发出
			if (mContext instanceof TodayCommissionActivity){
				((TodayCommissionActivity) mContext).dismissTransactionProgressDialog();
				// After an unsent request the login dialog appears only when the login component
				// reports no login.
				if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin()){
				((TodayCommissionActivity)mContext).showPortfolioLoginDialog();
				}
			}
		}
	}
	
	
	/**
	 * Builds and shows the confirmation dialog for one order; only its OK button leads to a cancel
	 * request.
	 */
	private void showCancelConfirmDialog(final TradeTodayOrHistoryData todayData){
		
		if (todayData == null)
			return;
		
		// A dialog still showing is dismissed, so each tap builds a fresh dialog bound to the
		// tapped order.
		if (mConfirmDialog != null){
			mConfirmDialog.dismiss();
			mConfirmDialog = null;
		}
		
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View dialogView = inflater.inflate(R.layout.transaction_buyandsellorder_commission_dialog, null);
		
		mConfirmDialog = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.commonAlertDialogStyle)).create();
		TPShowDialogHelper.show(mConfirmDialog);
		// setContentView comes after show, because showing an AlertDialog installs its own layout,
		// which would replace a view set earlier; the findViewById calls below then find the
		// custom layout's views.
		mConfirmDialog.getWindow().setContentView(dialogView);
		mConfirmDialog.setCanceledOnTouchOutside(false);
		
		TextView titleTx = (TextView)mConfirmDialog.findViewById(R.id.dialog_title);
		TextView accountTx = (TextView)mConfirmDialog.findViewById(R.id.transaction_commission_accoundid);
		TextView nameTx = (TextView)mConfirmDialog.findViewById(R.id.transaction_commission_name);
		TextView codeTx = (TextView)mConfirmDialog.findViewById(R.id.transaction_commission_code);
		TextView countTx = (TextView)mConfirmDialog.findViewById(R.id.transaction_commission_count);
		TextView priceTx = (TextView)mConfirmDialog.findViewById(R.id.transaction_commission_price);
		
		// Without broker info the title and account keep the layout's text.
		if (mBrokerInfoData != null){
			titleTx.setText(mBrokerInfoData.mBrokerName + "委托撤单确认");
			accountTx.setText(mBrokerInfoData.mLoginCode);
		}
		nameTx.setText(todayData.name);
		String stockCode = null;
		if (todayData.symbol != null)
			stockCode = todayData.symbol.substring(2);
		codeTx.setText(stockCode);
		
		// Shows the quantity still open, for example number "300" and matchedQty "100" give 200;
		// if either value is not a parseable integer the full ordered quantity is shown.
		try {
			Integer totalCount = Integer.parseInt(todayData.number);
			Integer matchedCount = Integer.parseInt(todayData.matchedQty);
			
			countTx.setText(String.valueOf(totalCount-matchedCount));
		} catch (Exception e) {
			
			countTx.setText(todayData.number);
		}

		// Only these four trade types set a price; for others the price view keeps the layout's
		// text.
		if ("0B".equals(todayData.trdId) || "0S".equals(todayData.trdId)){
			priceTx.setText(todayData.price);
		}
		
		else if ("VB".equals(todayData.trdId) || "VS".equals(todayData.trdId)){
			priceTx.setText("市价");
		}
		
		
		Button okBtn = (Button)mConfirmDialog.findViewById(R.id.alertdialog_button_ok);
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The dialog is dismissed before the request so the progress dialog shown by
				// executeCandelTradeRequest is not stacked over it.
				mConfirmDialog.dismiss();
				
				CBossReporter.reportEventName("cancel_pop_consign_ok");
				
				requestCancelTrade(todayData);
			}
		});
		
		Button cancelBtn = (Button)mConfirmDialog.findViewById(R.id.alertdialog_button_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				mConfirmDialog.dismiss();
			}
		});
		
		TPShowDialogHelper.show(mConfirmDialog);
	}
	
	/**
	 * Calls cancelCancelTrade on the shared call center; intended for the host's teardown.
	 */
	public void destroy(){
		
		TransactionCallCenter.shared().cancelCancelTrade();
	}
	
	/**
	 * Caches one row's views; fields can be null if the layout lacks an id, which is why most
	 * bindings check them first.
	 */
	private class ViewHolder{
		
		TextView mVerticalTip;
		TextView mBuyAndSellTx;
		TextView mStockNameTx;
		TextView mStockCodeTx;
		TextView mOrderDateTx;
		TextView mOrderIDTx;
		Button mCancelBt;
		TextView mStateTx;
		TextView mDealAndCommissionTx;
		TextView mCommissionPriceTx;
		TextView mDealPriceTx;
		
	}

}
