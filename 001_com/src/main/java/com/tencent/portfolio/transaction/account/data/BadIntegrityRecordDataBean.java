package com.tencent.portfolio.transaction.account.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.List;

/**
 * The broker's list of bad-integrity record types (getBadRecordDict), read by Gson; the user ticks
 * the ones that apply on the identity review page.
 */
public class BadIntegrityRecordDataBean extends TPJSONModelBase {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** The record type's code, sent back joined with "," for the ticked items. */
        @SerializedName("code")
        private String codeX;
        /** The record type's text shown in the list. */
        private String disc;
        /** Whether the user ticked this item; not part of the reply. */
        public transient boolean selected;

        public String getCodeX() {
            return codeX;
        }

        public String getDisc() {
            return disc;
        }
    }
}
