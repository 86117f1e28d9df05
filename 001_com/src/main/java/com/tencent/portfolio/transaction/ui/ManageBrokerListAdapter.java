/*
 * Backs a list of bound broker accounts. Each row shows a broker name, a small logo, an optional
 * login code, a delete button and a "default" checkbox. Taps on the delete button or the checkbox
 * go to a single BtnClickListener. A tap on the checkbox also records that row in mDefaultSet,
 * which decides which checkbox is drawn checked until the next onRefresh. The image loader
 * callback uses the ImageView tag to match a loaded logo to the row that asked for it.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.List;

public class ManageBrokerListAdapter extends BaseAdapter {
	private Context mContext;
	private List<BrokerInfoData> mBrokerInfoList;
	private BtnClickListener mBtnClickListener;
	/**
	 * -1 means each row's checkbox follows its item's mDefaultType. Any other value is the row
	 * last tapped, and only that row is drawn checked. onRefresh sets it back to -1.
	 */
	private int mDefaultSet = -1;
		
	public ManageBrokerListAdapter(Context context) {
		super();
		this.mContext = context;
	}
	
	/**
	 * A null listener is ignored, so an earlier listener stays registered.
	 */
	public void setBtnClickListener(BtnClickListener listener) {
		if (listener == null) {
			return;
		}
		mBtnClickListener = listener;
	}
	
	/**
	 * Swaps in the new list and redraws. Clearing mDefaultSet lets the new data's mDefaultType
	 * decide the checked rows again.
	 */
	public void onRefresh(List<BrokerInfoData> list) {
		mBrokerInfoList = list;
		this.notifyDataSetChanged();
		mDefaultSet = -1;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows before the first onRefresh.
		return mBrokerInfoList == null ? 0 : mBrokerInfoList.size();
	}

	@Override
	public BrokerInfoData getItem(int position) {
		// Out-of-range positions give null instead of throwing; getView turns that null into an
		// exception that reports the position and count.
		return (mBrokerInfoList == null || position < 0 || position >= mBrokerInfoList.size()) ? null : mBrokerInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final BrokerInfoData data = getItem(position);
		if (data == null) {
			throw new NullPointerException("ManageBrokerListAdapter getView() return null when: " + position + "/" + getCount());
		}
		
		// The view is inflated with no parent, and each lookup is done once and kept in the tag.
		// Recycled views skip this block and reuse the holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.transaction_manageaccount_listview_item, null);
			ViewHolder holder = new ViewHolder();
			holder.mFirstMarginView = convertView.findViewById(R.id.view_bindbroker_first_margin);
			holder.mDeleteBtn = convertView.findViewById(R.id.tv_broker_delete_icon);
			holder.mSmallIcon = (ImageView)convertView.findViewById(R.id.iv_broker_small_logo);
			holder.mNameText = (TextView)convertView.findViewById(R.id.tv_broker_name);
			holder.mAccountTv = (TextView)convertView.findViewById(R.id.tv_broker_account);
			holder.mDescpTv = (TextView)convertView.findViewById(R.id.tv_broker_descp);
			holder.mDefaultTv = (TextView)convertView.findViewById(R.id.tv_broker_default);
			holder.mDefaultBtn = convertView.findViewById(R.id.tv_broker_account_set_icon);
			holder.mDefaultBtnTv = (TextView)convertView.findViewById(R.id.tv_broker_account_set);
			convertView.setTag(holder);
		}
		
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder != null) {
			if (holder.mFirstMarginView != null) {
				// Only the first row shows the top margin; recycled views must be reset both ways.
				if (position == 0) {
					holder.mFirstMarginView.setVisibility(View.VISIBLE);
				} else {
					holder.mFirstMarginView.setVisibility(View.GONE);
				}
			}
			
			// This is set again on every bind because a recycled view would otherwise keep a
			// listener that captured another row's data.
			holder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mBtnClickListener != null) {
						mBtnClickListener.onDeleteListener(data);
					}
				}
			});
			if (data.mDefaultType == 1) {
				holder.mDefaultBtnTv.setText("当前默认");
			} else {
				holder.mDefaultBtnTv.setText("设置默认");
			}
			// Example: with mDefaultSet at -1, the row whose mDefaultType is 1 is checked. After
			// row 2 is tapped, mDefaultSet is 2 and only row 2 is checked, whatever the
			// mDefaultType values are. The label text above still comes from mDefaultType.
			if (mDefaultSet == -1) {
				if (data.mDefaultType == 1) {
					holder.mDefaultBtn.setBackgroundResource(R.drawable.transaction_checkedbox_check);
				} else {
					holder.mDefaultBtn.setBackgroundResource(R.drawable.transaction_checkedbox_uncheck);
				}
			} else {
				if (position == mDefaultSet) {
					holder.mDefaultBtn.setBackgroundResource(R.drawable.transaction_checkedbox_check);
				} else {
					holder.mDefaultBtn.setBackgroundResource(R.drawable.transaction_checkedbox_uncheck);
				}
			}
			holder.mDefaultBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mBtnClickListener != null) {
						mBtnClickListener.onDefaultSetListener(data);
					}
					// The position is stored before the full redraw, so the row that was checked
					// before is unchecked in the same pass.
					mDefaultSet = position;
					notifyDataSetChanged();
				}
			});
			
			if (holder.mNameText != null) {
				holder.mNameText.setText(data.mBrokerName);
			}
			if(holder.mSmallIcon != null) {
				// The placeholder goes in first and the URL goes in the tag. The callback draws
				// only when the URL matches the current tag, so a late image for a recycled row is
				// dropped. A bitmap that the loader returns directly is drawn at once.
				holder.mSmallIcon.setImageResource(R.drawable.transaction_broker_logo_small_default);
				holder.mSmallIcon.setTag(data.mLogoUrlNewSmall);
				Bitmap _Temp = ImageLoader.loadWithFlags(data.mLogoUrlNewSmall, holder.mSmallIcon, new ImageLoader.ImageLoaderCallback() {
					@Override
					public void completeGetImage(Bitmap result, ImageView imageView,String imgURL) {
						if (result == null)
							return;
						if (imgURL.equals((String) imageView.getTag())) {
							imageView.setImageBitmap(result);
						}
					}
				}, true, true, false);
				if (_Temp != null) {
					holder.mSmallIcon.setImageBitmap(_Temp);
				}
			}
			if (holder.mDefaultTv != null) {
				if (data.mDefaultType == 1) {
					holder.mDefaultTv.setVisibility(View.GONE);
				} else {
					holder.mDefaultTv.setVisibility(View.GONE);
				}
			}
			if (holder.mAccountTv != null) {
			    // The login code is hidden when it is empty or when mIsJumpH5 is set.
			    if (TextUtils.isEmpty(data.mLoginCode) || data.mIsJumpH5) {
                    holder.mAccountTv.setVisibility(View.GONE);
                } else {
                    holder.mAccountTv.setVisibility(View.VISIBLE);
                    holder.mAccountTv.setText(data.mLoginCode);
                }
			}
			if (holder.mDescpTv != null) {
				holder.mDescpTv.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	private class ViewHolder {
		public View mFirstMarginView;
		public View mDeleteBtn;
		public ImageView mSmallIcon;
		public TextView mNameText;
		public TextView mAccountTv;
		public TextView mDescpTv;
		public TextView mDefaultTv;
		public View mDefaultBtn;
		public TextView mDefaultBtnTv;
	}
	
	/**
	 * The adapter calls these with the row's item. The delete callback only reports the tap and
	 * does not change the list itself.
	 */
	interface BtnClickListener {
		void onDeleteListener(BrokerInfoData brokerInfoData);
		void onDefaultSetListener(BrokerInfoData brokerInfoData);
	}
}
