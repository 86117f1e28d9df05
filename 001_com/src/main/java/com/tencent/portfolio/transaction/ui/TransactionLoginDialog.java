/*
 * Hosts LoginFragment in a full-screen translucent DialogFragment and relays its login outcome to
 * a TransactionLoginDialogListener. Callers must call setLoginInfo, and optionally set the
 * listener, before the dialog's view is created, because onCreateView passes those fields to the
 * child fragment. LoginFragment reports back through the LoginOperateListener methods here.
 * Success saves the broker session data and passes on the caller's actionCode, failure is
 * forwarded, and cancellation for login types 2, 3 and 4 also sends a permission-guarded
 * cancel-validation broadcast.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.portfolio.R;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.data.TradeLoginOrLogOutData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;

public class TransactionLoginDialog extends DialogFragment implements TransactionCallCenter.LoginOperateListener {
    private int mLoginType = 0;
    private String mMessageStr = null;
    private BrokerInfoData mBrokerInfoData;
    private int mActionCode;

    private TransactionLoginDialogListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
        // Login type, broker and listener are not kept across recreation, so a restored dialog closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The child fragment is added only on a fresh start, so a restored FragmentManager does
        // not get a second LoginFragment.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            LoginFragment loginFragment = new LoginFragment();
            loginFragment.setInitParams(mLoginType, mMessageStr, mBrokerInfoData, this);
            ft.add(R.id.transaction_login_activity_fragment, loginFragment);
            ft.show(loginFragment);
            ft.commit();
        }
        View mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.transaction_login_activity, null);
        return mRootView;
    }

    public void setTransactionLoginDialogListener(TransactionLoginDialogListener listener) {
        this.mListener = listener;
    }

    /**
     * When brokerInfoData is null, the broker is taken from TradeUserInfoManager. If the selected
     * broker has mIsJumpH5 set, the first bound broker without it is used instead. If there is no
     * such broker, mBrokerInfoData keeps whatever value it already had. If nothing is selected, it
     * becomes null.
     */
    public void setLoginInfo(int loginType, String message, BrokerInfoData brokerInfoData, int actionCode) {
        this.mLoginType = loginType;
        this.mMessageStr = message;
        if (brokerInfoData != null) {
            mBrokerInfoData = brokerInfoData;
        } else {
            BrokerInfoData brokerInfoData1 = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
            if (brokerInfoData1 != null && brokerInfoData1.mIsJumpH5) {
                for (BrokerInfoData brokerInfo : TradeUserInfoManager.INSTANCE.getHasBindBrokers()) {
                    if (!brokerInfo.mIsJumpH5) {
                        mBrokerInfoData = brokerInfo;
                        break;
                    }
                }
            } else {
                mBrokerInfoData = brokerInfoData1;
            }
        }

        this.mActionCode = actionCode;
    }

    @Override
    public void onLoginComplete(BrokerInfoData brokerInfo, TradeLoginOrLogOutData accountInfo) {
        // With a null broker the call returns without saving, notifying or dismissing, so the
        // dialog stays open.
        if (brokerInfo == null) {
            return;
        }
        // 保存账户信息
        TradeUserInfoManager.INSTANCE.saveBrokerDatas(brokerInfo.mBrokerID, accountInfo.session, accountInfo.trdToken, accountInfo.appkey);
        if (mListener != null) {
            mListener.onLoginCompleted(mActionCode);
        }
        // dismissAllowingStateLoss is used so that dismissal still works after the host has saved
        // its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onRSAPwdComplete(String pwd, int tag) {

    }

    @Override
    public void onLoginFailed(int brokerID, int errorCode, int errorID, String errorMsg) {
        // Failure is only forwarded, and the dialog stays open so the user can try again.
        if(mListener != null){
            mListener.onLoginFail(brokerID, errorCode, errorID, errorMsg);
        }
    }

    @Override
    public void onLoginCancel() {
        // 登录类型 2、3、4 取消时额外发送取消验证广播
        if (mLoginType == 2
                || mLoginType == 3
                || mLoginType == 4) {
            Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_CANCELVALIDATION_ACTION");
            getActivity().sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
            dismissAllowingStateLoss();
        } else {
            dismissAllowingStateLoss();
        }

        if (mListener != null) {
            mListener.onLoginCancel();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mLoginType == 2
                || mLoginType == 3
                || mLoginType == 4) {
            Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_CANCELVALIDATION_ACTION");
            getActivity().sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
        } else {
            dismissAllowingStateLoss();
        }

        if (mListener != null) {
            mListener.onLoginCancel();
        }
    }

    /**
     * onLoginCompleted receives the actionCode given to setLoginInfo, so the caller can resume the
     * action that required login.
     */
    public interface TransactionLoginDialogListener {
        void onLoginCompleted(int actionCode);

        void onLoginFail(int brokerID, int errorCode, int errorID, String errorMsg);

        void onLoginCancel();
    }
}
