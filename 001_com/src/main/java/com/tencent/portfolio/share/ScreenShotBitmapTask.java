package com.tencent.portfolio.share;

import android.graphics.Bitmap;

/**
 * 在后台处理截屏图片
 */
class ScreenShotBitmapTask implements Runnable {

	final ScreenShotCaptureTask captureTask;
	final Bitmap bitmap;

	ScreenShotBitmapTask(ScreenShotCaptureTask captureTask, Bitmap bitmap) {
		this.captureTask = captureTask;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// 80 is passed to saveScreenShot as given.
		new CShareScreenShot().saveScreenShot(bitmap, 80);
	}

}
