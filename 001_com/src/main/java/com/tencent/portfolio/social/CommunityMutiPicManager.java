/*
 * Keeps a single shared queue of selected local image paths plus the images prepared from them.
 * startAsyncSubmit drains the queue one path per main-looper message, 100 ms apart: each photo is
 * decoded, turned upright by its EXIF angle, saved again under localImage and appended to images
 * and imgURLs. When the queue is empty the callback runs and listeners get "muti_pic_send". The
 * changed flag records edits to paths or URLs until clearAll resets it.
 */
package com.tencent.portfolio.social;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import com.tencent.foundation.utility.TPBitmap;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.social.data.Image;

import java.util.ArrayList;
import java.util.Locale;

public class CommunityMutiPicManager {

    public interface ICommunityMutiPic {
        public void onImagesUpdated(String what, ArrayList imgs);
    }

    public interface AsyncSubmitCircleMutiPicCallback {
        public void onSubmitFinished();
    }

    /**
     * Created lazily by getInstance without locking; releaseInstance drops it so the next call
     * builds a fresh, empty manager.
     */
    private static CommunityMutiPicManager instance = null;
    private static final String localImageDir = TPPathUtil.getRootPath() + "/localImage/";
    private ArrayList picListeners = new ArrayList();
    /**
     * Kept index-aligned with images: imgURLs at i is images at i's imgURL, which removeImgUrl
     * relies on.
     */
    ArrayList imgURLs = new ArrayList();
    ArrayList images = new ArrayList();
    ArrayList selectedPaths = new ArrayList();
    AsyncSubmitCircleMutiPicCallback submitCallback;
    /**
     * Blocks a second startAsyncSubmit while a drain is running.
     */
    boolean submitting = false;
    private boolean changed = false;

    public static CommunityMutiPicManager getInstance() {
        if (null == instance) {
            instance = new CommunityMutiPicManager();
        }
        return instance;
    }

    public static void releaseInstance() {
        if (null != instance) {
            instance = null;
        }
    }

    private CommunityMutiPicManager() {
    }

    public void addListener(ICommunityMutiPic listener) {
        if (null != picListeners && !picListeners.contains(listener))
            picListeners.add(listener);
    }

    /**
     * Decodes the photo through the helper with 640 by 960 arguments, rotates it and saves it to a
     * timestamped file as PNG when the upper-cased file name contains "PNG", otherwise as JPEG,
     * both at quality 50. A failed decode gives width and height -1 and no order.
     */
    private Image buildImage(String path, int order) {
        int angle = TPImgUtil.readJpgExifDegree(path);
        Bitmap bitmap = TPImgUtil.getBitmapFileFromMobilePhone(path, 640, 960);
        Bitmap rotated = null;
        if (angle != 0 && bitmap != null) {
            rotated = rotateBitmap(angle, bitmap);
            // rotateBitmap has already recycled the source, so the isRecycled check avoids
            // recycling it twice.
            if (!bitmap.isRecycled()) bitmap.recycle();
            bitmap = rotated;
        }
        TPFileSysUtil.createDir(localImageDir);
        String newImgTmpPath = localImageDir + "CIRCLE_" + System.currentTimeMillis() + ".JPG";
        // For example "/sdcard/a/photo.png" becomes "PHOTO.PNG", which selects PNG.
        String fileName = path.substring(path.lastIndexOf("/") + 1).toUpperCase(Locale.US);
        if (!fileName.contains("PNG")) {
            TPImgUtil.saveBitmapToFile(bitmap, Bitmap.CompressFormat.JPEG, 50, newImgTmpPath);
        } else {
            TPImgUtil.saveBitmapToFile(bitmap, Bitmap.CompressFormat.PNG, 50, newImgTmpPath);
        }
        Image img = new Image();
        img.imgURL = newImgTmpPath;
        img.imgURL148 = newImgTmpPath;
        img.imgURL300 = newImgTmpPath;
        if (null != bitmap) {
            img.imgWidth = bitmap.getWidth();
            img.imgHeight = bitmap.getHeight();
            img.order = String.valueOf(order);
        } else {
            img.imgWidth = -1;
            img.imgHeight = -1;
        }
        // The bitmap is freed once its size is read; the Image keeps only the saved file path.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return img;
    }

    Runnable submitRunnable = new Runnable() {
        @Override
        public void run() {
            if (selectedPaths.size() > 0) {
                String path = (String) selectedPaths.remove(0);
                // Order is 1-based among kept images: with two already kept the next gets "3";
                // failed images are skipped and use no number.
                Image imgTmp = buildImage(path, images.size() + 1);
                if (imgTmp.imgWidth > 0 && imgTmp.imgHeight > 0) {
                    images.add(imgTmp);
                    imgURLs.add(imgTmp.imgURL);
                }
                System.gc();
                Handler handler = new Handler(Looper.getMainLooper());
                // One path per run, then the runnable reposts itself, so the main thread handles
                // other messages between decodes.
                handler.postDelayed(submitRunnable, 100);
            } else {
                // Cleared before the callback so the callback may start another submit.
                submitting = false;
                if (submitCallback != null) {
                    submitCallback.onSubmitFinished();
                }
                notifyListeners("muti_pic_send");
            }
        }
    };

    public void startAsyncSubmit(AsyncSubmitCircleMutiPicCallback callback) {
        if (!submitting) {
            submitting = true;
            submitCallback = callback;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(submitRunnable, 100);
        }
    }

    public void addPath(String path) {
        if (path != null)
            selectedPaths.add(path);
        // Marked changed even when a null path is ignored.
        changed = true;
    }

    public void removePath(String path) {
        if (selectedPaths.size() > 0) {
            int size = selectedPaths.size();
            for (int i = 0; i < size; ++i) {
                // Removes only the first match; a null path throws once the list is non-empty.
                if (path.equals(selectedPaths.get(i))) {
                    selectedPaths.remove(i);
                    break;
                }
            }
        }
        changed = true;
    }

    public int getPathCount() {
        return selectedPaths.size();
    }

    public ArrayList getPaths() {
        return selectedPaths;
    }

    public void clearPaths() {
        selectedPaths.clear();
        changed = true;
    }

    /**
     * Rotates about the origin with filtering on and recycles the source, so callers must use only
     * the returned bitmap.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap tmp = TPBitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true, "CircleMultiPicManager_1#");
        if (!bitmap.isRecycled()) bitmap.recycle();
        return tmp;
    }

    public void notifyListeners(String what) {
        if (null != picListeners && picListeners.size() > 0) {
            for (int i = 0; i < picListeners.size(); ++i) {
                ((ICommunityMutiPic) picListeners.get(i)).onImagesUpdated(what, images);
            }
        }
    }

    public ArrayList getImgURLs() {
        return imgURLs;
    }

    public void removeImgUrl(String url) {
        int size = imgURLs.size();
        for (int i = 0; i < size; ++i) {
            if (url.equals(imgURLs.get(i))) {
                imgURLs.remove(i);
                images.remove(i);
                break;
            }
        }
        changed = true;
    }

    /**
     * Leaves selectedPaths and submitting untouched while dropping listeners, images and URLs.
     */
    public void clearAll() {
        if (null != picListeners && picListeners.size() > 0) {
            picListeners.clear();
        }
        if (null != images && images.size() > 0) {
            images.clear();
        }
        if (null != imgURLs && imgURLs.size() > 0) {
            imgURLs.clear();
        }
        changed = false;
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean isOverLimit() {
        // True above nine in total, e.g. 5 pending plus 5 prepared is 10 and true, while 4 plus 5
        // is false.
        return (selectedPaths.size() + images.size()) > 9;
    }
}
