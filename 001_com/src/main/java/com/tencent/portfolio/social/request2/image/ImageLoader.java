/*
 * Loads a bitmap for a URL or local path and hands it to an ImageLoaderCallback, returning it at
 * once only when the memory cache already holds it. Local paths are decoded in an AsyncTask. http
 * URLs become ImageLoader instances run as Callables on a shared pool of three threads, whose
 * futures pendingTasks keeps for cancelAll. On a pool thread loadBitmap tries the disk cache;
 * otherwise downloadBitmap fetches bytes through downloadBytes, decodes them with
 * calculateInSampleSize, crops them and caches them as flagged. Pool results reach the callback on
 * the main thread through a Handler, null included.
 */
package com.tencent.portfolio.social.request2.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.tencent.foundation.utility.ImageCache;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPBitmap;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.foundation.utility.TPImgUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 图片异步加载
 */
public class ImageLoader implements Callable {

    /**
     * Attempt limit for downloadBitmap: the counter starts at 1 and the loop runs while it is at
     * most 3, so a URL is fetched at most three times.
     */
    private static int maxRetries = 3;
    String url;
    ImageLoaderCallback callback;
    /**
     * View handed back to the callback; loadBitmap drops this reference once the result has been
     * delivered.
     */
    ImageView imageView;
    private boolean cacheInMemory = true;
    /**
     * The disk flag governs both reading from the disk cache in loadBitmap and writing to it in
     * downloadBitmap.
     */
    private boolean cacheOnDisk = true;

    /**
     * When true, downloadBitmap crops to a circle and ignores roundRadius; the flag is also part
     * of the cache key.
     */
    private boolean circleCrop = true;
    /**
     * Bound to the main looper, so a post from a pool thread runs the callback on the UI thread.
     */
    private Handler handler;

    /**
     * Corner radius for drawRoundRect; 0 or less means no rounding and keeps the radius out of the
     * cache key.
     */
    private int roundRadius;

    /**
     * Requested decode size; Integer.MAX_VALUE, used by most overloads, makes
     * calculateInSampleSize return 1, so the image decodes at full size.
     */
    private int reqWidth;

    private int reqHeight;

    /**
     * Three worker threads shared by every http load; further submissions wait in the pool's
     * unbounded queue.
     */
    private static ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);

    /**
     * Futures of submitted http loads, created on first use and pruned before each submit;
     * local-file AsyncTasks never enter it, so cancelAll cannot stop them.
     */
    private static  ArrayList<Future<Integer>> pendingTasks ;

    /**
     * Runs on a pool thread; the returned Integer is always 0 and carries no image, which travels
     * through the callback instead.
     */
    @Override
    public Object call() {
        return loadBitmap();
    }

    /**
     * Only loadImage creates instances, one per http request; the Handler made here is tied to the
     * main looper whichever thread calls.
     */
    private ImageLoader(String url, ImageView imageView, ImageLoaderCallback callback, boolean cacheInMemory, boolean cacheOnDisk,boolean circleCrop,int roundRadius, int reqWidth, int reqHeight) {
        this.url = url;
        this.callback = callback;
        this.cacheInMemory = cacheInMemory;
        this.cacheOnDisk = cacheOnDisk;
        this.circleCrop = circleCrop;
        this.imageView = imageView;
        this.handler = new Handler(Looper.getMainLooper());
        this.roundRadius = roundRadius;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
    }

    /**
     * Receives the bitmap, which may be null when loading failed, together with the view and the
     * url that was requested.
     */
    public interface ImageLoaderCallback {

        public void completeGetImage(Bitmap bitmap, ImageView imageView, String url);
    }

    /**
     * 加载图片（整图）；useRoundCorner 时裁成圆形
     */
    public static Bitmap load(String url, ImageView imageView, ImageLoaderCallback callback, boolean useCache,
                              boolean retainOnDisk, boolean useRoundCorner) {
        // useCache and retainOnDisk become the memory and disk cache flags; the MAX_VALUE bounds
        // request the full-size image.
        return loadSized(url, imageView, callback, useCache, retainOnDisk, useRoundCorner, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * 加载图片并按 preferredWidth x preferredHeight 采样；可从内存缓存直接返回图片
     */
    public static Bitmap loadSized(String url, ImageView imageView, ImageLoaderCallback callback, boolean useCache,
                                   boolean retainOnDisk, boolean useRoundCorner, int preferredWidth, int preferredHeight) {
        // Forwards to the eight-argument loadImage, which adds a roundRadius of 0.
        return loadImage(url, imageView, callback, useCache, retainOnDisk, useRoundCorner, preferredWidth, preferredHeight);
    }

    /**
     * Skips the memory cache for both lookup and storing but keeps disk caching, with no crop.
     */
    public static Bitmap loadImage(String url, ImageView imageView, ImageLoaderCallback callback, int reqWidth, int reqHeight) {
        return loadImage(url, imageView, callback, false, true, false,reqWidth,reqHeight);
    }

    public static Bitmap loadImage(String url, ImageView imageView, ImageLoaderCallback callback, boolean circleCrop) {
        return loadImage(url, imageView, callback, true, true, circleCrop,Integer.MAX_VALUE,Integer.MAX_VALUE);
    }

    public static Bitmap loadImage(String url, ImageView imageView, ImageLoaderCallback callback, boolean cacheInMemory, boolean cacheOnDisk, boolean circleCrop) {
        return loadImage(url,imageView,callback,cacheInMemory,cacheOnDisk,circleCrop, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public static Bitmap loadImage(String url, ImageView imageView, ImageLoaderCallback callback, boolean cacheInMemory, boolean cacheOnDisk, boolean circleCrop,int roundRadius){
        return loadImage(url, imageView, callback, cacheInMemory, cacheOnDisk, circleCrop, roundRadius, Integer.MAX_VALUE ,Integer.MAX_VALUE);
    }

    public static Bitmap loadImage(String url, ImageView imageView, ImageLoaderCallback callback, boolean cacheInMemory, boolean cacheOnDisk, boolean circleCrop, int reqWidth, int reqHeight) {
        return loadImage(url, imageView, callback, cacheInMemory, cacheOnDisk, circleCrop, 0, reqWidth ,reqHeight);
    }

    /**
     * Returns a usable cached bitmap synchronously; in every other case it returns null and the
     * result arrives later through the callback. A null or empty url returns null and never
     * triggers the callback.
     */
    public static Bitmap loadImage(String url, final ImageView imageView, final ImageLoaderCallback callback, boolean cacheInMemory, boolean cacheOnDisk, boolean circleCrop,int roundRadius,final int reqWidth,final int reqHeight) {

        if (url == null || url.length() == 0) {
            return null;
        }

        // The key depends on the crop settings, so one URL loaded both as a circle and raw
        // occupies two cache entries.
        String key = buildCacheKey(url, circleCrop, roundRadius);

        Bitmap bitmap = null;
        if (cacheInMemory && ImageCache.shared().containsBitmapInMemoryCache(key)) {
            bitmap = ImageCache.shared().getBitmapFromMemCache(key);
            // A recycled bitmap cannot be drawn, so it counts as a miss and the image is loaded
            // again.
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }

        // Any string not starting with http, such as a file path, takes this branch; https URLs
        // also start with http and go to the pool.
        if (!url.startsWith("http")) {
            // local file: decode it off the main thread
            AsyncTask<String, Integer, Bitmap> task = new AsyncTask<String, Integer, Bitmap>() {
                @Override
                protected void onPreExecute() {

                }

                @Override
                protected Bitmap doInBackground(String... params) {
                    return loadBitmapFromFile(params);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    deliverResult(bitmap);
                }

                // Arguments arrive as strings: params[0] is the path, then width, height, and 1 or
                // 0 for memory caching. Any parse failure leaves caching off and resets the size
                // to MAX_VALUE.
                protected Bitmap loadBitmapFromFile(String... params) {
                    int reqWidth = Integer.MAX_VALUE;
                    int reqHeight =  Integer.MAX_VALUE;
                    boolean cacheInMemory = false;
                    if (params.length == 4) {
                        try {
                            reqWidth = Integer.valueOf(params[1]);
                            reqHeight = Integer.valueOf(params[2]);
                            cacheInMemory = Integer.valueOf(params[3]) == 1;
                        } catch (Exception e) {
                            reqWidth = Integer.MAX_VALUE;
                            reqHeight = Integer.MAX_VALUE;
                        }
                    }

                    // This branch applies neither circle nor rounded cropping and never touches
                    // the disk cache.
                    Bitmap bitmap = TPImgUtil.getBitmapFileFromMobilePhone(params[0], reqWidth, reqHeight);
                    if (cacheInMemory) {
                        // Stored under the path string itself rather than under a key from
                        // buildCacheKey.
                        ImageCache.shared().addBitmapToMemoryCache(params[0], bitmap);
                    }
                    return bitmap;
                }

                protected void deliverResult(Bitmap bitmap) {
                    if (callback != null) {
                        callback.completeGetImage(bitmap, imageView, url);
                    }
                }
            };
            try {
                // Locale.US keeps the digits plain ASCII for the Integer.valueOf parse in the
                // background. If the AsyncTask executor rejects the task, the exception is dropped
                // and the callback never fires.
                task.execute(url, String.format(Locale.US, "%d", reqWidth), String.format(Locale.US, "%d", reqHeight), String.format(Locale.US, "%d", (cacheInMemory ? 1 : 0)));
            } catch (RejectedExecutionException e) {
            }
        } else {

            if(pendingTasks == null){
                pendingTasks = new ArrayList<Future<Integer>>();
            }

            // Pruning before each add stops the list from accumulating completed loads.
            removeFinishedFutures();

            Future future = executor.submit(new ImageLoader(url,imageView, callback, cacheInMemory, cacheOnDisk, circleCrop,roundRadius,reqWidth,reqHeight));

            pendingTasks.add(future);

        }

        return null;
    }

    /**
     * cancel(true) interrupts running tasks and keeps queued ones from starting; a task that has
     * already posted its result still delivers it. The list is emptied either way.
     */
    public static void cancelAll(){
        if(pendingTasks != null){
            for(Future<Integer> future : pendingTasks) {
                if(!future.isCancelled() && !future.isDone()) {
                    future.cancel(true);
                }
            }
            pendingTasks.clear();
        }
    }

    private static void removeFinishedFutures(){
        if(pendingTasks != null){
            // The index advances only when an element is kept, because a removal shifts later
            // items left: [done, running, done] loses index 0, keeps running at 0, then removes
            // the done item that moved to index 1.
            for(int i = 0;i < pendingTasks.size();) {
                Future<Integer> future = pendingTasks.get(i);
                if (future.isCancelled() || future.isDone()) {
                    pendingTasks.remove(future);
                } else {
                    i++;
                }
            }
        }
    }



    /**
     * Disk hits come back already cropped, since downloadBitmap caches the cropped result under
     * this same key, and are decoded at the requested size; misses go to downloadBitmap, which
     * fills the caches itself.
     */
    public Integer loadBitmap() {



        Bitmap bitmap = null;

        String key = buildCacheKey(url, circleCrop, roundRadius);

        if (cacheOnDisk && ImageCache.shared().containsBitmapInDiskCache(key)) {
            bitmap = ImageCache.shared().getBitmapFromDiskCache(key, reqWidth, reqHeight);
            if (cacheInMemory) {
                ImageCache.shared().addBitmapToMemoryCache(key, bitmap);
            }
        } else {
            bitmap = downloadBitmap();
        }

        final Bitmap finalBitmap = bitmap;
        // Posted even when bitmap is null, so any task that reaches this point reports back.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.completeGetImage(finalBitmap, imageView, url);
                    // Cleared only when a callback exists, releasing the view once it has been
                    // served.
                    imageView = null;
                }
            }
        });
        if(finalBitmap != null) {
            QLog.d("Complete get image");
        }
        return 0;
    }

    /**
     * 下载图片，如果下载失败会重试
     */
    protected Bitmap downloadBitmap() {

        // Only a thrown exception or error leads to another attempt; a null download returns null
        // at once.
        int downloadRetries = 1;

        while (downloadRetries <= maxRetries) {
            try {
                byte[] data = downloadBytes();

                if (data != null) {

                    BitmapFactory.Options o = new BitmapFactory.Options();
                    // The first pass reads only outWidth and outHeight, so the sample size is
                    // chosen before any pixel memory is allocated.
                    o.inJustDecodeBounds = true;
                    TPBitmapFactory.decodeByteArray(data, 0, data.length, o, "ImageLoader_1#");
                    o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    o.inPurgeable = true;
                    o.inInputShareable = true;
                    o.inSampleSize = calculateInSampleSize(o, reqWidth, reqHeight);
                    o.inJustDecodeBounds = false;

                    Bitmap bitmap = TPBitmapFactory.decodeByteArray(data, 0, data.length, o, "ImageLoader_2#");

                    String key = buildCacheKey(url, circleCrop, roundRadius);

                    // Cropping happens before caching, so cached pixels match the crop part of
                    // their key.
                    if (circleCrop) {
                        bitmap = toCircle(bitmap);
                    } else if(roundRadius > 0){

                        bitmap = toRoundedCorners(bitmap,roundRadius);
                    }

                    if (cacheInMemory) {
                        ImageCache.shared().addBitmapToMemoryCache(key, bitmap);
                    }

                    if (cacheOnDisk) {
                        ImageCache.shared().addBitmapToDiskCache(key, bitmap);
                    }
                    return bitmap;
                } else {
                    return null;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            downloadRetries++;
        }
        return null;
    }

    protected byte[] downloadBytes() throws IOException {
        byte[] data = null;
        URL url = new URL(this.url);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Limits of 30 seconds on connecting and on each blocking read, so a stalled server ends
        // the attempt with an IOException.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        try {
            int length = connection.getContentLength();

            String strErrno = connection.getHeaderField("X-ErrNo");//网络错误返回为：X-ErrNo
            // A missing or non-negative X-ErrNo header, or exactly -5062, lets the body be read;
            // any other negative value returns null, which downloadBitmap passes on without
            // retrying.
            if (strErrno == null || Integer.parseInt(strErrno) >= 0 || Integer.parseInt(strErrno) == -5062) {
                if (length >= 0 || length == -1) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream(length >= 0 ? Math.min(length, 8192) : 8192);
                    byte[] buffer = new byte[8192];
                    BufferedInputStream is = new BufferedInputStream(connection.getInputStream());
                    int pos = 0;
                    int readbytes = 0;
                    // With a known length, each read takes at most the remaining bytes and the
                    // loop stops at that count; with -1 it reads to end of stream. E.g. 20000
                    // bytes come in reads of up to 8192, 8192 and 3616.
                    while (readbytes != -1 && (length < 0 || pos < length)) {
                        readbytes = is.read(buffer, 0, length < 0 ? buffer.length : Math.min(buffer.length, length - pos));
                        if (readbytes > 0) {
                            out.write(buffer, 0, readbytes);
                            pos += readbytes;
                        }
                    }
                    is.close();
                    data = out.toByteArray();
                }
            }
        } finally {
            // also closes the stream when a read throws
            connection.disconnect();
        }
        return data;
    }

    /**
     * For an http url with circle true and radius 0 the key is the 32-digit MD5 hex plus circle;
     * with circle false and radius 8 it is the hex plus raw8. A local path stands in place of the
     * hash.
     */
    public static String buildCacheKey(String url, boolean circleCrop, int roundRadius) {
        String md5 = toMd5(url);
        if (md5 == null) {
            return null;
        }
        return md5 + (circleCrop ? "circle" : "raw") + ((roundRadius > 0 )? String.valueOf(roundRadius) : "");
    }


    public static String toMd5(String key) {
        if (key == null) {
            return null;
        } else if (!key.startsWith("http")) {
            // non-http keys (local paths) are used as they are
            return key;
        }

        try {
            byte[] md5Bytes;
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // Hashes the bytes in the platform default charset; an http key yields 16 bytes, hence
            // 32 hex digits.
            messageDigest.update(key.getBytes());
            md5Bytes = messageDigest.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                String hex = Integer.toHexString(0xFF & md5Bytes[i]);
                while (hex.length() < 2) hex = "0" + hex;
                hexString.append(hex);
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Doubles a power-of-two factor while either half dimension divided by it still exceeds the
     * request, so the decoded image stays at least as large as requested. E.g. 4000x3000 with
     * 500x500: halves are 2000x1500; factors 1 and 2 fail, 4 gives 500x375 and stops, decoding to
     * 1000x750.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // When neither side exceeds the request, as with every MAX_VALUE request, the factor stays
        // 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    || (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Crops the centred square of the bitmap into a circle: for 100x160 the radius is 50, the
     * source rectangle is (0,30)-(100,130) and the target is 100x100.
     */
    private Bitmap toCircle(Bitmap bitmap){

        Bitmap source = bitmap;
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap target = null;
        float r ;
        float left;
        float top = 0;
        float right;
        float bottom ;
        if (width <= height) {
            r = width / 2;
            left = 0;
            top = (height - width) / 2;
            right = width;
            bottom = width + top;
            width = height = (int) (right - left);
        } else {
            r = height / 2;
            left = (width - height) / 2;
            right = height + left;
            bottom = height;
            height = width = (int) (right - left);
        }

        target = TPBitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888, "ImageLoader_1#");

        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        Rect rect0 = new Rect((int) left, (int) top, (int) right, (int) bottom);
        Rect rect1 = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect1);

        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
        // A white round rect whose radius is half the side is a full circle; SRC_IN then keeps
        // bitmap pixels only where that circle is opaque, leaving the corners transparent.
        canvas.drawRoundRect(rectF, r, r, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect0, rect1, paint);

        return target;
    }

    private Bitmap toRoundedCorners(Bitmap bitmap,float roundPx){


        // The output has the input's size; drawARGB clears it to transparent and the SRC_IN draw
        // keeps only pixels inside the rounded shape.
        Bitmap _bitmap=Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(_bitmap);


        Paint paint=new Paint();
        Rect rect=new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
        RectF rectF=new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return _bitmap;
    }
}
