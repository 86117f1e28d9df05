/*
 * Base request for Hong Kong pay calls; at construction it adds a pay_uin post parameter, but only
 * when a user is logged in.
 */
package com.tencent.portfolio.hkpay.requeststruct;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.portfolio.connect.TPReqLoginStruct;

/**
 * 港股支付接口基础请求
 **/

public class HKPayBaseRequestStruct extends TPReqLoginStruct {

    public HKPayBaseRequestStruct() {
        applyUrlCombine();
    }

    private void applyUrlCombine() {
        LoginComponent mLoginComponent =  ModuleManager.getModule(LoginComponent.class);
        // Without a login module, no parameter is added.
        if (mLoginComponent == null) {
            return;
        }

        // A logged-out user gets no pay_uin at all, while a logged-in user of any other account
        // type still sends an empty value.
        boolean isLogin = mLoginComponent.isLoggedIn();

        //登录了之后进行参数组装
        if (isLogin) {
            int accType = mLoginComponent.getAccountType();
            //账号类型为10时设置uin参数，否则传空
            String uin = accType == 10 ? mLoginComponent.getUserId() : "";
            addPostParam("pay_uin",  uin);
        }
    }
}
