/*
 * Runs a two-step permission chain before opening the ID-card OCR screen: it asks for the camera
 * first, then READ_MEDIA_IMAGES, and calls OCRMainTabActivity.openOCRActivity only when both are
 * granted. requestCameraAndOpen stores its arguments in the fields of one shared instance, and
 * openOcrRunnable reads them back later. A second call made before the chain ends therefore
 * replaces the first call's context and options. Each path that finishes the chain sets context
 * back to null so the reference is dropped.
 */
package com.tencent.portfolio.tradex.hs.util;

import android.Manifest;
import android.content.Context;
import android.os.Handler;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.tradex.base.permission.TradePermissionUtils;
import com.tencent.portfolio.tradex.hs.OCRMainTabActivity;
import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.util.TradeUI;

public class TradeIDCardPermissionUtil {

    /**
     * This field and the three below are set by requestCameraAndOpen and read by openOcrRunnable;
     * they are the only hand-off between the two permission steps.
     */
    private boolean isFrontSide;

    private boolean isAutoCapture;

    private String ocrTag;

    private Context context;

    private final Runnable openOcrRunnable = new Runnable() {
        @Override
        public void run() {
            TradePermissionUtils.requestPermission(Manifest.permission.READ_MEDIA_IMAGES, new CheckRequestPermissionListener() {
                @Override
                public void onPermissionOk(Permission permission) {
                    // A null context means an earlier callback already finished the chain, so this
                    // one does nothing.
                    if (context == null) return;
                    OCRMainTabActivity.openOCRActivity(context, isFrontSide, isAutoCapture, ocrTag, 8);
                    context = null;
                }

                @Override
                public void onPermissionDenied(Permission permission) {
                    if (context == null) return;
                    TradeUI.showPromptDialog(context, TradePermissionUtils.getStorageDenyTips(Manifest.permission.READ_MEDIA_IMAGES));
                    context = null;
                }
            });
        }
    };


    private TradeIDCardPermissionUtil() {}

    public static TradeIDCardPermissionUtil getInstance() {
        return SingleTonHolder.instance;
    }

    public void requestCameraAndOpen(Context context, boolean isFrontSide, boolean isAutoCapture, String ocrTag) {
        this.context = context;
        this.isFrontSide = isFrontSide;
        this.isAutoCapture = isAutoCapture;
        this.ocrTag = ocrTag;
        TradePermissionUtils.requestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {
            @Override public void onPermissionOk(Permission permission) {
                // The media-permission step runs 200 ms later through a Handler on the current
                // thread's Looper, not inside this callback.
                new Handler().postDelayed(openOcrRunnable, 200);
            }

            @Override public void onPermissionDenied(Permission permission) {
                // This uses the context parameter of this call, not the shared field.
                TPToast.shortTimeShow(context.getString(R.string.common_camera_deny_tips));
                // The field is cleared only if no newer call has replaced it, so a later request
                // keeps its own context.
                if (TradeIDCardPermissionUtil.this.context == context) TradeIDCardPermissionUtil.this.context = null;
            }
        });
    }


    private static class SingleTonHolder {
        private static final TradeIDCardPermissionUtil instance = new TradeIDCardPermissionUtil();
    }
}
