/*
 * Builds four fixed HTTP endpoint URLs for user info and feedback requests, each prefixed with the
 * shared host from RequestConstant.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import com.tencent.portfolio.social.request2.RequestConstant;

public class LoginRequestConstant
{
  /**
   * These are computed once at class initialization, so changing RequestConstant.host afterwards
   * does not alter these URLs.
   */
  public static final String WX_USER_INFO_URL = "http://" + RequestConstant.host + "/newstockgroup/user/userinfoWX";
  public static final String WX_FEEDBACK_URL = "http://" + RequestConstant.host + "/newstockgroup/user/feedBackWX";
  public static final String QQ_USER_INFO_URL = "http://" + RequestConstant.host + "/newstockgroup/user/userinfoQQ";
  public static final String QQ_FEEDBACK_URL = "http://" + RequestConstant.host + "/newstockgroup/user/feedBackQQ";
}
