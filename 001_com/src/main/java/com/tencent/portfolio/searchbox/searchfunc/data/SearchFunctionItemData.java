/*
 * One search function entry. Gson fills it through the annotations, or parsonData builds it from a
 * JSONObject; isTradePlate flags entries whose plate name is one of two fixed values.
 */
package com.tencent.portfolio.searchbox.searchfunc.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class SearchFunctionItemData implements Serializable {
    private static final long serialVersionUID = -1414674167849516634L;
    @SerializedName("id")
    public String mFuncID;          //功能ID
    @SerializedName("functionName")
    public String mFuncName;        //功能名称
    @SerializedName("iconWhite")
    public String mFuncImgW;        //功能图标（白天模式）
    @SerializedName("iconBlack")
    public String mFuncImgB;        //功能图标（夜间模式）
    @SerializedName("url")
    public String mFuncJumpUrl;     //功能跳转地址
    @SerializedName("plateName")
    public String mPlateName;
    @SerializedName("brokers")
    public String mBrokers;



    /**
     * True only when mPlateName is non-empty and exactly equals one of the two literals; a null or
     * empty plate name gives false.
     */
    public boolean isTradePlate(){
        return !TextUtils.isEmpty(mPlateName) && (mPlateName.equals("交易") || mPlateName.equals("开户"));
    }

    /**
     * Returns null for a null object. Otherwise it copies five fields and leaves mPlateName and
     * mBrokers null, so isTradePlate is always false for items built here.
     */
    public static SearchFunctionItemData parsonData(JSONObject jsonobj ){

        if(jsonobj == null ){
            return null;
        }

        SearchFunctionItemData data = new SearchFunctionItemData();
        // optString gives an empty string, not null, when the key is missing, so these fields are
        // never null after parsing.
        data.mFuncID = jsonobj.optString("id");
        data.mFuncName = jsonobj.optString("functionName");
        data.mFuncImgW = jsonobj.optString("iconWhite");
        data.mFuncImgB = jsonobj.optString("iconBlack");
        data.mFuncJumpUrl = jsonobj.optString("url");

        return data;
    }

}
