/*
 * Hosts a LoginFragment inside a translucent full-screen dialog and turns its callbacks into a
 * smaller result interface. The caller sets the login type, source, broker and result code through
 * setLoginParams, plus a listener, before the view is created, because onCreateView hands those
 * values to the child fragment. On success the broker's session data is saved through
 * TradeHSBrokerManager, the listener gets the caller's result code and the dialog closes. On
 * failure the error is only forwarded. Back and cancel for login types 2–4 also send a cancel
 * broadcast. A recreated dialog dismisses itself, since its parameters are not saved.
 */
package com.tencent.portfolio.tradex.hs.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.hs.data.TradeLoginOrLogOutData;
import com.tencent.portfolio.tradex.hs.request.TransactionCallCenter;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;

public class TransactionLoginDialog extends DialogFragment implements TransactionCallCenter.LoginOperateListener {
    private TransactionLoginDialogListener listener;
    /**
     * Not interpreted here; it is passed back unchanged through onLoginSuccess.
     */
    private int resultCode;//返回码

    /**
     * 弹窗结果回调
     */
    public interface TransactionLoginDialogListener {

        /**
         * 弹窗关闭
         */
        void onDismiss();
        void onLoginSuccess(int resultCode);

        void onLoginError(int major, int minor, int errcode, String errmsg);
    }

    /**
     * Types 2, 3 and 4 make back and cancel send the cancel-validation broadcast; every other
     * value, including the default 0, does not.
     */
    private int loginType = 0;
    private String source = null;
    private BrokerInfoData brokerInfo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
        // Login type, broker and listener are not kept across recreation, so a restored dialog closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The child is only added on first creation; after recreation onCreate has already asked
        // for dismissal.
        if (savedInstanceState == null) {
            FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
            LoginFragment loginFragment = new LoginFragment();
            // Passing this as the listener routes the child's login callbacks to the methods
            // below.
            loginFragment.setLoginParams(loginType, source,brokerInfo,this);
            ft.add(R.id.transaction_login_activity_fragment, loginFragment);
            ft.show(loginFragment);
            ft.commit();
        }
        // The inflated layout must contain transaction_login_activity_fragment. The child
        // transaction targets that id, and since commit runs asynchronously the view exists by the
        // time it executes.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.transaction_login_activity, null);

        return rootView;
    }


    public void setListener(TransactionLoginDialogListener listener) {
        this.listener = listener;
    }
    /**
     * A non-null brokerData is used as given. Otherwise the last selected broker is used unless it
     * is an H5-jump broker; in that case the first bound broker that is not H5-jump is used. If
     * there is none, brokerInfo keeps its previous value, which is null on a fresh dialog.
     */
    public void setLoginParams(int loginType, String source, BrokerInfoData brokerData, int resultCode) {
        this.loginType = loginType;
        this.source = source;
        if (brokerData != null) {
            this.brokerInfo = brokerData;
        } else {
            BrokerInfoData lastBrokerInfo = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
            if (lastBrokerInfo != null && lastBrokerInfo.mIsJumpH5) {
                for (BrokerInfoData bindBroker : TradeHSBrokerManager.INSTANCE.getHasBindBrokers()) {
                    if (!bindBroker.mIsJumpH5) {
                        this.brokerInfo = bindBroker;
                        break;
                    }
                }
            } else {
                this.brokerInfo = lastBrokerInfo;
            }
        }
        this.resultCode = resultCode;
    }

    @Override
    public void onLoginSuccess(BrokerInfoData brokerInfo, TradeLoginOrLogOutData loginData) {
        if (brokerInfo == null) {
            return;
        }
        // Stores the session, trade token and app key under the broker's ID before the listener is
        // told.
        TradeHSBrokerManager.INSTANCE.saveBrokerDatas(brokerInfo.mBrokerID, loginData.session, loginData.trdToken,loginData.appkey);
        if (this.listener != null) {
            this.listener.onLoginSuccess(this.resultCode);
        }
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onLoginFailed(int major, int minor, int errcode, String errmsg) {
        if (this.listener != null) {
            this.listener.onLoginError(major, minor, errcode, errmsg);
        }
    }

    @Override
    public void onBackClicked() {
        // Both branches close the dialog. Types 2–4 first send the cancel broadcast, which only
        // receivers holding the named permission get. The listener is told afterwards in every
        // case.
        if (this.loginType == 2 || this.loginType == 3 || this.loginType == 4) {
            Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_CANCELVALIDATION_ACTION");
            getActivity().sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
            dismissAllowingStateLoss();
        } else {
            dismissAllowingStateLoss();
        }
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onPasswordEncrypted(String encryptedPassword, int loginType) {

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (this.loginType == 2 || this.loginType == 3 || this.loginType == 4) {
            Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_CANCELVALIDATION_ACTION");
            getActivity().sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
        }else{
            dismissAllowingStateLoss();

        }
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
