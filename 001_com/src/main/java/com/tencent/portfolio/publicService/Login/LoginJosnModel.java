/*
 * JSON response model whose "data" object maps to LoginData; isValid, isLogOffIng and toString
 * delegate to it and treat a null payload as false or "--".
 */
package com.tencent.portfolio.publicservice.login;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.connect.TPJSONModelBase;

/**
 * Description:  登陆Json解析
 */

public class LoginJosnModel extends TPJSONModelBase {

    @SerializedName("data")
    public LoginData mData;

    public boolean isValid() {
        return mData != null && mData.isValid();
    }

    public boolean isLogOffIng() {
        return mData != null && mData.isLogOffIng();
    }

    @Override
    public String toString() {
        if (mData != null) {
            return mData.toString();
        }
        return "--";
    }
}
