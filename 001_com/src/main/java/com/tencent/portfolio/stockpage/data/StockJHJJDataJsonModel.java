/*
 * Response model whose helpers classify data.caFlag by exact match against "at-ca", "before-ca"
 * and "wait-ca". Each helper returns false when data is null or the flag is empty, and getDate
 * returns null in that case.
 */
package com.tencent.portfolio.stockpage.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StockJHJJDataJsonModel {

    public DataBean data;

    /**
     * True for any of the three flags; any other value, including a different case, gives false.
     */
    public boolean isJHJJingOrBeforOrWating() {
        if (this.data == null) return false;
        String caFlag = data.caFlag;
        if (TextUtils.isEmpty(caFlag)) {
            return false;
        }
        return caFlag.equals("at-ca") || caFlag.equals("before-ca") || caFlag.equals("wait-ca");
    }

    public boolean isJHJJing() {
        if (this.data == null) return false;
        String caFlag = data.caFlag;
        if (TextUtils.isEmpty(caFlag)) {
            return false;
        }
        return caFlag.equals("at-ca");
    }

    public boolean isJHJJWaiting() {
        if (this.data == null) return false;
        String caFlag = data.caFlag;
        if (TextUtils.isEmpty(caFlag)) {
            return false;
        }
        return caFlag.equals("wait-ca");
    }

    public String getDate(){
        if (this.data != null){
            return this.data.date;
        }
        return null;
    }

    /**
     * Never null: a fresh empty list comes back when data or secList is missing, and additions to
     * that list are not stored back.
     */
    public List<DataBean.SecListBean> getDataList(){
        if (this.data != null && this.data.secList != null){
            return this.data.secList;
        }
        return new ArrayList<>();
    }

    public static class DataBean {
        public String date;
        public String caFlag;
        public String stockCode;
        @SerializedName("secList")
        public List<SecListBean> secList;

        /**
         * Every entry field stays a raw string.
         */
        public static class SecListBean {
            public String tm;
            public String b1p;
            public String b1v;
            public String b2v;
            public String s2v;

        }
    }
}
