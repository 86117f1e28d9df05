/*
 * A text view bound to one broker and one user-info record. The constructor stores the context,
 * sets the security flag to false and builds a broker user-info manager. Every other method hands
 * this view and its argument to trade.getVresult under its own fixed number, so what the method
 * does is decided there. Callers set the broker, the security flag and the colour, then call
 * startGetUserInfo with a listener. updateAccountInfo is package-private, so only code in this
 * package can call it.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.account;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.portfolio.tradex.safecontainer.advanced.logic.QSSCBrokerUserInfoManager;
import com.tencent.portfolio.tradex.safecontainer.advanced.logic.QSSCIUserInfoManager;
import com.tencent.portfolio.tradex.safecontainer.advanced.logic.QSSCUserInfo;
import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;

import yaq.trade;

/**
 * 该类代表了银证账户信息UI控件
 */
public class QSSCSafeAccountView extends AppCompatTextView {

    // context
    private Context                     mContext;
    // 该UI控件绑定的BrokerInfo
    private QSSCBroker                  mBrokerInfo;
    // 该UI控件绑定的UserInfo
    private QSSCUserInfo                mUserInfo;
    /**
     * Boxed Boolean: the constructor starts it as false, but setSecurity also takes a Boolean and
     * so could be passed null.
     */
    private Boolean                     mSecurity;
    // userInfoManager
    private QSSCIUserInfoManager        mUserInfoManager;

    public QSSCSafeAccountView(Context context) {
        super(context);

        mContext         = context;
        mSecurity        = false;
        // Each view gets its own manager, built after mContext is assigned because the manager is
        // given that field.
        mUserInfoManager = new QSSCBrokerUserInfoManager(mContext);
    }

    public void setBrokerInfo(QSSCBroker brokerInfo) {
        trade.getVresult(297, 0, this, brokerInfo);
    }

    public void setSecurity(Boolean Security) {
        trade.getVresult(298, 0, this, Security);
    }

    /**
     * Takes a Color object, not an int, so it overloads TextView's methods rather than overriding
     * them; a call with a plain int colour still resolves to the inherited
     * TextView.setTextColor(int) and never reaches this body.
     */
    public void setTextColor(Color color) {
        trade.getVresult(299, 0, this, color);
    }

    /**
     * 开始请求获取用户账号信息
     *
     * @param listener 在请求获取用户账号信息时，用于接受通知消息
     *
     */
    public void startGetUserInfo(QSSCSafeAccountListener listener) {
        // The listener goes to trade.getVresult along with this view; nothing in this class keeps
        // a reference to it.
        trade.getVresult(300, 0, this, listener);
    }

    /**
     * 更新用户账号信息
     *
     * @param userInfo 用户信息对象
     *
     */
    void updateAccountInfo(QSSCUserInfo userInfo) {
        trade.getVresult(301, 0, this, userInfo);
    }
}
