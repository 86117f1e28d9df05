/*
 * Dialog that shows which device a two-factor verification will go to and lets the user change it,
 * send a code or close. The layout is inflated in onCreate, and title, content and button text
 * come from the TwoFactorAuthInfo, if one was given. Each button only forwards to the
 * IPhoneListConfirmListener when one is set; the dialog never dismisses itself. The selected
 * device is found by matching the info's current device ID against its device list, with the first
 * entry as fallback, and updateAuthDialogView refreshes the shown name after the caller picks
 * another device.
 */
package com.tencent.portfolio.trade.hk.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.trade.two.factor.HKAuthDeviceInfo;
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;

public class HKPhoneListAuthDialog extends Dialog {
    private Context mContext;
    private TwoFactorAuthInfo mAuthInfo;
    private TextView currentPhoneTextView;
    /**
     * May be null; every click handler checks it before forwarding.
     */
    private IPhoneListConfirmListener mDeviceConfirmListener;

    public interface IPhoneListConfirmListener{
        void onSelectedDeviceClick();
        void onSendVerifyCode(HKAuthDeviceInfo selectedDevice);
        void onDialogClose();
    }

    public void setPhoneListConfirmListener(IPhoneListConfirmListener confirmListener){
        mDeviceConfirmListener = confirmListener;
    }

    public HKPhoneListAuthDialog(Context context) {
        super(context);
        mContext = context;
    }

    public HKPhoneListAuthDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public HKPhoneListAuthDialog(Context context, boolean cancelable,
                                 DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * Only this constructor sets mAuthInfo; with the others, the layout's own title, content and
     * button text remain, and a later updateAuthDialogView refreshes only the device name.
     */
    public HKPhoneListAuthDialog(Context context, int theme, TwoFactorAuthInfo authInfo){
        super(context, theme);
        mContext = context;
        mAuthInfo = authInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPhoneListAuthUI();
    }

    private void loadPhoneListAuthUI(){
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.hk_trade_phone_list_auth_layout, null);
        setContentView(view);

        initView(view);
    }

    private void initView(View view){
        // Kept in a field so updateAuthDialogView can refresh it; it stays null until onCreate has
        // run, which is why that method checks it.
        currentPhoneTextView = (TextView) view.findViewById(R.id.selected_phone_text);
        currentPhoneTextView.setText(getSelectedDeviceNumber());
        TextViewUtil.setAndShrinkTextSize(currentPhoneTextView, 450, getSelectedDeviceNumber(),
                18,12);

        TextView deviceNumber = (TextView) view.findViewById(R.id.change_phone_number);
        deviceNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDeviceConfirmListener != null){
                    mDeviceConfirmListener.onSelectedDeviceClick();
                }
            }
        });

        Button sendVerifyCodeBtn = (Button) view.findViewById(R.id.send_verification_btn);
        sendVerifyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDeviceConfirmListener != null){
                    // Sends the resolved device, or a new empty HKAuthDeviceInfo when there is no
                    // auth info or the list is empty.
                    mDeviceConfirmListener.onSendVerifyCode(getSelectedDevice());
                }
            }
        });

        ImageView backImg = (ImageView) view.findViewById(R.id.hk_trade_phone_list_dialog_back_bg);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDeviceConfirmListener != null){
                    mDeviceConfirmListener.onDialogClose();
                }
            }
        });

        /**
         * 设置标题 与 内容信息
         */
        TextView titleTv = (TextView) view.findViewById(R.id.hk_trade_phone_list_auth_title);
        if (titleTv != null){
            // Title and content replace the layout text only when the info supplies non-empty
            // strings.
            if (mAuthInfo != null && mAuthInfo.getAuthTitleInfo() != null &&
                    mAuthInfo.getAuthTitleInfo().length() > 0){
                titleTv.setText(mAuthInfo.getAuthTitleInfo());
            }
        }

        TextView contentTv = (TextView) view.findViewById(R.id.hk_trade_phone_list_certificate_content);
        if (contentTv != null){
            if (mAuthInfo != null && mAuthInfo.getAuthContentInfo() != null &&
                    mAuthInfo.getAuthContentInfo().length() > 0){
                contentTv.setText(mAuthInfo.getAuthContentInfo());
            }
        }

        /*** 根据认证方式设置发送证书 btn 显示的标题 ***/
        if (mAuthInfo != null){
            int authType = mAuthInfo.getAuthType();

            // Only auth types 5001 and 5004 change the button label; any other type keeps the
            // layout's text.
            switch (authType){
                case 5001:
                    sendVerifyCodeBtn.setText(R.string.phone_list_auth_dialog_send_verify_str);
                    break;
                case 5004:
                    sendVerifyCodeBtn.setText(R.string.security_guard_auth_send_verify_str);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 获取选中认证设备信息
     */
    private String getSelectedDeviceNumber(){
        // The loop does not stop at a match, so if several entries share the selected ID, the last
        // one wins; with no match, the first entry's name is used. Without auth info, or with an
        // empty list, the result is the empty string.
        boolean isFinded = false;
        String mSelectedDeviceNumberStr = "";

        // For example, devices A (ID "1") and B (ID "2") with selected ID "2" give B's name, while
        // selected ID "9" gives A's name.
        if (mAuthInfo != null
                && (mAuthInfo.getAuthDeviceList().size() > 0)){

            mSelectedDeviceNumberStr = "";
            String mSelectedDeviceId = mAuthInfo.getCurrentSelectedDevice();

            for (HKAuthDeviceInfo info : mAuthInfo.getAuthDeviceList()){
                if (info != null && info.mDeviceId != null && info.mDeviceId.equals(mSelectedDeviceId)){
                    mSelectedDeviceNumberStr = info.mDeviceName;
                    isFinded = true;
                }
            }

            if (!isFinded){
                mSelectedDeviceNumberStr = mAuthInfo.getAuthDeviceList().get(0).mDeviceName;
            }
        }
        return mSelectedDeviceNumberStr;
    }

    /**
     * Same matching rule as getSelectedDeviceNumber, but it returns the device object itself so
     * the listener gets its full details.
     */
    private HKAuthDeviceInfo getSelectedDevice(){
        boolean isFinded = false;
        HKAuthDeviceInfo mSelectedDevice = new HKAuthDeviceInfo();

        if (mAuthInfo != null
                && (mAuthInfo.getAuthDeviceList().size() > 0)){
            String mSelectedDeviceId = mAuthInfo.getCurrentSelectedDevice();

            for (HKAuthDeviceInfo info : mAuthInfo.getAuthDeviceList()){
                if (info != null && info.mDeviceId != null && info.mDeviceId.equals(mSelectedDeviceId)){
                    mSelectedDevice = info;
                    isFinded = true;
                }
            }

            if (!isFinded){
                mSelectedDevice =  mAuthInfo.getAuthDeviceList().get(0);
            }
        }
        return mSelectedDevice;
    }

    /**
     * Replaces the auth info but refreshes only the device name; title, content and button label
     * set in onCreate stay. Before onCreate the view is still null, so only the field changes, and
     * onCreate later reads the new info.
     */
    public void updateAuthDialogView(TwoFactorAuthInfo authInfo){
        mAuthInfo = authInfo;
        if (currentPhoneTextView != null){
            currentPhoneTextView.setText(getSelectedDeviceNumber());
        }
    }
}
