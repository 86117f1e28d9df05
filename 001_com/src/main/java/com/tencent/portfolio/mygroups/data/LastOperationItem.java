/*
 * Records the latest operation on a group: its group id, message and time.
 */
package com.tencent.portfolio.mygroups.data;

import java.io.Serializable;

public class LastOperationItem implements Serializable, Cloneable {
    private static final long serialVersionUID = -4430047064914838216L;
    public String mGroupId;
    public String mMsg;
    public String mOperationTime;

    /**
     * Overwrites this object's three fields with those of data. Unlike clone(), it does not create
     * a new object.
     */
    public void clone(LastOperationItem data) {
        this.mGroupId = data.mGroupId;
        this.mMsg = data.mMsg;
        this.mOperationTime = data.mOperationTime;
    }

    public LastOperationItem clone() {
        try {
            return (LastOperationItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
