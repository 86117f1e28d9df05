/*
 * Backs a list of fund recommendations: bindData takes the parsed ADTemplateDataSet, getCount
 * exposes at most five rows, and getView fills each row's text views and hooks up its buy button.
 * A click opens one shared confirm dialog. Its OK button opens the selected item's link either in
 * an in-app browser or through TenPayWXAgent, depending on adType. Each click is reported with the
 * stock code when stockData is set. bindData must run before the list draws, since context is set
 * only there.
 */
package com.tencent.portfolio.advertising.template;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.advertising.tenpaycgi.TenPayWXAgent;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.ArrayList;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
/**
 *	基金推荐列表适配器
 */
public class ADTemplateAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ADTemplateData> items; //列表数据
	private ADTemplateDataSet dataSet; //总数据
	private AlertDialog dialog;
	private BaseStockData stockData;
	/**
	 * Updated on every buy click so the reused dialog's OK handler acts on the row clicked last.
	 */
	private ADTemplateData selectedData; //弹框对应的列表项
	
	public void bindData(ADTemplateDataSet dataSet, final Context context, BaseStockData stockData){
		this.context = context;
		this.stockData = stockData;
		this.dataSet = dataSet;
		// A null set leaves items as they were, so an earlier binding's rows stay.
		if (dataSet != null) {
			this.items = dataSet.items;
		}
	}
	
	public boolean hasData(){
		return items!=null && items.size()>0;
	}
	
	@Override
	public int getCount() {
		// Caps rows at five: 7 items give a count of 5, 3 give 3, and null or empty give 0.
		int count = items==null || items.size()==0 ? 0 : (items.size()>5 ? 5 : items.size());
		return count;
	}

	@Override
	public Object getItem(int position) {
		if (items!=null && position<items.size() && position>=0)
			return items.get(position);
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		
		ViewHolder holder;
		if (convertView==null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_tenpay_listview_item, null);
			holder = new ViewHolder();
			holder.stockName = (TextView) convertView.findViewById(R.id.tenpay_listview_item_stockname);
			holder.stockCode = (TextView) convertView.findViewById(R.id.tenpay_listview_item_stockcode);
			holder.changeRate = (TextView) convertView.findViewById(R.id.tenpay_listview_item_zdf);
			holder.changeTips = (TextView) convertView.findViewById(R.id.tenpay_listview_item_zdtips);
			holder.buyButton = (TextView) convertView.findViewById(R.id.tenpay_buyin_bt);
			holder.divider = convertView.findViewById(R.id.stockdetail_tenpay_item_divider_line);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
			
		final ADTemplateData data = (ADTemplateData) getItem(position);
		if (data == null)
			return null;
			
		// Each text shrinks from its start size down to 8 to fit this width. The sources follow
		// ADListRequest's key mapping, so the name row shows JSON "name", the code row "code", the
		// rate "qt_value" and the tip "qt_desc".
		int textViewWidth = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.stockdetails_tenpay_listview_item_width);
		TextViewUtil.setAndShrinkTextSize(holder.stockName, textViewWidth, data.imageUrl, 14, 8);
		TextViewUtil.setAndShrinkTextSize(holder.stockCode, textViewWidth, data.title, 10, 8);
		TextViewUtil.setAndShrinkTextSize(holder.changeRate, textViewWidth, data.startTime, 18, 8);
		TextViewUtil.setAndShrinkTextSize(holder.changeTips, textViewWidth, data.endTime, 10, 8);
		applyChangeColor(holder.changeRate, data.startTime);
		holder.buyButton.setText(data.linkUrl);
		// A new listener per bind captures this row's data; the click is reported after the dialog
		// is asked to show.
		holder.buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showConfirmDialog(data);
				if (stockData != null) {
					com.example.func_bossreportmodule.CBossReporter.reportSingleProperty("stockdetails_fund_buyin_click", "stockid",stockData.mStockCode.toString(1));
				}
			}
		});
		
		// Only the last shown row shows its divider; with 7 items that is position 4, since
		// getCount is 5.
		if (position == (getCount()-1)) {
			holder.divider.setVisibility(View.VISIBLE);
		}else {
			holder.divider.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**	自定义弹框	**/
	private void showConfirmDialog(final ADTemplateData data){
		// The dialog is built once and reused, so its title and message come from the dataSet
		// bound when it was first shown. If dataSet is null at that point, nothing is built or
		// shown, and a later click tries again.
		this.selectedData = data;
		if(this.dialog==null){
			LayoutInflater inflater = LayoutInflater.from(context);
			View dialogView = (View)inflater.inflate(R.layout.stockdetails_tenpay_alertdialog_view, null);
			TextView titleTV = (TextView)dialogView.findViewById(R.id.stockdetails_tenpay_alertdialot_title);
			TextView contentTV = (TextView)dialogView.findViewById(R.id.stockdetails_tenpay_alertdialot_subtitle);
			if(this.dataSet==null)
				return;
			titleTV.setText(this.dataSet.type);
			contentTV.setText(this.dataSet.title);
			
			this.dialog = new AlertDialog.Builder(this.context)
			.setView(dialogView)
			.setPositiveButton("确定", 
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ADTemplateAdapter.this.dialog.cancel();
							ADTemplateAdapter.this.dialog.dismiss();
							
							// Type 0 needs context to be an Activity, since it is cast to start
							// CustomBrowserActivity with the link and title. Any type other than 0
							// or 1 only closes the dialog and reports.
							if (selectedData.adType==0) {
								//webView
								Bundle bundle = new Bundle();
								bundle.putString("url", selectedData.description);
								bundle.putString("title", selectedData.extra);
								bundle.putBoolean("refresh_shown", false);
								TPActivityHelper.showActivity((Activity) ADTemplateAdapter.this.context, CustomBrowserActivity.class, bundle, 102, 110);
							}else if (selectedData.adType==1) {
								//weixin
								TenPayWXAgent wxAgent = new TenPayWXAgent(ADTemplateAdapter.this.context);
								wxAgent.openWebPage(selectedData.description);
							}
							
							if (stockData != null) {
								com.example.func_bossreportmodule.CBossReporter.reportSingleProperty("stockdetails_fund_confirm_commit_click", "stockid",stockData.mStockCode.toString(1));
							}
						}
					})
			.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ADTemplateAdapter.this.dialog.cancel();
							ADTemplateAdapter.this.dialog.dismiss();
							
							if (stockData != null) {
								com.example.func_bossreportmodule.CBossReporter.reportSingleProperty("stockdetails_fund_confirm_cancel_click", "stockid",stockData.mStockCode.toString(1));
							}
						}
					})
			.create();
		}
		
		this.dialog.show();
	}
	
	/**
	 * Nulls the dialog after closing it so the next buy click builds a fresh one from the current
	 * dataSet.
	 */
	public void dismissDialog(){
		if(this.dialog!=null){
			this.dialog.cancel();
			this.dialog.dismiss();
			this.dialog = null;
		}
	}
	
	/**
	 * Colors a change value by its sign under the show mode, after stripping a trailing %. For
	 * example, "-0.52%" parses to -0.52, which gets 0xFFFF3D01 in mode 1 and 0xFF00FF00 in mode 0.
	 * Values within 0.000001 of zero get 0xFFFFFFFF, other modes leave the color as it is, and
	 * unparsable text is logged and left unchanged.
	 */
	private void applyChangeColor(TextView textView, String valueString){
		if (textView == null || TextUtils.isEmpty(valueString)) {
			return;
		}
		try {
			Float value ;
			if (valueString.endsWith("%")) {
				value = Float.parseFloat(valueString.substring(0, valueString.length() - 1));
			} else {
				value = Float.parseFloat(valueString);
			}
			int mode = BaseUtilsRunningStatus.getInstance().getShowMode();
			if (mode == 0) {
				if (value.floatValue() > 0.000001) {
					textView.setTextColor(0xFFFF3D01);
				} else if (value.floatValue() < -0.000001) {
					textView.setTextColor(0xFF00FF00);
				}else {
					textView.setTextColor(0xFFFFFFFF);
				}
			}else if (mode == 1) {
				if (value.floatValue() > 0.000001) {
					textView.setTextColor(0xFF00FF00);
				} else if (value.floatValue() < -0.000001) {
					textView.setTextColor(0xFFFF3D01);
				}else {
					textView.setTextColor(0xFFFFFFFF);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Caches a row's views in the convertView tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView stockName;
		TextView stockCode;
		TextView changeRate;
		TextView changeTips;
		TextView buyButton;
		View divider;
	}
	
}
