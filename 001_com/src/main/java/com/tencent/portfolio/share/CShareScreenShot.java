/*
 * Maps a numeric screenshot type from 1 to 12 to one JPEG file path and writes bitmaps there.
 * getScreenShotPath is the single lookup. Types 1 to 7 take a fixed path pair from ShareConstants,
 * and types 8 to 12 build a pair from SHARE_IMAGE_NAMES. The external or internal member of the
 * pair is chosen from the storage state at call time. saveScreenShot and getScreenShotFile both go
 * through this lookup, so a file written by one is found by the other only while the storage state
 * stays the same.
 */
package com.tencent.portfolio.share;

import android.graphics.Bitmap;
import android.os.Environment;

import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPIoUtil;
import com.tencent.foundation.utility.TPPathUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class CShareScreenShot
{
    // file names of types 8 to 12: lock-screen share, trade long and normal screenshot, H-share
    // stock share, stock share image
    private static final String[] SHARE_IMAGE_NAMES = {"LockScreenShareImage.jpg",
            "TradeLongScreenShotImage.jpg", "TradeScreenShotImage.jpg", "HStockShareImage.jpg",
            "StockShareImage.jpg"};

    public CShareScreenShot()
    {
    }

    /**
     * Writes the bitmap as a JPEG to the file for the given type, replacing any earlier file.
     * Types 1 to 12 are accepted; anything else throws. Failures while writing are printed and
     * swallowed, so the caller cannot tell success from failure.
     */
    public void saveScreenShot(Bitmap bitmap,int quality,int type)
    {
        if (type < 1 || type > 12) {
            throw new IllegalArgumentException("param type is illegal");
        }

        // Directory and file are each looked up separately, and each lookup re-reads the storage
        // state.
        File dir = getScreenShotDir(type);
        File file = getScreenShotFile(type);
        if(dir != null && !dir.exists()){
            // mkdir creates only the last directory level and its result is ignored; if a parent
            // is missing, the open below fails into the catch.
            dir.mkdir();
        }
        if(file != null && file.exists()){
            file.delete();
        }

        FileOutputStream fos=null;
        BufferedOutputStream bos=null;

        try {
            fos= new FileOutputStream(file);
            bos=new BufferedOutputStream(fos);
            // A null bitmap skips compression, but the file opened above stays behind, empty.
            if(bitmap!=null){
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            TPIoUtil.closeSafely(bos);
            // bos is closed first so its buffered JPEG bytes are flushed into fos before fos
            // itself is closed.
            TPIoUtil.closeSafely( fos);
        }
    }

    /**
     * Returns the File for a type without checking that it exists, so callers check exists()
     * themselves. Throws for a type outside 1 to 12.
     */
    public File getScreenShotFile(final int type)
    {
        if (type < 1 || type > 12) {
            throw new IllegalArgumentException("param type is illegal");
        }
        String filePath = getScreenShotPath(type);
        if (filePath == null){
            return null;
        }

        File file = new File(filePath);
        return file;
    }

    // picks the external path when storage is mounted, else the internal one
    private String getScreenShotPath(int type)
    {
        String extStoragePath = null;
        String intStoragePath = null;

        if(type == 1){
            extStoragePath = ShareConstants.getZixuanGuScreenShotPath();
            intStoragePath = ShareConstants.zixuanGuImagePath;
        }else if(type == 3){
            extStoragePath = ShareConstants.getZixuanGuScreenShotCopyPath();
            intStoragePath = ShareConstants.zixuanGuImagePathCopy;
        }else if(type == 4){
            extStoragePath = ShareConstants.getDiagnosisScreenShotPath();
            intStoragePath = ShareConstants.diagnosisImagePath;
        }else if(type == 2){
            extStoragePath = ShareConstants.getZixuanGuLongScreenShotPath();
            intStoragePath = ShareConstants.zixuanGuLongImagePath;
        }else if(type == 5){
            extStoragePath = ShareConstants.getGlobalScreenShotPath();
            intStoragePath = ShareConstants.globalImagePath;
        }
        else if(type == 6){
            extStoragePath = ShareConstants.getZixuanGuOriginScreenShotPath();
            intStoragePath = ShareConstants.zixuanGuOriginImagePath;
        }
        else if(type == 7){
            extStoragePath = ShareConstants.getRiskScreenShotPath();
            intStoragePath = ShareConstants.riskImagePath;
        }
        else if(type >= 8 && type <= 12){
            extStoragePath = TPPathUtil.getScreenShotImagePath() + "/" + SHARE_IMAGE_NAMES[type - 8];
            intStoragePath = ShareConstants.filesDirPath + "/" + SHARE_IMAGE_NAMES[type - 8];
        }

        boolean hasExtStorage = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        return  hasExtStorage? extStoragePath : intStoragePath;
    }

    private File getScreenShotDir(int type)
    {
        // getFileDir gets the same path the file lookup uses, so the directory created is the
        // parent of the saved file.
        String dirPath = TPFileSysUtil.getFileDir(getScreenShotPath(type));
        if (dirPath == null){
            return null;
        }
        File dir = new File(dirPath);
        return dir;
    }

}
