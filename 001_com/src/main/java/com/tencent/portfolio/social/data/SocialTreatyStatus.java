/*
 * Gson model for a profile status response. The top-level object carries one data object whose
 * snake_case JSON keys are mapped onto fields by @SerializedName: the remaining change count,
 * status flags, an error message, and a nested default nickname and head image.
 */
package com.tencent.portfolio.social.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.connect.TPDataModelBase;
import com.tencent.portfolio.connect.TPJSONModelBase;

public class SocialTreatyStatus extends TPJSONModelBase
{
    public SocialTreatyStatusData data;

    public static class SocialTreatyStatusData extends TPJSONModelBase
    {
        @SerializedName("need_process")
        public String needProcess;      //是否需要处理

        @SerializedName("mod_times_left")
        public int modTimeLeft;         //剩余修改次数

        @SerializedName("profile_status")
        public String profileStatus;   //社区资料的审核标识

        @SerializedName("account_status")
        public String accountStatus;           //账号的状态

        @SerializedName("error_msg")
        public String errMsg;                   //后台返回的error信息

        @SerializedName("ban_flag")
        public String banFlag;         //账号的状态标识

        /**
         * The JSON key is "default", a Java keyword, so the field needs a different name.
         */
        @SerializedName("default")
        public DefaultProfile defaultProfile;

        public static class DefaultProfile extends TPDataModelBase
        {
            @SerializedName("default_nickname")
            public String defaultNickName;

            @SerializedName("default_head_image")
            public String defaultHeadImage;
        }
    }
}
