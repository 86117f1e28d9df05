/*
 * Holds one view being watched for ad exposure: weak references to the view and an optional
 * parent, the ad object, and a countdown of visible checks left before exposure is reported. The
 * channel and id are copied from the ad object when it is an order or an empty item. Together with
 * the ad type, they decide equality, so two entries for the same ad in the same channel compare
 * equal whatever their views.
 */
package com.tencent.tads.utility;

import android.view.View;

import com.tencent.tads.data.TadEmptyItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.service.AdConfig;

import java.lang.ref.WeakReference;

class DetectItem
{
	WeakReference<View> mView;
	WeakReference<View> mParentView;
	int mAdType;//广告类型
	Object mOrderItem;//广告对象
	private int repeatDetectCount;//重复检测次数
	String channel;
	private String oid;
	
	public DetectItem(View view,View parent,Object orderItem,int adType)
	{
		init(view, parent,orderItem, adType);
	}
	
	public void reset(View view,View parent,Object orderItem,int adType)
	{
		init(view, parent,orderItem, adType);
	}
	
	
	/**
	 * Values below -1 are ignored and the old count is kept; -1 marks detection as finished.
	 */
	public void setRepeatDetectCount(int repeatDetectCount) {
		this.repeatDetectCount = repeatDetectCount>=-1?repeatDetectCount:this.repeatDetectCount;
	}

	public int getRepeatDetectCount() {
		return repeatDetectCount;
	}
	
	private void init(View view,View parent,Object item,int type)
	{
		mView = new WeakReference<View>(view);
		mParentView = new WeakReference<>(parent);
		mOrderItem = item;
		mAdType = type;
		// The countdown starts from the configured impression count, and any negative setting
		// becomes -1, so the entry counts as already finished.
		int count = AdConfig.getInstance().getImpressionCount();
		repeatDetectCount = count>=0?count:-1;
		if(mOrderItem instanceof TadOrder){
			channel = ((TadOrder) mOrderItem).channel;
			oid = ((TadOrder) mOrderItem).oid;
		}else if(item instanceof TadEmptyItem){
			channel = ((TadEmptyItem) mOrderItem).channel;
			oid = ((TadEmptyItem) mOrderItem).oid;
		} else {
			channel = "";
			oid = "";
		}
	}
	
	
	public final static int AD_TYPE_FEED = 0x1;
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof DetectItem){
			DetectItem item = (DetectItem) o;
			return item.mAdType==mAdType && oid.equals(item.oid) && channel.equals(item.channel);
		}
		return false;
	}
	@Override
	public String toString() {
		return channel+"--"+repeatDetectCount+"--"+mOrderItem+"--"+mView+"--"+mParentView;
	}
}
