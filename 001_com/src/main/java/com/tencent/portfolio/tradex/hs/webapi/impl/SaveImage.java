/*
 * Exposes a web bridge call that saves an image to the device gallery. invoke checks the request
 * JSON, then either decodes a base64 string into a bitmap or downloads an http(s) URL through
 * Glide. Both sources end in saveImageInner, which writes a JPEG named by timestamp and reports
 * the result. Every rejected input, load failure or caught exception goes to handleFail, so each
 * path reports through the callback.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.tradex.hs.util.TradeImageUtil;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.util.TradeCompat;

import org.json.JSONObject;

/**
 * 保存图片API
 */

public class SaveImage extends WebApi {
    public SaveImage(Context context, String bridge) {
        super(context, bridge);
    }

    public SaveImage(Context context) {
        // Registers this API under the bridge name saveImage.
        this(context, "saveImage");
    }

    @Override
    public void invoke(JSONObject jsonObject, JSONObject header,
                       final WebApiCallback callback) {
        try {
            if (jsonObject == null) {
                handleFail(callback);
                return;
            }
            // type picks the source, base64 or url; a missing key yields an empty string, which
            // falls through to the final else and fails.
            String type = jsonObject.optString("type");
            JSONObject params = jsonObject.optJSONObject("params");
            if (params == null) {
                handleFail(callback);
                return;
            }
            String image = params.optString("image");
            // An empty or missing image fails here, before any decoding or network work starts.
            if (TextUtils.isEmpty(image)) {
                handleFail(callback);
                return;
            }
            if ("base64".equals(type)) {
                saveImageInner(TPBitmapFactory.base64ToBitmap(image), callback);
            } else if ("url".equals(type)) {
                if (!image.startsWith("http://")
                        && !image.startsWith("https://")) {
                    handleFail(callback);
                    return;
                }
                // A gone context fails early because the Glide request is bound to it; memory and
                // disk caching are then disabled, so each save fetches fresh bytes.
                if (TradeCompat.isContextGone(mContext)) {
                    handleFail(callback);
                    return;
                }
                ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).asBitmap().load(image).skipMemoryCache(true))
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(new SimpleTarget<Bitmap>() {

                            // Glide calls this asynchronously, after invoke has already returned.
                            @Override
                            public void onResourceReady(
                                    Bitmap resource,
                                    Transition<? super Bitmap> transition) {
                                saveImageInner(resource, callback);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                handleFail(callback);
                            }
                        });
            } else {
                handleFail(callback);
            }
        } catch (Exception e) {
            // Exceptions from parsing or request setup are reported as failure instead of
            // propagating to the bridge caller.
            handleFail(callback);
        }
    }

    /**
     * Shared final step for both sources; a null bitmap is reported as failure instead of reaching
     * the save.
     */
    private void saveImageInner(Bitmap bitmap, WebApiCallback callback) {
        try {
            if (bitmap == null) {
                handleFail(callback);
                return;
            }
            // A currentTimeMillis value of 1234 gives the file name 1234.jpg.
            String saveFileName = System.currentTimeMillis() + ".jpg";
            String savePath = TPPathUtil.getFullPath(saveFileName,
                    8577921);
            // Success is reported with a null payload, and only when the gallery save returns
            // true.
            if (TradeImageUtil.saveBitmapToGallery(mContext, bitmap, savePath, saveFileName)) {
                handleSuccess(callback, null);
            } else {
                handleFail(callback);
            }
        } catch (Exception e) {
            handleFail(callback);
        }
    }
}
