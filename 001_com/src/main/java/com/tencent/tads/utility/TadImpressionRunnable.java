/*
 * Runs one detection pass on the main-looper handler, then reposts itself after the impression
 * interval; an exception is logged and ends the repeating cycle, because the repost is skipped.
 */
package com.tencent.tads.utility;

import android.util.Log;

import com.tencent.tads.main.SLog;

class TadImpressionRunnable implements Runnable
{
	final TadImpressionUtil outer;
	
	TadImpressionRunnable(TadImpressionUtil util)
	{
		outer = util;
	}
	@Override
	public void run() {
		try
		{
			outer.detectExecute();
			if(TadImpressionUtil.detectHandler!=null)
			{
				TadImpressionUtil.detectHandler.postDelayed(this, TadImpressionUtil.getImpUnit());
			}
		}
		catch (Exception e) {
			SLog.v("TadImpressionUtil", "TadImpressionRunnable error:\n"+Log.getStackTraceString(e));
		}
	}	
}
