/*
 * Handles the result of a player frame capture. A non-null bitmap replaces the stored screenshot
 * file and then asks for switchToFullScreen(true). A null bitmap or a failed capture asks for
 * switchToFullScreen(false). autoPlay and presenter must be set before any callback, because the
 * delete call and the posted runnables read them.
 */
package com.tencent.portfolio.shdynamic.widget.player.video;

import android.graphics.Bitmap;

import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.superplayer.api.ISuperPlayer;

/**
 * 截图过程回调监听
 */
class ScreenshotCaptureListener implements ISuperPlayer.OnCaptureImageListener {

    /**
     * 截图回调是否自动播放
     */
    boolean autoPlay;

    /**
     * 播放器数据操作类
     */
    SdVideoPlayerPresenter presenter;

    @Override
    public void onCaptureImageSucceed(ISuperPlayer iSuperPlayer, int id, int oriWidth, int oriHeight, Bitmap bitmap) {
        if (bitmap != null) {
            // 删除旧截图
            presenter.deleteScreenshot();

            // The bitmap is saved before it is recycled, because it cannot be used after recycle.
            TPImgUtil.saveBitmapToFile(bitmap, Bitmap.CompressFormat.PNG, 50, SdVideoPlayerConstant.snapshotPath);

            // 主动释放bitmap占用的内存
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

            // 在回调中切换全屏播放
            TPThreadService.getInst().post(new SwitchFullScreenOnCaptureRunnable(this));
        } else {
            TPThreadService.getInst().post(new SwitchWindowOnCaptureRunnable(this));
        }
    }

    @Override
    public void onCaptureImageFailed(ISuperPlayer iSuperPlayer, int id, int errorCode) {
        TPThreadService.getInst().post(new SwitchWindowOnCaptureFailRunnable(this));
    }
}
