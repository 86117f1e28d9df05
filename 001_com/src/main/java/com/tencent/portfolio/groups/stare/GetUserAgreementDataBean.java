/*
 * Gson model for the user agreement list response: each DataBean holds one agreement's id, url,
 * status, title and publish time, plus three popup flags.
 */
package com.tencent.portfolio.groups.stare;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.connect.TPDataModelBase;

import java.util.ArrayList;

public class GetUserAgreementDataBean extends TPDataModelBase {
    @SerializedName("all_agreements_list")
    public ArrayList<DataBean> agreementsList;

    public static class DataBean extends TPDataModelBase {
        public String id;
        public String url;
        public String status;
        public String title;
        public String publish_time;

        /**
         * Serialized names map the snake_case response keys onto these camelCase fields.
         */
        @SerializedName("consented_user_need_popup")
        public boolean consentedUserNeedPopup;

        @SerializedName("consented_any_version")
        public boolean consentedAnyVersion;

        @SerializedName("not_consented_user_need_popup")
        public boolean notConsentedUserNeedPopup;
    }
}
