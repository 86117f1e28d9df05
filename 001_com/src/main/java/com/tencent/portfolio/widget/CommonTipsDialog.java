/*
 * Shows a tips dialog whose title and body are picked by a type code given to the constructor:
 * three fixed codes map to string resources, and SELF_DEFINE_TYPE shows text supplied by the
 * caller. The layout is inflated and filled in onCreate, so the type, title and content must be
 * set before the dialog is first shown. Tapping the operation text only notifies the registered
 * ICloseGuardListener. The dialog does not dismiss itself there, so closing is left to that
 * listener.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.func_widgetmodule.R;

/**
 * 根据不同type定制化Tips
 */
public class CommonTipsDialog extends OrientationDetectDialog {

	//港股基金tips定制化
	public static final int HK_TIPS_FUND_TYPE = 1001;
	//港股股东定制化
	public static final int HK_TIPS_STOCK_HOLDER_TYPE = 1004;
	//美股股东定制化
	public static final int US_TIPS_STOCK_HOLDER_TYPE = 1007;
	//自定义
	public static final int SELF_DEFINE_TYPE = 2005;

	private Context mContext;
	private String mSelfDefineTitle;
	private String mSelfDefineContent;
	/**
	 * The fund tips type is the default, and it is what the one-argument and cancel-listener
	 * constructors keep, since they take no type.
	 */
	private int mCurrentType = HK_TIPS_FUND_TYPE;
	private ICloseGuardListener closeGuardListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.loadFundTipsDialogUI();
	}

	public CommonTipsDialog(Context context) {
		super(context);
		mContext = context;
	}

	public CommonTipsDialog(Context context, int theme, int type) {
		super(context, theme);
		mContext = context;
		mCurrentType = type;
	}

	/**
	 * The title and content are shown only when type is SELF_DEFINE_TYPE; for any other type they
	 * are stored but never read.
	 */
	public CommonTipsDialog(Context context, int theme, int type, String title, String content) {
		super(context, theme);
		mContext = context;
		mCurrentType = type;

		mSelfDefineTitle = title;
		mSelfDefineContent = content;
	}

	public CommonTipsDialog(Context context, boolean flag, DialogInterface.OnCancelListener cancelListener) {
		super(context, flag, cancelListener);
		mContext = context;
	}

	public void setCloseGuardListener(ICloseGuardListener closeGuardListener) {
		this.closeGuardListener = closeGuardListener;
	}

	private void loadFundTipsDialogUI(){
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.common_tips_dialog_layout, null);
		this.setContentView(view);

		TextView title = (TextView) view.findViewById(R.id.hk_fund_tab_tips_dialog_title_text);
		TextView content = (TextView) view.findViewById(R.id.hk_fund_tab_tips_dialog_content_text);

		// An unknown type falls into the default branch, which leaves both text views with
		// whatever the layout defines.
		switch (mCurrentType) {
			case HK_TIPS_FUND_TYPE:
				title.setText(getContext().getString(R.string.hk_fund_tab_tips_dialog_title));
				content.setText(getContext().getString(R.string.hk_fund_tab_tips_dialog_content));
				break;
			case HK_TIPS_STOCK_HOLDER_TYPE:
				title.setText(getContext().getString(R.string.hk_fund_profile_stock_holder_title));
				content.setText(getContext().getString(R.string.hk_fund_profile_stock_holder_content));
				break;
			case US_TIPS_STOCK_HOLDER_TYPE:
				title.setText(getContext().getString(R.string.us_fund_profile_stock_holder_title));
				content.setText(getContext().getString(R.string.us_fund_profile_stock_holder_content));
				break;
			case SELF_DEFINE_TYPE:
				title.setText(mSelfDefineTitle);
				content.setText(mSelfDefineContent);
				break;
			default:
				break;
		}

		TextView operation = (TextView) view.findViewById(R.id.hk_fund_tab_tips_dialog_operation);
		operation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, a tap does nothing at all.
				if (closeGuardListener != null) {
					closeGuardListener.onDialogClose();
				}
			}
		});
	}

	/**
	 * 关闭监听器
	 */
	public interface ICloseGuardListener {
		public void onDialogClose();
	}
}
