/*
 * Turns an image Uri returned by the gallery or camera into a file path string, or null when the
 * context or Uri is null.
 */
package com.tencent.portfolio.transaction.account.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片工具类：把相册或相机返回的 Uri 转成本地文件路径
 */
public class ImageUtils {

    /**
     * file:// 直接取路径，content:// 从媒体库查 _data 列；查不到时返回null
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any scheme other than file, not only content, goes through this content resolver query.
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // Only the first row is read, so an absent column or an empty cursor leaves path null.
            if (index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(index);
            }
            cursor.close();
        }
        return path;
    }
}
