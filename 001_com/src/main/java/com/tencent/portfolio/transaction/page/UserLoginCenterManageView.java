/*
 * Header view for the selected broker that shows its logo, name and login code, with an account
 * icon that reports an event and opens the broker management dialog. Each constructor stores the
 * context and then calls initViews to inflate the layout into this view; updateManageViews later
 * fills the fields from a BrokerInfoData.
 */
package com.tencent.portfolio.transaction.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.utils.ImageLoader;

public class UserLoginCenterManageView extends TransactionBaseView {

	private Context mContext = null;
	private ImageView mLogo;
	private TextView mDealerName;
	private TextView mDealerID;

	public UserLoginCenterManageView(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	public UserLoginCenterManageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initViews();
	}

	public UserLoginCenterManageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	private void initViews() {
		// Without a context nothing is inflated and every view field stays null.
		if (mContext == null) {
			return;
		}
		LayoutInflater.from(mContext).inflate(R.layout.transaction_page_tab_fragment_hs_manage_title, this);

		mLogo = (ImageView) findViewById(R.id.transaction_center_manage_logo);
		mDealerName = (TextView) findViewById(R.id.transaction_center_manage_name);
		mDealerID = (TextView) findViewById(R.id.transaction_center_manage_id);

		ImageView mAccount = (ImageView) findViewById(R.id.transaction_center_manage_account);
		if (mAccount != null) {
			mAccount.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CBossReporter.reportEventName("switch_broker_mainpage");
					showManageBrokerDialog();
				}
			});
		}
	}

	@Override
	public void onDestroy() {

	}

	public void updateManageViews(BrokerInfoData data) {
		// Null data leaves the header as it was.
		if (data == null) {
			return;
		}
		if (mLogo != null) {
			mLogo.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.transaction_broker_logo_small_default));
			// The default logo goes in first and the view is tagged with the URL, so a late
			// callback for an earlier URL fails the tag check and is dropped.
			mLogo.setTag(data.mLogoUrlNewSmall);
			Bitmap mLogoBitmap = ImageLoader.loadWithFlags(data.mLogoUrlNewSmall, mLogo, new ImageLoader.ImageLoaderCallback() {
				@Override
				public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
					if (bitmap != null) {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				}
			}, true, true, false);
			// A bitmap returned right away is shown at once; otherwise the callback sets it later.
			if (mLogoBitmap != null) {
				mLogo.setImageBitmap(mLogoBitmap);
			}
		}
		mDealerName.setText(data.mBrokerName);
		mDealerID.setText(data.mLoginCode);
	}

}
