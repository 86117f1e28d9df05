/*
 * Tracks which ad views have stayed visible long enough, and reports their exposure. Callers
 * register views in a static list through addImpressionItem or detectAdvertView. The first
 * getInstance call creates the singleton and starts a runnable on the main-thread handler that
 * calls detectExecute every impression interval. Each pass checks an entry's visible area against
 * the configured ratio, counts down while it stays visible, resets the count when it is hidden,
 * and pings once the count has reached zero, then drops the entry. Channel loaders are kept in a
 * map keyed by channel, so setCurChannelId can trigger their stream page view.
 */
package com.tencent.tads.utility;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.tencent.tads.data.ChannelAdLoader;
import com.tencent.tads.data.TadEmptyItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.main.ITadEmptyItem;
import com.tencent.tads.main.ITadOrder;
import com.tencent.tads.main.SLog;
import com.tencent.tads.report.TadPing;
import com.tencent.tads.service.AdConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class TadImpressionUtil{
	private static ConcurrentHashMap<String,ChannelAdLoader> mADsHashMap = new ConcurrentHashMap<String,ChannelAdLoader>();
	private static ArrayList<DetectItem> mTadDetectList = new ArrayList<DetectItem>();
	private static final String TAG = "TadImpressionUtil";
	private static final int DETECT_FINISHED = -1;
	
	/**
	 * A count of 0 means the next visible check reports.
	 */
	private static final int DETECT_ONCE = 0;
	
	//默认频率
	private static final int DEFAULT_IMPRESSION_UNIT = 100;
	private static TadImpressionUtil mTadImpressionUtil = null;
	private TadImpressionUtil()
	{
	}
	/**
	 * Creating the singleton also starts the polling loop, so the first call from any path begins
	 * detection.
	 */
	public static synchronized TadImpressionUtil getInstance()
	{
		if(mTadImpressionUtil == null)
		{
			mTadImpressionUtil = new TadImpressionUtil();
			mTadImpressionUtil.startDetect();
		}
		return mTadImpressionUtil;
	}
	public static void setCurChannelId(String channel)
	{
		if(!TextUtils.isEmpty(channel))
		{
			ChannelAdLoader adl = mADsHashMap.get(channel);
			if(adl!=null)
			{
				adl.doStreamPv();
			}
		}
	}
	public static void validateView(View view)
	{
		// Removes every entry whose watched view is this view, under the same list lock that
		// detectExecute takes.
		synchronized(mTadDetectList)
		{
			Iterator<DetectItem> itor = mTadDetectList.iterator();
			while(itor.hasNext())
			{
				DetectItem item = itor.next();
				if(item.mView.get() == view)
				{
					itor.remove();
				}
			}
		}
	}
	public static void addChannelAd(ChannelAdLoader adl)
	{
		// ConcurrentHashMap.contains tests values, so the same loader instance is not put twice; a
		// different loader for an existing channel replaces the old one.
		if(adl!=null && !TextUtils.isEmpty(adl.channel) && !mADsHashMap.contains(adl))
		{
			mADsHashMap.put(adl.channel, adl);
		}
	}
	static int getImpUnit()
	{
		int impUnit = AdConfig.getInstance().getImpressionUnit();
		//不大于0时使用默认频率
		return impUnit<=0?DEFAULT_IMPRESSION_UNIT:impUnit;
	}
	public void detectAdvertView(int id,View view,ChannelAdLoader adl)
	{
		// Registers the view, with no parent, for the stream ad whose seq equals id, or else for
		// the matching empty item; if neither matches, nothing is added.
		TadOrder adTmp = null;

         if (adl.getStreamAds() != null)
         {
             // Assumes each stream ad is a TadOrder, and stops at the first match.
             Iterator<ITadOrder> o=adl.getStreamAds().iterator();
             while(o.hasNext())
             {
            	 TadOrder order=(TadOrder) o.next();
                 if (order.seq == id)
                 {
                     adTmp = order;
                     break;
                 }
             }
         }

         TadEmptyItem emptyTmp = null;

         if (adl.getStreamEmptyAds() != null)
         {
             Iterator<ITadEmptyItem> ie=adl.getStreamEmptyAds().iterator();
             // There is no break here, so the last empty item with a matching seq wins.
             while(ie.hasNext())
             {
            	 TadEmptyItem item=(TadEmptyItem) ie.next();
                 if (item.seq == id)
                     emptyTmp = item;
             }
         }

         if (adTmp != null)
         {
             TadImpressionUtil.getInstance().addImpressionItem(view, null, adTmp, DetectItem.AD_TYPE_FEED);
         }
         else if (emptyTmp != null)
         {
             TadImpressionUtil.getInstance().addImpressionItem(view, null, emptyTmp, DetectItem.AD_TYPE_FEED);
         }
	}
	public synchronized void addImpressionItem(View view,View subview,Object item,int type)
	{
		if(mTadDetectList == null)
		{
			mTadDetectList = new ArrayList<DetectItem>();
		}
		// At most one entry is kept per view. An entry with the same view, or whose parent is this
		// subview, is reused: a different ad object resets it and restarts its countdown, while
		// the same object leaves its count untouched.
		for(DetectItem itemT:mTadDetectList)
		{
			if(itemT != null 
					&& ((itemT.mView != null && itemT.mView.get() == view)
							|| (subview != null && itemT.mParentView != null && itemT.mParentView.get() == subview)))
			{
				if(item == itemT.mOrderItem)
				{
					SLog.v(TAG, "addImpressionItem SAME");
				}
				else
				{
					SLog.v(TAG, "addImpressionItem reset:"+itemT);
					itemT.reset(view, subview, item, type);
				}
				return;
			}	
		}
		DetectItem it = new DetectItem(view, subview,item, type);
		mTadDetectList.add(it);
		SLog.v(TAG,"addImpressionItem: View: " + view + " orderItem: " + item);
	}
	public void clearDetectList()
	{
		if(mTadDetectList!=null && !mTadDetectList.isEmpty())
		{
			mTadDetectList.clear();
			SLog.v(TAG,"clearDetectList invoked: , mTadDetectList = " + mTadDetectList);
		}
	}
	static Handler detectHandler = new Handler(Looper.getMainLooper());
	private static TadImpressionRunnable mTadImpRunnable = null;
	public synchronized static void start()
	{
		SLog.v(TAG,"start");
		// Posts the runnable once, and the runnable then reposts itself; before startDetect has
		// created the runnable this does nothing.
		if(detectHandler!=null && mTadImpRunnable!=null)
		{
			detectHandler.postDelayed(mTadImpRunnable, getImpUnit());
			SLog.v(TAG,"mTadImpRunnable start");
		}
	}
	
	public synchronized static void stop()
	{
		SLog.v(TAG,"stop");
		if(detectHandler!=null)
		{
			// Removing pending posts ends the loop until start is called again.
			detectHandler.removeCallbacks(mTadImpRunnable);
		}
	}
	private void startDetect()
	{
		SLog.v(TAG,"startDetect");
		if(mTadImpRunnable==null)
		{
			mTadImpRunnable = new TadImpressionRunnable(this);
		}
		start();
	}
	
	private boolean viewDetect(View view,View parent){
		if(view == null) {
			SLog.v(TAG, "viewDetect: view is null");
			return false;
		}
		Rect viewRect = new Rect();
		boolean localA1 = view.getLocalVisibleRect(viewRect);
		// Visible area is the smaller of the view's and the parent's locally visible rectangles;
		// with no parent, the view's own area is used.
		int area1 = (viewRect.right - viewRect.left) * (viewRect.bottom - viewRect.top);
		boolean localA2 = true;
		int area2 = area1;
		if(parent != null) {
			Rect parentRect = new Rect();
			localA2 = parent.getLocalVisibleRect(parentRect);
			area2 = (parentRect.right - parentRect.left) * (parentRect.bottom - parentRect.top);
		}
		int area = Math.min(area1, area2);
		int viewArea = view.getMeasuredHeight() * view.getMeasuredWidth();
		// The ratio is a percentage of the measured size: a 200x100 view showing 200x60 gives
		// 100*12000 = 1,200,000 against 20000*50 = 1,000,000 at ratio 50, so it passes.
		return localA1 && localA2 
				&& 100 * area >= viewArea * AdConfig.getInstance().getImpressionRatio();
	}
	
	/**
	     *执行检测
	     *将检测到的曝光上报
	     * 
	     */
	final void detectExecute()
	{
		if(mTadDetectList!=null && !mTadDetectList.isEmpty())
		{
			// The list stays locked for the whole pass.
			synchronized(mTadDetectList)
			{
				Iterator<DetectItem> itor = mTadDetectList.listIterator();
				while(itor.hasNext())
				{
					DetectItem item = itor.next();
					if(item==null)
					{
						itor.remove();
						continue;
					}
					//是Feed广告,检测当前的频道与广告所在频道一致，符合条件
					//如果不符合就不检测
					else if(item.mAdType == DetectItem.AD_TYPE_FEED 
							&& !item.channel.equalsIgnoreCase(ChannelAdLoader.currentChannel))
					{
						// Feed entries for a channel other than the current one are skipped but
						// kept, so their countdown resumes when that channel is current again.
						continue;
					}
					// With an impression count of 2, three visible passes in a row are needed: the
					// count goes 2 to 1 to 0, and the third pass pings and removes the entry; a
					// hidden pass in between resets the count to 2.
					int tmp = item.getRepeatDetectCount();
					//检测已结束，移出检测list
					if(tmp <= DETECT_FINISHED)
					{
						SLog.v(TAG,"removed: " +tmp);
						itor.remove();
					}
					else
					{
						if(item.mView == null)
						{
							itor.remove();
							continue;
						}
						View view = item.mView.get();
						Object object = item.mOrderItem;
						// Entries whose view has been garbage collected, or whose ad object is
						// null, are dropped without a report.
						if(view == null || object == null)
						{
							SLog.v(TAG,view + "-"+object);
							itor.remove();
							continue;
						}
						// The count is re-read on every pass; if it has turned negative, the entry
						// is neither counted down nor reset.
						int threshold = AdConfig.getInstance().getImpressionCount();
						//设置的次数小于0时不检测
						if(threshold>=0)
						{
							if(viewDetect(view, item.mParentView.get()))
							{
								//0代表再检测一次就上报
								if(tmp==DETECT_ONCE)
								{
									SLog.v(TAG,"pingFodderAd: " +object);
									if(object instanceof TadOrder)
									{
										TadPing.pingExposure((TadOrder)object, true);
									}
									else if(object instanceof TadEmptyItem)
									{
										TadPing.pingEmpty((TadEmptyItem)object, true);
									}
									//已上报，设置为结束
									item.setRepeatDetectCount(DETECT_FINISHED);
									//此任务结束移除检测list
									itor.remove();
								}
								else
								{
									//前面不是0，表示还未达到可以上报的条件，再次设置
									SLog.v(TAG,"set repeatCount to: " + (tmp-1));
									item.setRepeatDetectCount(tmp-1);
								}
							}
							else
							{
								//不可见时重新计数
								item.setRepeatDetectCount(threshold);
							}
						}
					}
				}
			}
		}
	}
}
