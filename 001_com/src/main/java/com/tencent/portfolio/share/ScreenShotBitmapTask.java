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
		// 80 is passed to saveScreenShot as given; the screen capture is the short shot (slot 1).
		new CShareScreenShot().saveScreenShot(bitmap, 80, 1);
	}

}
