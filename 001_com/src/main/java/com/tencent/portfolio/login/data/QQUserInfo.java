/*
 * Plain holder for the QQ user fields that are copied into UserInfo on login.
 */
package com.tencent.portfolio.login.data;

public class QQUserInfo {
    public String  uin;                 //QQ的uin
    public String  userName;            //用户名
    public String  imgUrl;              //用户头像url
}
