/*
 * Registers SdImageView with Hippy under the component name "SdImageView" and maps its "src" and
 * "resizeMode" props and its "setUrl" command onto the view.
 */
package com.tencent.sd.views.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

@HippyController(name = "SdImageView")
public class SdImageViewController extends HippyViewController<SdImageView> {
    private static final String FUNC_SET_URL = "setUrl";

    @Override
    protected View createViewImpl(Context context) {
        return new SdImageView(context);
    }

    @HippyControllerProps(name = "src", defaultType = HippyControllerProps.STRING, defaultString = "")
    public void setUrl(SdImageView view, String image) {
        // An inline PNG data URI is decoded on the spot; other data URI types don't match here and
        // go through the URL branch instead. The default empty string does nothing, so the current
        // image stays.
        if (image.startsWith("data:image/png;base64,")) {
            // skip the data URI prefix, the rest is the encoded image
            String base64 = image.substring(22);
            byte[] imageAsBytes = Base64.decode(base64, Base64.DEFAULT);
            Bitmap bmp = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
            view.setImageBitmap(bmp);
        }
        else if (!TextUtils.isEmpty(image)){
            view.setUrl(image.trim());
        }
    }

    /**
     * Maps script resize modes to scale types: contain to CENTER_INSIDE, cover to CENTER_CROP,
     * center to CENTER, origin to FIT_START; anything else, including the default "fitXY", gives
     * FIT_XY.
     */
    @HippyControllerProps(name = "resizeMode", defaultType = HippyControllerProps.STRING, defaultString = "fitXY")
    public void setResizeMode(SdImageView view, String mode) {
        if ("contain".equals(mode)) {
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if ("cover".equals(mode)) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if ("center".equals(mode)) {
            view.setScaleType(ImageView.ScaleType.CENTER);
        } else if ("origin".equals(mode)) {
            view.setScaleType(ImageView.ScaleType.FIT_START);
        } else {
            view.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public void dispatchFunction(SdImageView view, String functionName, HippyArray dataArray) {
        switch (functionName) {
            case FUNC_SET_URL: {
                // The first argument goes straight to the view, so it skips both the data URI
                // check and the trim that the src prop applies.
                view.setUrl(dataArray.getString(0));
                break;
            }
        }
        // Reached for every function name, including setUrl, so the base controller also receives
        // each call.
        super.dispatchFunction(view, functionName, dataArray);
    }
}
