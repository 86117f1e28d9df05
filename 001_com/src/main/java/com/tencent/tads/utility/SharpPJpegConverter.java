/*
 * Converts a downloaded SharpP-format splash image to a JPEG on disk when configuration allows it,
 * and records the JPEG's checksum. convertIfNeeded picks the source file. In shared-folder mode it
 * first tries the shared SharpP file and falls back to the local one only when that decode yields
 * no bitmap; otherwise it uses the local file. Before any decode, the boolean returned by
 * ImageCacheManager's delete call for image type 2 decides whether work is done at all.
 * convertToJpeg writes a temporary file, checks that it decodes, renames it into place, then
 * stores the MD5 of the final path and of its content in SharpPMd5Database.
 */
package com.tencent.tads.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;
import com.tencent.sharpP.SharpPHelper;
import com.tencent.tads.cache2.ImageCacheManager;
import com.tencent.tads.service.SplashConfig;

import java.io.File;

public class SharpPJpegConverter
{


    /**
     * Returns true whenever no conversion is attempted: no paths, feature off, type not 1, or the
     * cache call returns true. Otherwise it returns convertToJpeg's result, so false means an
     * attempted conversion did not reach a successful database write.
     */
    public static boolean convertIfNeeded(String url, String filePath, String fileSharedPath, int fileImgType)
    {
        SLog.d("SharpPUtils", "convertSharpPToJpegIfNeeded, fileImgType: " + fileImgType
                + ", filePath: " + filePath + ", fileSharedPath: " + fileSharedPath
                + ", url: " + url);

        boolean hasSharpPFile = !TextUtils.isEmpty(filePath);
        boolean hasSharedFile = !TextUtils.isEmpty(fileSharedPath);
        // Both paths empty means there is nothing to convert, which counts as success.
        if(!hasSharpPFile && !hasSharedFile)
        {
            return true;
        }

        boolean isSupportSharpPToJPEG = SplashHighSpeedFileUtils.isUseSharpPToJpeg();
        SLog.d("SharpPUtils", "convertSharpPToJpegIfNeeded, isSupportSharpPToJPEG: " + isSupportSharpPToJPEG);
        // Only image type 1 is converted; every other type falls through to the final return true.
        if(isSupportSharpPToJPEG && fileImgType == 1)//必须是sharpP格式
        {
            boolean isInShareMode = SplashHighSpeedFileUtils.isUseSharedCreativeFolder();
            SLog.d("SharpPUtils", "convertSharpPToJpegIfNeeded, isInShareMode: " + isInShareMode);
            if(isInShareMode)
            {
                // A true result skips conversion entirely and reaches the final return true; false
                // triggers decoding of the shared file.
                boolean isSharedSharpPToJpegFileExist = ImageCacheManager.getInstance().deleteExternalImageFile(url, 2);
                SLog.d("SharpPUtils", "convertSharpPToJpegIfNeeded, isSharedSharpPToJpegFileExist: " + isSharedSharpPToJpegFileExist);
                if(!isSharedSharpPToJpegFileExist)//不存在，需要转换
                {
                    // Decodes against the dimensions held in AdCoreUtils.sWidth and sHeight.
                    Bitmap bitmap = SharpPHelper.decodeSharpPtoBitmap(fileSharedPath, AdCoreUtils.sWidth, AdCoreUtils.sHeight);
                    SLog.d("SharpPUtils", "convertSharpPToJpegIfNeeded, shared bitmap: " + bitmap);
                    if(bitmap != null)
                    {
                        return convertToJpeg(bitmap, url, true);
                    }
                    else//共享SharpP转Jpeg为空时, 才会判断是否需要处理初始Sharp
                    {
                        // The fallback to the local file is gated by the same kind of delete call,
                        // but on the local cache instead of the external one.
                        boolean isSharpPToJpegFileExist = ImageCacheManager.getInstance().deleteImageFile(url, 2);
                        SLog.d("SharpPUtils", "convertSharpPToJpegIfNeeded, isSharpPToJpegFileExist: " + isSharpPToJpegFileExist);
                        if(!isSharpPToJpegFileExist)//如果不存在才需要進行转换
                        {
                            bitmap = SharpPHelper.decodeSharpPtoBitmap(filePath, AdCoreUtils.sWidth, AdCoreUtils.sHeight);
                            // A null bitmap here makes convertToJpeg return false.
                            return convertToJpeg(bitmap, url, false);
                        }
                        return true;
                    }
                }
            }
            else
            {
                // Non-shared mode uses the same gate and decode, with only the local SharpP file
                // and the local JPEG path.
                boolean isSharpPToJpegFileExist = ImageCacheManager.getInstance().deleteImageFile(url, 2);
                SLog.d("SharpPUtils", "convertSharpPToJpegIfNeeded, isSharpPToJpegFileExist: " + isSharpPToJpegFileExist);
                if(!isSharpPToJpegFileExist)//如果不存在才需要進行转换
                {
                    Bitmap bitmap = SharpPHelper.decodeSharpPtoBitmap(filePath, AdCoreUtils.sWidth, AdCoreUtils.sHeight);
                    return convertToJpeg(bitmap, url, false);
                }
            }
        }

        return true;
    }

    /**
     * Returns true only if the JPEG was written, its bounds read as positive, the rename succeeded
     * and the database row was updated or inserted. A null bitmap or empty url returns false
     * without touching disk.
     */
    private static boolean convertToJpeg(Bitmap bitmap, String url, boolean isInShareMode)
    {
        SLog.d("SharpPUtils", "convertSharpPToJpeg, bitmap: " + bitmap + ", url: " + url + ", isInShareMode: " + isInShareMode);
        boolean updateOrInsertRet = false;
        if (bitmap != null && !TextUtils.isEmpty(url))
        {
            String finalPath = null;
            if(isInShareMode)
            {
                finalPath = ImageCacheManager.getInstance().getExternalImageFilePath(url, 2);
            }
            else
            {
                finalPath = ImageCacheManager.getInstance().getImageFilePath(url, 2);
            }
            // Writing to a .tmp sibling first (finalPath a.jpg gives a.jpg.tmp) means finalPath is
            // only replaced by a file that already decoded with a nonzero size.
            String tmpJpegPath = finalPath + ".tmp";

            // JPEG quality comes from SplashConfig.
            boolean success = AdCoreUtils.bitmapToFile(bitmap,
                    tmpJpegPath, SplashConfig.getInstance().getSharpPToJpegQuality());
            SLog.d("SharpPUtils", "convertSharpPToJpeg, bitmapToFile ret: " + success);
            if (success)
            {
                File tmpJpeg = new File(tmpJpegPath);
                BitmapFactory.Options options = ImageCacheManager.getInstance().readImageBounds(tmpJpeg);
                int tmpJPEGHeight = options.outHeight;
                int tmpJPEGWidth = options.outWidth;
                SLog.d("SharpPUtils", "convertSharpPToJpeg, tmpJPEG height: " + tmpJPEGHeight
                                + ", width: " + tmpJPEGWidth);
                // A width or height of 0 or less means the written file did not read back as an
                // image, so it is not renamed into place.
                if (tmpJPEGHeight > 0 && tmpJPEGWidth > 0
                        && tmpJpeg.renameTo(new File(finalPath)))
                {
                    // The key is the MD5 of the final path string, and the value is the MD5 of the
                    // renamed file's bytes.
                    updateOrInsertRet = SharpPMd5Database.getInstance().updateOrInsert(TadUtil.toMd5(finalPath), TadUtil.toMd5(new File(finalPath)));
                    SLog.d("SharpPUtils", "convertSharpPToJpeg, shared bitmapToFile updateOrInsertRet: " + updateOrInsertRet);
                }
                else
                {
                    SLog.d("SharpPUtils", "convertSharpPToJpeg, rename error.");
                }
            }
        }
        return updateOrInsertRet;
    }
}
