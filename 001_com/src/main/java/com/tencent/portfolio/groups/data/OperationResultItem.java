/*
 * Result of one operation from a submitted sequence, kept as raw strings. toString labels fields
 * with m-prefixed names such as mGroupID rather than the field names, which matters when searching
 * logs.
 */
package com.tencent.portfolio.groups.data;

public class OperationResultItem {
    /**操作的分组id*/
    public String groupId;
    /**操作**/
    public String action;
    /**用户id**/
    public String uin;
    /**返回值*/
    public String responseCode;
    /**用户名称**/
    public String userName;
    /** 返回的消息**/
    public String responseMsg;


	@Override
    public String toString() {
        return "OperationResultItem [mGroupID=" + groupId + ", mAction=" + action+ ",mUin=" +uin+", mResponseCode=" + responseCode
        + ", mUserName=" + userName
        + ", mResponseMsg=" + responseMsg + " ]";
    }

}
