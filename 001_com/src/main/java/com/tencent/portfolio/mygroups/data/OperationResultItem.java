/*
 * Holds the outcome of one operation on a group: the action, group, user, and the response code
 * and message.
 */
package com.tencent.portfolio.mygroups.data;

public class OperationResultItem {
    public String action;
    public String groupId;
    public String responseCode;
    public String responseMsg;
    public String uin;
    public String userName;

    public String toString() {
        StringBuilder sb = new StringBuilder("OperationResultItem [");
        // The printed labels use m-prefixed names such as mGroupID, which differ from the actual
        // field names.
        sb.append("mGroupID=");
        sb.append(this.groupId);
        sb.append(", mAction=");
        sb.append(this.action);
        sb.append(",mUin=");
        sb.append(this.uin);
        sb.append(", mResponseCode=");
        sb.append(this.responseCode);
        sb.append(", mUserName=");
        sb.append(this.userName);
        sb.append(", mResponseMsg=");
        sb.append(this.responseMsg);
        sb.append(" ]");
        return sb.toString();
    }
}
