/*
 * Loads bitmaps for an ImageView from an "http" URL or a local path, can crop them to a centered
 * circle or round their corners, and hands the result to a callback. loadImage first checks the
 * shared memory cache under a key built from the URL and the crop options. A live hit is returned
 * at once; otherwise it returns null and starts background work. URLs become ImageLoader instances
 * run on a three-thread pool, which try the disk cache and then an OkHttp download with retries;
 * other strings are read from the device by an AsyncTask. Futures of network loads are kept in a
 * static list so cancelAll can interrupt them.
 */
package com.tencent.portfolio.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageLoader implements Callable
{
    /**
     * Built in the static initializer as a fixed pool of three threads, so at most three network
     * loads run at once and the rest wait in its queue.
     */
    private static ThreadPoolExecutor executor;
    /**
     * Number of download-and-decode attempts fetchBitmap makes before it returns null.
     */
    private static int maxRetries = 3;
    private static OkHttpClient httpClient;
    /**
     * Created lazily in loadImage, pruned of finished futures before each submit, and emptied by
     * cancelAll.
     */
    private static ArrayList<Future<Integer>> pendingFutures;
    /**
     * Bounds for the sampled decode and the disk-cache read; Integer.MAX_VALUE, used by the
     * overloads without a size, gives a sample size of 1.
     */
    private int reqWidth;
    private int reqHeight;
    private String url;
    private ImageView imageView;
    private ImageLoaderCallback callback;
    /**
     * The memory and disk caches are read and written only when the matching flag is true.
     */
    private boolean memoryCacheEnabled = true;
    private boolean diskCacheEnabled = true;
    /**
     * Bound to the main looper, so the callback posted from loadAndDeliver runs on the main thread
     * while the load runs on a pool thread.
     */
    private Handler mainHandler;
    /**
     * When true the bitmap is cut to a circle and roundRadius is ignored; otherwise a positive
     * roundRadius rounds the corners.
     */
    private  boolean circleCrop = true;
    private  int roundRadius;

    /**
     * Gets the bitmap, or null on failure, with the view and URL given to the load call, so one
     * callback can serve several requests.
     */
    public interface ImageLoaderCallback {
        void completeGetImage(Bitmap bitmap, ImageView imageView, String url);
    }

    /**
     * Only loadImage builds instances, one per network request; each one runs once through call.
     */
    private ImageLoader(String url, ImageView imageView, ImageLoaderCallback callback, boolean memoryCacheEnabled, boolean diskCacheEnabled,boolean circleCrop,int radius,int width,int height) {
        this.url = url;
        this.callback = callback;
        this.memoryCacheEnabled = memoryCacheEnabled;
        this.diskCacheEnabled = diskCacheEnabled;
        this.circleCrop = circleCrop;
        this.imageView = imageView;
        mainHandler = new Handler(Looper.getMainLooper());
        this.roundRadius = radius;
        this.reqWidth = width;
        this.reqHeight = height;
    }

    /**
     * Full size, both caches on, no rounded corners.
     */
    public static Bitmap load(String url, ImageView imageView, ImageLoaderCallback callback,   boolean circleCrop) {
        return loadSized(url,imageView,callback,true, true,circleCrop,Integer.MAX_VALUE,Integer.MAX_VALUE);
    }
    /**
     * Full size with caller-chosen cache flags.
     */
    public static Bitmap loadWithFlags(String url, ImageView imageView, ImageLoaderCallback callback, boolean memoryCacheEnabled, boolean diskCacheEnabled, boolean circleCrop) {
        return loadSized(url,imageView,callback,memoryCacheEnabled, diskCacheEnabled,circleCrop,Integer.MAX_VALUE,Integer.MAX_VALUE);
    }
    /**
     * Full size with corners of roundRadius pixels, unless circle is true.
     */
    public static Bitmap loadRounded(String url, ImageView imageView, ImageLoaderCallback callback, boolean memoryCacheEnabled, boolean diskCacheEnabled, boolean circle, int roundRadius) {
        return loadImage(url,imageView,callback,memoryCacheEnabled, diskCacheEnabled,circle,roundRadius,Integer.MAX_VALUE,Integer.MAX_VALUE);
    }

    /**
     * Downsampled toward width and height, with a corner radius of 0.
     */
    public static Bitmap loadSized(String url, ImageView imageView, ImageLoaderCallback callback, boolean memoryCacheEnabled, boolean diskCacheEnabled, boolean circle, int width, int height) {
        return loadImage(url,imageView,callback,memoryCacheEnabled, diskCacheEnabled, circle, 0, width,height);
    }


    /**
     * Returns a bitmap only on a live memory-cache hit. Every other path returns null, and the
     * bitmap arrives later through the callback, or not at all if the load is cancelled or its
     * task is rejected.
     */
    public static Bitmap loadImage(String url, final ImageView imageView, ImageLoaderCallback callback, boolean memoryCacheEnabled, boolean diskCacheEnabled, final boolean circleCrop, int roundRadius, int width, int height)
    {
        if (url == null || url.length() == 0) {
            return null;
        }

        // loadAndDeliver and fetchBitmap build the same key, so circle, raw and rounded versions
        // of one URL are cached as separate entries.
        final String cacheKey = cacheKey(url, circleCrop, roundRadius);
        if (memoryCacheEnabled && ImageCache.shared().containsBitmapInMemoryCache(cacheKey)) {
            final Bitmap memoryBitmap = ImageCache.shared().getBitmapFromMemCache(cacheKey);
            // A recycled bitmap counts as a miss and is loaded again.
            if (memoryBitmap != null && !memoryBitmap.isRecycled()) {
                return  memoryBitmap;
            }
        }
        // The prefix test also matches "https".
        if (url.startsWith("http")) {
            if (pendingFutures == null) {
                pendingFutures = new ArrayList<Future<Integer>>();
            }
            // Pruning before each add keeps finished futures from piling up in the list.
            removeFinished();
            final ImageLoader loader = new ImageLoader(url, imageView, callback, memoryCacheEnabled, diskCacheEnabled,circleCrop, roundRadius,width, height);
            // The cast is needed because the class implements the raw Callable type; call returns
            // loadAndDeliver's Integer.
            final Future<Integer> result = executor.submit((Callable<Integer>)loader);
            pendingFutures.add(result);
        }
        else {
            final AsyncTask<String, Integer, Bitmap> task = new AsyncTask<String, Integer, Bitmap>() {
                protected Bitmap loadInBackground(final String... strings) {
                    int requestWidth = Integer.MAX_VALUE;
                    int requestHeight = Integer.MAX_VALUE;
                    int needMemoryCache = 0;
                    // The four strings are the path, width, height and memory flag formatted by
                    // execute below; any parse failure falls back to full size and no memory
                    // caching.
                    if (strings.length == 4) {
                        try {
                            requestWidth = Integer.valueOf(strings[1]);
                            requestHeight = Integer.valueOf(strings[2]);
                            needMemoryCache = Integer.valueOf(strings[3]);
                        }
                        catch (Exception ex) {
                            requestWidth = Integer.MAX_VALUE;
                            requestHeight = Integer.MAX_VALUE;
                            needMemoryCache = 0;
                        }
                    }
                    Bitmap bitmap = TPImgUtil.getBitmapFileFromMobilePhone(strings[0],requestWidth,requestHeight);
                    if (bitmap != null && circleCrop) {
                        bitmap = toCircle(bitmap);
                    } else if (bitmap != null && roundRadius > 0) {
                        bitmap = toRoundedCorners(bitmap, roundRadius);
                    }
                    if (needMemoryCache == 1) {
                        ImageCache.shared().addBitmapToMemoryCache(strings[0], bitmap);
                    }
                    return bitmap;
                }
                @Override
                protected Bitmap doInBackground(final String... strings) {
                    return this.loadInBackground(strings);
                }
                // Runs through onPostExecute; a null callback drops the result.
                protected void deliverResult(final Bitmap bitmap) {
                    final ImageLoaderCallback cb = callback;
                    if (cb != null) {
                        cb.completeGetImage(bitmap, imageView, url);
                    }
                }
                @Override
                protected void onPostExecute(final Bitmap bitmap) {
                    this.deliverResult(bitmap);
                }
                @Override
                protected void onPreExecute() {
                }
            };
            // If the AsyncTask executor rejects the task, the exception is swallowed and nothing
            // is delivered.
            try {
                // Locale.US keeps the numbers in ASCII digits so Integer.valueOf can parse them
                // back.
                task.execute(url,
                        String.format(Locale.US,"%d", width),
                        String.format(Locale.US,"%d", height),
                        String.format(Locale.US,"%d", memoryCacheEnabled?1:0));
            }
            catch (RejectedExecutionException e2) {
            }
            return null;
        }
        return null;
    }

    /**
     * cancel(true) interrupts running loads; loadAndDeliver and fetchBitmap check the interrupt
     * flag and then skip the callback. Clearing the list drops all tracking afterwards.
     */
    public static void cancelAll() {
        if (pendingFutures != null) {
            for (final Future<Integer> future : pendingFutures) {
                if (!future.isCancelled() && !future.isDone()) {
                    future.cancel(true);
                }
            }
            pendingFutures.clear();
        }
    }

    /**
     * The index advances only when an entry is kept, because a removal shifts the later entries
     * down into position i.
     */
    private static void removeFinished() {
        if (pendingFutures != null) {
            int i = 0;
            while (i < pendingFutures.size()) {
                final Future<Integer> future = pendingFutures.get(i);
                if (future.isCancelled() || future.isDone()) {
                    pendingFutures.remove(future);
                }
                else {
                    ++i;
                }
            }
        }
    }

    public static String cacheKey(final String url, boolean circleCrop,int radius) {
        String hashKey = hashUrl(url);
        if(hashKey == null) return null;
        hashKey += circleCrop ? "circle" : "raw";
        if (radius > 0) {
            hashKey = hashKey + String.valueOf(radius);
        }
        return hashKey;
    }

    /**
     * Non-http strings come back unchanged; http URLs become lowercase hex, two characters per
     * digest byte. getBytes uses the platform default charset.
     */
    public static String hashUrl(final String url) {
        if(url==null)return null;
        if (!url.startsWith("http")) {
            return url;
        }
        String md5 = null;
        try {
            final MessageDigest mdEnc = MessageDigest.getInstance("MD5");
            mdEnc.update(url.getBytes());
            final byte[] digest = mdEnc.digest();
            final StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; ++i) {
                // The mask maps the signed byte to 0..255, so -1 gives "ff", and the padding turns
                // 10 into "0a" rather than "a".
                String h = Integer.toHexString(0xFF & digest[i]);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                sb.append(h);
            }
            md5 = sb.toString();
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    static {
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
        httpClient = new OkHttpClient();
    }

    /**
     * Runs on an executor thread: disk cache first, then download; the callback is posted unless
     * the load was cancelled, with null when every attempt fails.
     */
    public Integer loadAndDeliver() {
        // Same key as loadImage, so entries written by fetchBitmap are found here.
        final String cacheKey = cacheKey(this.url,this.circleCrop,this.roundRadius);
        Bitmap bitmap;
        if (this.diskCacheEnabled && ImageCache.shared().containsBitmapInDiskCache(cacheKey)) {
            // The stored bitmap was cropped before fetchBitmap cached it, so a disk hit needs no
            // further cropping.
            bitmap = ImageCache.shared().getBitmapFromDiskCache(cacheKey,this.reqWidth,this.reqHeight);
            if (this.memoryCacheEnabled) {
                // Promoting the hit lets the next loadImage call return it at once.
                ImageCache.shared().addBitmapToMemoryCache(cacheKey, bitmap);
            }
        }
        else {
            bitmap = this.fetchBitmap(this.reqWidth, this.reqHeight);
        }
        // Set by cancelAll's cancel(true), or set again by fetchBitmap when it sees an
        // interruption; a cancelled load returns without posting the callback.
        if (Thread.currentThread().isInterrupted()) {
            return 0;
        }
        final Bitmap finalBitmap = bitmap;
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.completeGetImage(finalBitmap,imageView,url);
                    // After delivery the loader no longer holds the view.
                    imageView = null;
                }
            }
        });
        if(bitmap != null){QLog.d("Complete get image");}
        // Every path returns 0; the value carries no status.
        return 0;
    }

    /**
     * Returns the largest power of two for which both halved dimensions stay above the request.
     * For 4000x3000 and a 1000x1000 request, the halves are 2000x1500. With 1, both exceed 1000,
     * so the size becomes 2. With 2, 750 is not above 1000, so the result is 2 and the decode is
     * about 2000x1500. A request of Integer.MAX_VALUE gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        final int imgH = options.outHeight;
        final int imgW = options.outWidth;
        if (imgH > reqHeight || imgW > reqWidth) {
            final int halfImgH = imgH / 2;
            final int halfImgW = imgW / 2;
            while (halfImgH / inSampleSize > reqHeight
                    && halfImgW / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Returns null when the download yields no bytes, after maxRetries failed attempts, or when
     * the thread is interrupted.
     */
    protected Bitmap fetchBitmap(int reqW,int reqH)
    {
        int failed = 1;

        // Up to maxRetries attempts; any Throwable other than an interruption, including an
        // OutOfMemoryError while decoding, counts as one failed attempt.
        while (failed<=maxRetries) {
            try {
                // An incomplete body throws IOException, which counts as one failed attempt.
                byte[] dataBytes = downloadBytes();
                Bitmap bitmap = null;
                if (dataBytes != null) {
                    final BitmapFactory.Options opts = new BitmapFactory.Options();
                    // This bounds-only pass fills outWidth and outHeight without allocating
                    // pixels, so the sample size can be chosen before the real decode.
                    opts.inJustDecodeBounds = true;
                    TPBitmapFactory.decodeByteArray(dataBytes, 0, dataBytes.length, opts,"ImageLoader_1#");
                    opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    opts.inPurgeable = true;
                    opts.inInputShareable = true;
                    opts.inSampleSize = calculateInSampleSize(opts, reqW,reqH);
                    opts.inJustDecodeBounds = false;
                    bitmap = TPBitmapFactory.decodeByteArray(dataBytes, 0, dataBytes.length, opts,"ImageLoader_2#");
                    // Cropping happens before caching, so both caches hold the cropped image.
                    final String cacheKey = cacheKey(this.url,this.circleCrop,this.roundRadius);
                    if(circleCrop == true){
                        bitmap = toCircle(bitmap);
                    }else if(roundRadius>0){
                        bitmap = toRoundedCorners(bitmap,roundRadius);
                    }
                    if (this.memoryCacheEnabled) {
                        ImageCache.shared().addBitmapToMemoryCache(cacheKey, bitmap);
                    }
                    if (this.diskCacheEnabled) {
                        ImageCache.shared().addBitmapToDiskCache(cacheKey, bitmap);
                    }
                }
                return bitmap;
            }
            catch (Throwable e) {
                e.printStackTrace();
                // SocketTimeoutException is a subclass of InterruptedIOException, so timeouts are
                // excluded here and retried, while a real interruption ends the loop. Setting the
                // flag again lets loadAndDeliver see it.
                if (Thread.currentThread().isInterrupted()
                        || (e instanceof InterruptedIOException && !(e instanceof SocketTimeoutException))) {
                    Thread.currentThread().interrupt();
                    return null;
                }
                ++failed;
            }
        }
        return null;
    }

    /**
     * Reads the whole body into memory in 8 KB chunks.
     */
    protected byte[] downloadBytes() throws IOException {
        Request request = new Request.Builder().get().url(this.url).build();
        Response response = ImageLoader.httpClient.newCall(request).execute();
        // contentLength is -1 when the length is unknown, and then the length check below is
        // skipped.
        final long size = response.body().contentLength();
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        final byte[] chunk = new byte[8192];
        final BufferedInputStream buffer = new BufferedInputStream(response.body().byteStream());
        try {
            int offset;
            while ((offset = buffer.read(chunk, 0, chunk.length)) != -1) {
                data.write(chunk, 0, offset);
            }
        } finally {
            buffer.close();
        }
        // A header of 10000 bytes with only 6000 read throws, and fetchBitmap tries again.
        if (size >= 0 && data.size() != size) {
            throw new IOException("Incomplete image data: expected " + size + " bytes, got " + data.size());
        }
        return data.toByteArray();
    }

    @Override
    public Object call() throws Exception {
        return this.loadAndDeliver();
    }

    /**
     * Takes the largest centered square and masks it to a circle. For 200x300 the radius is 100
     * and the output is 200x200; the top is (300-200)/2 = 50, so the source rect is
     * (0,50,200,250). The divisions are integer divisions, so odd sizes round down.
     */
    private static Bitmap toCircle(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output;
        float top;
        float bottom;
        float left;
        float right;
        float radius;
        if (width <= height) {
            radius = width / 2;
            output = TPBitmap.createBitmap(width, width, Config.ARGB_8888, "ImageLoader_1#");
            left = 0;
            top = (height - width) / 2;
            right = width;
            bottom = width + top;
            height = width;
        } else {
            radius = height / 2;
            output = TPBitmap.createBitmap(height, height, Config.ARGB_8888, "ImageLoader_1#");
            left = (width - height) / 2;
            top = 0;
            right = height + left;
            bottom = height;
            width = height;
        }

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
        Rect dst = new Rect(0, 0, (int)width, (int)height);
        RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);

        paint.setColor(Color.WHITE);
        // A white rounded rect whose radius is half its side is a filled circle, which serves as
        // the mask.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // SRC_IN keeps source pixels only where the circle is opaque; the rest stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }
    /**
     * Output keeps the source size; only the four corners are cut to the given radius.
     */
    private static Bitmap toRoundedCorners(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(
                bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dst = src;
        RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);

        // Starting fully transparent leaves the area outside the rounded rect transparent after
        // the SRC_IN draw.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

}
