/*
 * Base reply model for the code and msg fields, preset to -1 and empty text before parsing.
 */
package com.tencent.portfolio.connect;

import com.google.gson.annotations.SerializedName;

public class TPJSONModelBase {
    @SerializedName("code")
    public int mCode;//返回码，0成功，非0失败
    @SerializedName("msg")
    public String mMsg;//返回信息

    public TPJSONModelBase() {
        mCode = -1;
        mMsg = "";
    }
}
