/*
 * List adapter that shows at most five fund rows and lets the user start a purchase for a fund.
 * bindData supplies the list, an Activity context, a fund type and the current stock, and must run
 * before the list is drawn. Tapping buy shows a confirm dialog. Confirming cancels this adapter's
 * previous link request, shows a progress dialog and asks TenPayCallCenter for a link, which
 * TenPayWXAgent then opens; a failed request shows an error toast. Taps, confirms and cancels are
 * reported with the stock id when a stock was bound.
 */
package com.tencent.portfolio.advertising.tenpaycgi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class TenPayAdapter extends BaseAdapter {
	
	class ViewHolder {
		TextView stockName;
		TextView stockCode;
		TextView changePercent;
		TextView changeTips;
		TextView buyInButton;
        View divider;
	}
	
	private Context                     context;
	private ArrayList<TenPayData> dataList;
	
	private CommonAlertDialog           alertDialog;
	private CustomProgressDialog        progressDialog;
	
	/**
	 * Tag of the latest link request, cancelled before each new one so only the newest callback
	 * reaches this adapter; it starts at 0.
	 */
	private int                         lastRequestTag;
	
	/**
	 * Sent as the request type in requestBuyIn; bindData overwrites this default.
	 */
	private String                      fundType = "4";
	private BaseStockData mStockData;//点击wx理财通按钮时,在boss报表里加入stockid,以区分不同的股票
    
	public TenPayAdapter() {
	}
	
	public void bindData(ArrayList<TenPayData> data, Context ctx, String type, BaseStockData stockData) {
		dataList = data;
		context  = ctx;
		fundType = type;
		mStockData = stockData;
	}
	
	public boolean hasData() {
		
		boolean flag = false;
		
		if ((dataList != null) && (dataList.size() > 0)) {
			flag = true;
		}
		
		return flag;
	}
	
	/**
	 * Caps the row count at five, so a list of 8 funds shows rows 0 to 4; an unbound or empty list
	 * gives 0.
	 */
	public int getCount() {
		
		int count = 0;
		
		if ((dataList != null) && (dataList.size() != 0)) {
			count = dataList.size();
		}
		
		if (count > 5) {
			count = 5;
		}
		
		return count;
	}
	
	public Object getItem(int position) {
		
		TenPayData data = null;
		
		if ((dataList != null) && (position < dataList.size()) && (position >= 0)) {
			data = dataList.get(position);
		}
		
		return data;
	}

	/**
	 * Every row reports id 0.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		// Child views are looked up and cached in a ViewHolder only for new rows; recycled rows
		// reuse the holder stored in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.stockdetails_tenpay_listview_item, null);
			holder = new ViewHolder();
			holder.stockName    = (TextView)convertView.findViewById(R.id.tenpay_listview_item_stockname);
			holder.stockCode   = (TextView)convertView.findViewById(R.id.tenpay_listview_item_stockcode);
			holder.changePercent = (TextView)convertView.findViewById(R.id.tenpay_listview_item_zdf);
			holder.changeTips    = (TextView)convertView.findViewById(R.id.tenpay_listview_item_zdtips);
			holder.buyInButton   = (TextView)convertView.findViewById(R.id.tenpay_buyin_bt);
            holder.divider       = convertView.findViewById(R.id.stockdetail_tenpay_item_divider_line);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		final TenPayData data = (TenPayData)getItem(position);
		
		// getItem returns null only for a position outside the list, and in that case null is
		// returned instead of a row.
		if (data == null) {
			convertView = null;
		}
		else {
			
			int width = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.stockdetails_tenpay_listview_item_width);
			
			TextViewUtil.setAndShrinkTextSize(holder.stockName, width, data.fundBriefName, 14, 8);
			TextViewUtil.setAndShrinkTextSize(holder.stockCode, width, data.fundCode, 10, 8);
			
            //wx理财通涨跌幅在前面加+号
            String  changeText = formatChangeText(data.oneMonthProfit, data.getChangeText());

            TextViewUtil.setAndShrinkTextSize(holder.changePercent, width, changeText, 18, 8);
			applyChangeColor(holder.changePercent, data.oneMonthProfit);
			
			// The listener is set again on every bind, so a recycled row acts on the fund it now
			// shows, not the one it was first created for.
			holder.buyInButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showBuyInConfirmDialog(data.fundCode);
                    if(null!=mStockData){
                        CBossReporter.reportSingleProperty("stockdetails_fund_buyin_click", "stockid", mStockData.mStockCode.toString(1));
                    }
				}
			});
            
            // Only the last visible row shows its divider; with 8 funds and the five-row cap, that
            // is position 4.
            if(position == getCount()-1){
                holder.divider.setVisibility(View.VISIBLE);
            }else{
                holder.divider.setVisibility(View.GONE);
            }
		}
		
		return convertView;
	}
	
	private void showBuyInConfirmDialog(final String fundCode) {
		
		// Each call builds a new dialog and replaces alertDialog, which closeAlertDialog later
		// closes and clears.
		alertDialog = new CommonAlertDialog(context,
				"即将打开微信理财通",
				"自选股和微信理财通合作，可在微信理财通内直接买入基金，安全便捷。",
				"确认", "取消");
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {

			@Override
			public void dialogLeftListener() {
				// The left button starts the purchase request, while the right button only reports
				// the cancel.
				requestBuyIn(fundCode);
				if(null!=mStockData) {
                	CBossReporter.reportSingleProperty("stockdetails_fund_confirm_commit_click", "stockid", mStockData.mStockCode.toString(1));
				}
			}

			@Override
			public void dialogRightListener() {
				if(null!=mStockData) {
                	CBossReporter.reportSingleProperty("stockdetails_fund_confirm_cancel_click", "stockid", mStockData.mStockCode.toString(1));
				}
			}

		});
		alertDialog.showDialog();
	}
	
	public void closeAlertDialog() {
		if (alertDialog != null) {
			alertDialog.closeDialog();
			alertDialog = null;
		}
	}
	
	/**
	 * Builds the non-cancelable dialog once and reuses it until dismissProgressDialog clears the
	 * field.
	 */
	private void showProgressDialog() {
		
		if (progressDialog == null) {
			String content = PConfiguration.sApplicationContext.getResources().getString(R.string.PortfolioWaitingDialogContent);
			progressDialog = CustomProgressDialog.createDialog(context, content);
			progressDialog.setCancelable(false);
		}
		
		progressDialog.show();
	}
	
	/**
     * 释放掉wx理财通跳转时的加载条等相关对象
     * */
	public void dismissProgressDialog() {
		
		// The field is cleared only when the dialog was showing, so a dialog that is not showing
		// is kept for reuse.
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}
	
	/**
	 * Hides the dialog without clearing the field, unlike dismissProgressDialog, so the next
	 * request shows the same dialog again.
	 */
	private void hideProgressDialog() {
		
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}
	
	private void requestBuyIn(String fundCode) {
		
		// A null or empty fund code sends nothing and shows no progress dialog.
		if (TextUtils.isEmpty(fundCode) == false) {
			showProgressDialog();
			TenPayCallCenter.GetTenPayWXHoplinksData data = new TenPayCallCenter.GetTenPayWXHoplinksData();
			data.fundCode = fundCode;
			data.type = fundType;
			// Cancelling first also removes the old request's unit in TenPayCallCenter, so its
			// late result is not delivered here.
			TenPayCallCenter.getInstance().cancelRequest(lastRequestTag);
			lastRequestTag = TenPayCallCenter.getInstance().queryWXHoplinks(data, new TenPayCallCenter.GetTenPayWXHoplinksDelegate() {

				@Override
				public void onError(int connectionCode, int requestCode,
						boolean isOriCache) {
					hideProgressDialog();
					// The bound context must be an Activity, because the toast is attached to its
					// decor view; a nonzero connection code selects toast type 1, otherwise type
					// 2.
					if (connectionCode != 0) {
						TPToast.showErrorToast(((ViewGroup)(((Activity)context).getWindow().getDecorView())), 1);
					}
					else {
						TPToast.showErrorToast(((ViewGroup)(((Activity)context).getWindow().getDecorView())), 2);
					}
				}
				

				@Override
				public void onSuccess(String result, boolean isOriCache,
						long requestTime) {
					hideProgressDialog();
					// The URL string parsed from the response is passed straight to TenPayWXAgent.
					TenPayWXAgent tenPayAgent = new TenPayWXAgent(context);
					tenPayAgent.openWebPage(result);
				}
				
			});
		}
	}
	
	/**
	 * Picks the color from the sign of upDown parsed as a whole number. A decimal such as "3.5"
	 * throws, is caught and leaves the color unchanged. A show mode other than 0 or 1 also leaves
	 * it unchanged.
	 */
	private void applyChangeColor(TextView view, String upDown) {
		
		if ((view == null) || (TextUtils.isEmpty(upDown))) {
			return;
		}
		
		try {
			Long changeValue = Long.parseLong(upDown);
			// 0 表示涨红，跌绿
			// 1 表示涨绿，跌红
			int changeShowMode = BaseUtilsRunningStatus.getInstance().getShowMode();
			if (changeShowMode == 0) {
				if (changeValue > 0) {
					view.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_red_textcolor));
				}
				else if (changeValue < 0) {
					view.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_green_textcolor));
				}
				else {
					view.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_nonredgreen_textcolor));
				}
			}
			else if (changeShowMode == 1) {
				if (changeValue > 0) {
					view.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_green_textcolor));
				}
				else if (changeValue < 0) {
					view.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_red_textcolor));
				}
				else {
					view.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_nonredgreen_textcolor));
				}
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

    /**
     *  格式化wx理财通的涨跌幅，当为正值时要加一个+号
     *  @param changeValue 涨跌幅的值，正值，负值或者0
     *  @param displayText 展示的wx理财通涨跌幅字符串，如：-3.1234%
     *  @return 根据传入来判断，如果是正值，要加入+号返回
     * */
    private String formatChangeText(String changeValue, String displayText){
        
        String result = null;
        // When either input is empty, null is returned, so the row's text is set to null.
        if(TextUtils.isEmpty(changeValue) || TextUtils.isEmpty(displayText)){
            result = null;
            return result;
        }
        
        result = displayText;
        try{
            // Only a string that parses as a positive whole number adds the sign: "5" with "5.00%"
            // gives "+5.00%", while "0", "-2" or an unparsable value such as "1.2" returns
            // displayText unchanged.
            Long change = Long.parseLong(changeValue);
            if(change > 0){
                result = "+"+displayText;
            }
            else{
                //其他情况，包括负数和0，直接输出原始字符串
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        
        return result;
    }
	
}
