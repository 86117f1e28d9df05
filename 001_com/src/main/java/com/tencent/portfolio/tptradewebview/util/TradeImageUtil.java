package com.tencent.portfolio.tptradewebview.util;

import android.content.Context;
import android.graphics.Bitmap;

import yaq.trade;

/**
 * 交易系统图片相关操作
 */
public class TradeImageUtil {

    /**
     * 保存图片到本地相册
     */
    public static boolean saveBitmapFileToSystemPhotoAlbum(Context context, final Bitmap bitmap, final String pictureName, final String title) { return trade.getZresult(162, 1, context, bitmap, pictureName, title); }
    /**
     * 保存bitmap到指定路径中的文件.
     * @return true if save bitmap to file ok
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String pathName) { return trade.getZresult(163, 1, bitmap, format, quality, pathName); }
}
