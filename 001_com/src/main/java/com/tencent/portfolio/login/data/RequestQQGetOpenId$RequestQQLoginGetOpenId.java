/*
 * Callback that RequestQQGetOpenId reports to: the open id for a uin, or an error code with a
 * message.
 */
package com.tencent.portfolio.login.data;

//登陆成功回调
interface RequestQQGetOpenId$RequestQQLoginGetOpenId {
    public void onOpenIdComplete(String uin, String openid);
    public void onOpenIdError(int ret, String  str);
}
