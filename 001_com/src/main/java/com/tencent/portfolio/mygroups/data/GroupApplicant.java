/*
 * Holds one request to join a group: who applied, when, with what message, the target group and
 * its creator, and whether it was accepted or deleted.
 */
package com.tencent.portfolio.mygroups.data;

import java.io.Serializable;

public class GroupApplicant implements Serializable {
    public String mApplicantImgUrl;
    public String mApplicantName;
    public String mApplicantUIN;
    public String mApplyID;
    public String mApplyMsg;
    public String mApplyTime;
    public String mCreatorGroupID;
    public String mCreatorUIN;
    public boolean mIsAccepted;
    public boolean mIsDeleted;

    /**
     * Prints the apply id, message and time, the applicant fields, and the creator fields. The two
     * boolean flags are not printed, and a null field prints as "null".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("GroupApplicant [");
        sb.append("mApplyID=");
        sb.append(this.mApplyID);
        sb.append(", mApplyMsg=");
        sb.append(this.mApplyMsg);
        sb.append(", mApplyTime=");
        sb.append(this.mApplyTime);
        sb.append(", mApplicantUIN=");
        sb.append(this.mApplicantUIN);
        sb.append(", mApplicantImgUrl=");
        sb.append(this.mApplicantImgUrl);
        sb.append(", mApplicantName=");
        sb.append(this.mApplicantName);
        sb.append(", mCreatorGroupID=");
        sb.append(this.mCreatorGroupID);
        sb.append(", mCreatorUIN=");
        sb.append(this.mCreatorUIN);
        return sb.toString();
    }
}
