/*
 * JSON model for the feedback-login response, holding the avatar URL and nickname under
 * data.userinfo; the inner classes are non-static, so their instances are tied to an outer object.
 */
package com.tencent.portfolio.publicservice.login;

import com.tencent.portfolio.connect.TPDataModelBase;
import com.tencent.portfolio.connect.TPJSONModelBase;

/**
 * Description:  反馈登陆
 */

public class LoginFeedbackData extends TPJSONModelBase {

    public class FeedbackDataClass extends TPDataModelBase {
        public FeedbackUserInfo userinfo;
    }

    public class FeedbackUserInfo extends TPDataModelBase {
        public String headimgurl;
        public String nickname;
    }

    public FeedbackDataClass data;
}
