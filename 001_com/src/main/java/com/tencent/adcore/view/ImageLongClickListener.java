/*
 * Long-press handler for the landing web view. When the press hits an image with an http URL, it
 * asks whether to save the image and hands the URL to SaveImageDialogListener.
 */
package com.tencent.adcore.view;

import android.app.AlertDialog;
import android.view.View;

import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;

class ImageLongClickListener implements View.OnLongClickListener {
    final AdCorePage page;

    ImageLongClickListener(AdCorePage page) {
        this.page = page;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean isImageOrImageAnchor = page.mWebViewWrapper.isHitTestResultInImageOrImageAnchor();
        SLog.d("AdCorePage", "onLongClick, isHitTestResultInImageOrImageAnchor: " + isImageOrImageAnchor);
        // Returning false here and at the end lets the web view continue its own long-press
        // handling.
        if (!isImageOrImageAnchor) {
            return false;
        }

        String hit = page.mWebViewWrapper.getHitTestResultExtra();
        // Only http URLs go further; other hit results, such as inline data, are ignored.
        if (!AdCoreUtils.isHttpUrl(hit)) {
            return false;
        }

        SLog.d("AdCorePage", "onLongClick, hit: " + hit);

        // The positive button starts the background save and the negative button only dismisses
        // the dialog.
        new AlertDialog.Builder(page.mContext).setMessage("是否要保存图片？")
                .setPositiveButton("确定", new SaveImageDialogListener(this, hit))
                .setNegativeButton("取消", new CancelDialogListener(this)).show();
        return false;
    }
}
