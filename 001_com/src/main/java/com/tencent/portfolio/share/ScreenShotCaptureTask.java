/*
 * Captures the visible window of the context activity into a bitmap for sharing. It hides the
 * header and bottom bar and draws the decor view onto a canvas shifted up by the status bar
 * height. It then hands the bitmap and stock code to ScreenShotShareUtils, restores the views,
 * clears the capture flag and starts a thread that saves the image. On an exception or
 * OutOfMemoryError, the views and flag are restored without sharing. run changes views, so it
 * belongs on the UI thread.
 */
package com.tencent.portfolio.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.TPBitmap;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

/**
 * 截屏任务
 */
class ScreenShotCaptureTask implements Runnable {

	final ScreenShotShareUtils utils;
	final Context context;
	final StockCode stockCode;

	ScreenShotCaptureTask(ScreenShotShareUtils utils, Context context, StockCode stockCode) {
		this.utils = utils;
		this.context = context;
		this.stockCode = stockCode;
	}

	public void run() {
		// Saved visibilities start at 0 (VISIBLE) and are only restored when the matching view was
		// found.
		int headerVisiblity = 0;
		int toolVisiblity = 0;
		View header = null;
		View toolbar = null;
		try {
			// A context that is not an Activity throws here; the catch then only resets the
			// capture flag.
			Activity activity = (Activity) context;
			Window w = activity.getWindow();
			View v = w.getDecorView();
			if (v != null) {
				header = v.findViewById(R.id.header_layout);
				if (header != null) {
					headerVisiblity = header.getVisibility();
					header.setVisibility(View.GONE);
				}
				toolbar = v.findViewById(R.id.bottom_bar);
				if (toolbar != null) {
					toolVisiblity = toolbar.getVisibility();
					toolbar.setVisibility(View.GONE);
				}
				
				View hotBar = v.findViewById(R.id.stock_tab_layout);
				if (hotBar != null) {
				}

				Rect frame = new Rect();
				v.getWindowVisibleDisplayFrame(frame);

				// frame.top serves as the status bar height and as the upward drawing offset.
				int statusBarHeight = frame.top;
				int shareBarHeight = (int) PConfiguration.sApplicationContext.getResources().getDimension(
						R.dimen.pfshare_share_bar_height);
				
				int height = frame.height();
				// A zero-height frame falls back to screen height minus status and share bars,
				// e.g. 1920 - 72 - 150 = 1698; otherwise only the share bar is taken off the frame
				// height.
				if(height == 0)
				{
					height = (int) JarEnv.sScreenHeight - statusBarHeight - shareBarHeight;
				}
				else
				{
					height = frame.height() - shareBarHeight;  
				}
				Bitmap bmp = TPBitmap.createBitmap((int) JarEnv.sScreenWidth, height,
						Bitmap.Config.ARGB_8888, "ScreenShotShareUtils_1#");
				Canvas canvas = new Canvas(bmp);
				canvas.drawColor(activity.getResources().getColor(R.color.transparent));
				int state = canvas.save();
				// The negative shift leaves the status bar out of the image; save and
				// restoreToCount keep it from affecting later drawing.
				canvas.translate(0, -statusBarHeight);
				v.draw(canvas);
				canvas.restoreToCount(state);

				utils.setShareData(bmp, stockCode);

				// Views are restored only after drawing, so they stay out of the image.
				if (header != null) {
					header.setVisibility(headerVisiblity);
				}
				if (toolbar != null) {
					toolbar.setVisibility(toolVisiblity);
				}

				utils.setShareCaptureStatus(context, false);
				// Saving runs on a new thread, so file work does not hold up this one.
				new Thread(new ScreenShotBitmapTask(this, bmp)).start();
			}

			// Runs even when no decor view was found.
			if (context instanceof StockDetailsActivity) {
				((StockDetailsActivity) context).ScreenShotCallback(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
			}

		} catch (Exception e) {
			restoreAfterFailure(header, headerVisiblity, toolbar, toolVisiblity);
		} catch (OutOfMemoryError e) {
			restoreAfterFailure(header, headerVisiblity, toolbar, toolVisiblity);
		}
	}

	private void restoreAfterFailure(View header, int headerVisiblity, View toolbar, int toolVisiblity) {
		if (header != null) {
			header.setVisibility(headerVisiblity);
		}
		if (toolbar != null) {
			toolbar.setVisibility(toolVisiblity);
		}
		utils.setShareCaptureStatus(context, false);
	}
}
