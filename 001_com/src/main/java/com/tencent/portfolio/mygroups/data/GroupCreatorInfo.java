/*
 * Holds a group id together with its creator's name, open id and avatar URL.
 */
package com.tencent.portfolio.mygroups.data;

import java.io.Serializable;

public class GroupCreatorInfo implements Serializable {
    static final long serialVersionUID = 1565412316202L;
    public String mGroupId;
    public String mUserImgUrl;
    public String mUserName;
    public String mUserOpenID;

    /**
     * Joins the fields with dashes, e.g. "mGroupId=g1-mUserName=Ann-mUserOpenID=…-mUserImgUrl=…".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("mGroupId=");
        sb.append(this.mGroupId);
        sb.append("-mUserName=");
        sb.append(this.mUserName);
        sb.append("-mUserOpenID=");
        sb.append(this.mUserOpenID);
        sb.append("-mUserImgUrl=");
        sb.append(this.mUserImgUrl);
        return sb.toString();
    }
}
