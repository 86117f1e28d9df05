/*
 * Loads a user avatar from a URL into an ImageView as a circle, falling back to a bundled default
 * logo. The view's tag holds the requested URL. With no URL or no application context, the tag is
 * cleared and the default image is shown. A private helper crops any bitmap to its centred square
 * and masks it to a circle.
 */
package com.tencent.portfolio.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.TPBitmap;
import com.tencent.portfolio.function_UtilsModle.R;

public class DownLoadImageUtil {
    public static void downloadGeniusUserImage(String imageUrl, ImageView iv){
        // Loading through the application context ties the request to the application's lifecycle
        // rather than an activity's. Glide's CircleCrop does the rounding, and the default logo
        // shows while the image loads.
        if(!TextUtils.isEmpty(imageUrl) && PConfigurationCore.sApplicationContext!=null) {
            iv.setTag(imageUrl);
            ((RequestBuilder) Glide.with(PConfigurationCore.sApplicationContext)
                    .load(imageUrl)
                    .placeholder(R.drawable.common_personal_default_logo))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(iv);
            return;
        }
        // The tag is cleared so it never keeps an earlier URL when the default image is shown.
        iv.setTag(null);
        iv.setImageResource(R.drawable.common_personal_default_logo);
    }

    /**
     * Takes the centred square of side min(width, height) and draws it through a filled circle
     * whose radius is half that side. For 100x60: side 60, source (20,0,80,60), destination
     * (0,0,60,60), radius 30. Halves use integer division, so a side of 61 gives radius 30.
     */
    private static Bitmap toRoundBitmap(Bitmap bitmap){
        int width=bitmap.getWidth();
        int height=bitmap.getHeight();
        float x0,y0,x1,y1;
        float radius;
        float dstSize;
        int bitmapWidth;
        if(width<=height){
            bitmapWidth=width;
            radius=width/2;
            y0=(height-width)/2;
            x1=width;
            y1=x1+y0;
            dstSize=x1;
            x0=0;
        }else{
            bitmapWidth=height;
            radius=height/2;
            x0=(width-height)/2;
            dstSize=height;
            y0=0;
            x1=dstSize+x0;
            y1=dstSize;
        }
        Bitmap newBitmap = TPBitmap.createBitmap(bitmapWidth, bitmapWidth, Bitmap.Config.ARGB_8888, "ImageLoader_1#");
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        Rect src = new Rect((int)x0, (int)y0, (int)x1, (int)y1);  //从上下左右选中规则矩形
        Rect dst = new Rect(0, 0, (int)dstSize, (int)dstSize);  //显示在画布上的目标矩形
        RectF rect = new RectF(dst);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // SRC_IN keeps the source bitmap only where the white circle was painted.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return newBitmap;
    }
}
