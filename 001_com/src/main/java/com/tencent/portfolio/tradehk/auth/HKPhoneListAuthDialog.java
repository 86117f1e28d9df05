/*
 * A dialog that shows which registered device a two-factor check will use and lets the user switch
 * phone, request a code, or go back. Each of these buttons only forwards to the
 * IPhoneListConfirmListener, if one is set. The TwoFactorAuthInfo from the constructor, or later
 * from updateAuthDialogView, supplies the title, content text, device list, selected device id and
 * an auth type that picks the send button's label. The chosen device is the one whose id matches
 * the current selection, or the first in the list when none matches. Views exist only after
 * onCreate inflates the layout.
 */
package com.tencent.portfolio.tradehk.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.trade.two.factor.HKAuthDeviceInfo;
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;
import com.tencent.portfolio.tradehk.R;

public class HKPhoneListAuthDialog extends Dialog {

	private Context mContext;
	private TwoFactorAuthInfo mAuthInfo;
	private TextView currentPhoneTextView;
	/**
	 * May be null; the dialog's button clicks are then ignored.
	 */
	private IPhoneListConfirmListener mDeviceConfirmListener;
	public HKPhoneListAuthDialog(Context context)
	{
		super(context);
		mContext = context;
	}
	public HKPhoneListAuthDialog(Context context,int theme)
	{
		super(context,theme);
		mContext = context;
	}
	public HKPhoneListAuthDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
	{
		super(context,cancelable,cancelListener);
		mContext = context;
	}
	/**
	 * Only this constructor sets the auth info; the others leave it null, so the layout defaults
	 * show and the phone text is empty.
	 */
	public HKPhoneListAuthDialog(Context context,int theme,TwoFactorAuthInfo authInfo)
	{
		super(context,theme);
		mContext = context;
		mAuthInfo = authInfo;
	}
	public void setPhoneListConfirmListener(IPhoneListConfirmListener listener)
	{
		mDeviceConfirmListener = listener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		loadPhoneListAuthUI();
	}
	private void loadPhoneListAuthUI()
	{
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customerView = inflater.inflate(R.layout.hk_trade_phone_list_auth_layout, null);
		setContentView(customerView);
		initView(customerView);
	}
	private void initView(View view)
	{
		currentPhoneTextView = (TextView)view.findViewById(R.id.selected_phone_text);
		// The selected number is worked out twice here, once for the text and once for the
		// size-shrinking call; each pass scans the device list.
		currentPhoneTextView.setText(getSelectedDeviceNumber());
		TextViewUtil.setAndShrinkTextSize(currentPhoneTextView, 450, getSelectedDeviceNumber(), 18, 12);
		TextView changePhoneView = (TextView) view.findViewById(R.id.change_phone_number);
		changePhoneView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mDeviceConfirmListener != null) {
					mDeviceConfirmListener.onChangePhoneClick();
				}
			}
		});
		Button sendPhoneVBtn = (Button) view.findViewById(R.id.send_verification_btn);
		sendPhoneVBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mDeviceConfirmListener != null) {
					// The device is resolved at click time, so data passed through
					// updateAuthDialogView before the click changes what is sent.
					mDeviceConfirmListener.onSendVerifyClick(getSelectedDevice());
				}
			}
		});
		ImageView backView = (ImageView) view.findViewById(R.id.hk_trade_phone_list_dialog_back_bg);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDeviceConfirmListener != null) {
					mDeviceConfirmListener.onBackClick();
				}
			}
		});
		//设置标题
		TextView titleTextView = (TextView) view.findViewById(R.id.hk_trade_phone_list_auth_title);
		if (titleTextView != null) {
			// A null or empty title keeps the layout's own text; the content text below follows
			// the same rule.
			if (mAuthInfo != null
					&& mAuthInfo.getAuthTitleInfo() != null
					&& mAuthInfo.getAuthTitleInfo().length() > 0) {
				titleTextView.setText(mAuthInfo.getAuthTitleInfo());
			}
		}
		TextView contentTextView = (TextView) view.findViewById(R.id.hk_trade_phone_list_certificate_content);
		if (contentTextView != null) {
			if (mAuthInfo != null
					&& mAuthInfo.getAuthContentInfo() != null
					&& mAuthInfo.getAuthContentInfo().length() > 0) {
				contentTextView.setText(mAuthInfo.getAuthContentInfo());
			}
		}
		// Only types 5001 and 5004 change the label; any other type, or no auth info, keeps the
		// layout's label.
		if (mAuthInfo != null) {
			int type = mAuthInfo.getAuthType();
			switch (type) {
			case 5001:
				sendPhoneVBtn.setText(R.string.phone_list_auth_dialog_send_verify_str);
				break;
			case 5004:
				sendPhoneVBtn.setText(R.string.security_guard_auth_send_verify_str);
				break;
			default:
				break;
			}
		}
	}

	private String getSelectedDeviceNumber()
	{
		String number = "";
		// With no auth info or an empty device list the result is "".
		if (mAuthInfo != null && mAuthInfo.getAuthDeviceList().size() > 0) {
			String selectedDeviceId = mAuthInfo.getCurrentSelectedDevice();
			String selectedDeviceNumber = "";
			boolean hasSelected = false;
			// The loop does not break, so if ids repeat, the last match wins. Example: devices A
			// "phone1" and B "phone2" with selection "B" give "phone2"; selection "C" matches
			// nothing and falls back to "phone1".
			for (HKAuthDeviceInfo info : mAuthInfo.getAuthDeviceList()) {
				if (info != null
						&& info.mDeviceId != null
						&& info.mDeviceId.equals(selectedDeviceId)) {
					selectedDeviceNumber = info.mDeviceName;
					hasSelected = true;
				}
			}
			if (hasSelected) {
				number = selectedDeviceNumber;
			}else
			{
				number = mAuthInfo.getAuthDeviceList().get(0).mDeviceName;
			}
		}
		return number;
	}
	
	/**
	 * Uses the same matching and fallback as getSelectedDeviceNumber, so the label and the device
	 * sent agree. It returns a fresh empty HKAuthDeviceInfo rather than null when there is no auth
	 * info or the list is empty.
	 */
	private HKAuthDeviceInfo getSelectedDevice()
	{
		HKAuthDeviceInfo selectedAuthDeviceInfo = new HKAuthDeviceInfo();
		if (mAuthInfo != null && mAuthInfo.getAuthDeviceList().size() > 0) {
			String selectedDeviceId = mAuthInfo.getCurrentSelectedDevice();
			boolean hasSelected = false;
			for (HKAuthDeviceInfo info : mAuthInfo.getAuthDeviceList()) {
				if (info != null
						&& info.mDeviceId != null
						&& info.mDeviceId.equals(selectedDeviceId)) {
					hasSelected = true;
					selectedAuthDeviceInfo = info;
				}
			}
			if (!hasSelected) {
				selectedAuthDeviceInfo = mAuthInfo.getAuthDeviceList().get(0);
			}
		}
		return selectedAuthDeviceInfo;
	}
	/**
	 * 刷新数据源
	 * @param authInfo 认证的实体数据
	 */
	public void updateAuthDialogView(TwoFactorAuthInfo authInfo)
	{
		// Only the phone text is refreshed; the title, content and button label keep what initView
		// set. Before onCreate the text view is null, so the data is just stored.
		mAuthInfo = authInfo;
		if (currentPhoneTextView != null) {
			currentPhoneTextView.setText(getSelectedDeviceNumber());
		}
	}
	/**
	 * 手机列表认证输入弹框的回调
	 *
	 */
	public interface IPhoneListConfirmListener
	{
		/**
		 * 切换手机号的点击事件
		 */
		void onChangePhoneClick();
		/**
		 * 发送校验码的的点击
		 * @param deviceInfo 切换了的手机号码
		 */
		void onSendVerifyClick(HKAuthDeviceInfo deviceInfo);
		/**
		 * 撤销的点击事件
		 */
		void onBackClick();
	}
}
