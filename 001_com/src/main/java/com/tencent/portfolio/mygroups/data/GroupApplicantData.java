/*
 * Holds one page of group join applications with a total count string and a more-flag string that
 * defaults to "0".
 */
package com.tencent.portfolio.mygroups.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class GroupApplicantData implements Serializable {
    private static final long serialVersionUID = 3879367978415733850L;
    public ArrayList<GroupApplicant> mApplicants = new ArrayList<>();
    public String mMoreFlag = "0";
    public String mTotalCount = "";

    public String toString() {
        StringBuilder sb = new StringBuilder("GroupApplicantData [");
        sb.append("mTotalCount=");
        sb.append(this.mTotalCount);
        sb.append(", mMoreFlag=");
        sb.append(this.mMoreFlag);
        sb.append("+GroupApplicant: 总数： ");
        // A null list prints a count of 0. Otherwise the size is printed, then each applicant with
        // a zero-based index; two entries give "2 ; 第0: … 第1: …".
        if (this.mApplicants != null) {
            sb.append(this.mApplicants.size() + " ; ");
            int i = 0;
            Iterator<GroupApplicant> it = this.mApplicants.iterator();
            while (it.hasNext()) {
                sb.append("第" + i).append(": ").append(it.next());
                i++;
            }
        } else {
            sb.append("0");
        }
        sb.append("]");
        return sb.toString();
    }
}
