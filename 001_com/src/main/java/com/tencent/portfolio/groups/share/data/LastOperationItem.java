/*
 * The latest operation message and time for one group, with an in-place copy and a shallow clone
 * that shares the same string objects.
 */
package com.tencent.portfolio.groups.share.data;

import java.io.Serializable;

public class LastOperationItem implements Serializable,Cloneable {
	private static final long serialVersionUID = -4430047064914838216L;
	public String mGroupId;//组ID
	public String mMsg;//最新操作消息
	public String mOperationTime;//时间
	
	/**
	 * Overwrites all three fields from item; a null item throws.
	 */
	public void clone(LastOperationItem item) {
		mGroupId = item.mGroupId;
		mMsg = item.mMsg;
		mOperationTime = item.mOperationTime;
	}
	@Override
	public LastOperationItem clone() {
		LastOperationItem cloneItem=null;  
        try
        {
        	cloneItem = (LastOperationItem) super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        
        return cloneItem;
	}
}
