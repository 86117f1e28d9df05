/*
 * Lists the per-stock outcome of a one-key multi-subscription response set by setTradeResp, with
 * successful entries first and failed ones after. Each row shows the stock name and either the
 * order id or the failure message, and the OK button dismisses the dialog.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.foundation.framework.TPDialog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.transaction.data.MultiTradeResp;

public class HSIPOOneKeyResultDialog extends TPDialog {
	private Context mContext;
	
	private ListView mList;
	private TextView mOkBtn;
	private MultiTradeResp mTradeResp;
	
	private MultiTradeAdapter mAdapter;

	/**
	 * Both constructors build the view at once; the response can be set later.
	 */
	protected HSIPOOneKeyResultDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}
	
	protected HSIPOOneKeyResultDialog(Context context) {
		super(context, R.style.dialog);
		initView(context);
	}
	
	/**
	 * The adapter reads this field on each layout pass, so set it before the dialog is shown.
	 */
	public void setTradeResp(MultiTradeResp resp) {
		mTradeResp = resp;
	}
	
	private void initView(Context context) {
		mContext = context;
		setContentView(R.layout.market_hsipo_onekey_result_list_dialog);
		
		mOkBtn = (TextView)findViewById(R.id.market_hsipo_onekey_result_dlg_stock_btn);
		mList = (ListView)findViewById(R.id.market_hsipo_onekey_result_dlg_stock_list);
		mAdapter = new MultiTradeAdapter();
		mList.setAdapter(mAdapter);
		
		mOkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HSIPOOneKeyResultDialog.this.dismiss();
			}
		});
	}
	
	private class MultiTradeAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			// A null response gives zero rows; otherwise rows are the successes plus the failures.
			return (null==mTradeResp)?0:(mTradeResp.failTradeList.size()+mTradeResp.succTradeList.size());
		}

		/**
		 * With 2 successes and 1 failure, positions 0 and 1 read succTradeList, and position 2
		 * reads failTradeList index 2 - 2 = 0.
		 */
		@Override
		public Object getItem(int position) {
			// 成功的条目在前, 失败的条目在后
			return (null == mTradeResp)? null:((position<mTradeResp.succTradeList.size())?
					mTradeResp.succTradeList.get(position):mTradeResp.failTradeList.get(position-mTradeResp.succTradeList.size()));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the holder stored in the view tag instead of looking the text
			// views up again.
			MultiTradeListViewHolder holder ;
			
			if (null == convertView) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.market_hsipo_onekey_result_item_dialog,parent,false);
				holder = new MultiTradeListViewHolder();
				
				holder.nameView = (TextView)convertView.findViewById(R.id.market_hsipo_onekey_result_dlg_name);
				holder.resultView = (TextView)convertView.findViewById(R.id.market_hsipo_onekey_result_dlg_result);
				convertView.setTag(holder);
			} else {
				holder = (MultiTradeListViewHolder)convertView.getTag();
			}
			
			MultiTradeResp.MultiTradeRespDetail detailItem = (MultiTradeResp.MultiTradeRespDetail)getItem(position);
			if(null != detailItem) {
				holder.nameView.setText(detailItem.data.name);
				// A non-zero code shows the response message; code 0 shows the success text with
				// the order id.
				if (0!=detailItem.code) {
					holder.resultView.setText(detailItem.msg);
				}else {
					holder.resultView.setText("申购成功，合同号:"+detailItem.data.orderId);
				}
			}
			
			return convertView;
		}
	}
	
	class MultiTradeListViewHolder {
		private TextView nameView;
		private TextView resultView;
	}
}
