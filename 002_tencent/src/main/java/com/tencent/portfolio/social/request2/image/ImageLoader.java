/*
 * Loads bitmaps for image views and hands each result to a callback. loadSized returns a live
 * bitmap straight from the memory cache. Otherwise a string not starting with "http" is decoded
 * from a file on an AsyncTask, and any other string becomes an ImageLoader task on a shared
 * three-thread pool. That task reads the disk cache or downloads with up to three tries, can
 * downsample and crop to a circle, fills both caches and posts the bitmap to the main thread.
 * Cache keys are md5Hex values, which leave non-URL strings unchanged.
 */
package com.tencent.portfolio.social.request2.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.tencent.foundation.utility.BitmapCreator;
import com.tencent.foundation.utility.BitmapDecoder;
import com.tencent.foundation.utility.ImageCache2;
import com.tencent.foundation.utility.ImageDecoder;
import com.tencent.foundation.utility.Logger;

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
 * 加载图片操作
 */
public class ImageLoader implements Callable {

    // Maximum number of download tries for a image
    private static int maxRetries = 3;
    /**
     * The source string, which also feeds md5Hex for cache keys and comes back to the callback as
     * loadedUrl.
     */
    private String url;
    private ImageLoaderCallback callback;
    /**
     * These initial true values are always replaced, because the private constructor, called only
     * from loadSized, sets all three flags.
     */
    private boolean memoryCache = true;
    private boolean diskCache = true;
    private boolean roundCorner = true;
    /**
     * Cleared after delivery, so the task stops referencing the view once the callback has run.
     */
    private ImageView view;
    private Handler handler; // handler to post to main thread
    /**
     * The requested size, used for disk-cache reads and decode sampling; load passes
     * Integer.MAX_VALUE, which keeps full resolution.
     */
    private int width;
    private int height;
    /**
     * Both load paths call this on the main thread, and the bitmap is null when every download try
     * fails.
     */
    public interface ImageLoaderCallback {
        public void completeGetImage(final Bitmap image, final ImageView view, final String loadedUrl);
    }

    /**
     * Shared by every download: at most three run at once, and further tasks wait in the fixed
     * pool's queue.
     */
    private static ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
    /**
     * Futures of submitted downloads; the list is created lazily and touched only from loadSized.
     */
    private static ArrayList<Future<Integer>> pendingFutures;

    @Override
    public Object call() {
        return fetchAndDeliver();
    }

    private ImageLoader(String url, ImageView imageView, ImageLoaderCallback callback, boolean useCache,
            boolean retainOnDisk, boolean useRoundCorner, int preferredWidth, int preferredHeight) {
        this.url = url;
        this.callback = callback;
        this.memoryCache = useCache;
        this.diskCache = retainOnDisk;
        this.roundCorner = useRoundCorner;
        this.view = imageView;
        // Bound to the main looper, so results from pool threads reach the UI thread whichever
        // thread built the task.
        this.handler = new Handler(Looper.getMainLooper());
        this.width = preferredWidth;
        this.height = preferredHeight;
    }

    public static Bitmap load(String url, ImageView imageView, ImageLoaderCallback callback, boolean useCache,
                              boolean retainOnDisk, boolean useRoundCorner) {
        // With both sizes at Integer.MAX_VALUE, calculateInSampleSize always returns 1.
        return loadSized(url,imageView,callback,useCache,retainOnDisk,useRoundCorner,Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
    /**
     * 加载图片。假定整个过程在主线程运行，仅在必要处使用并发。可从内存缓存直接返回图片
     *
     * @param url
     * @param imageView
     * @param callback
     * @param useCache
     * @param retainOnDisk
     * @param useRoundCorner
     */
    public static Bitmap loadSized(String url, ImageView imageView, ImageLoaderCallback callback, boolean useCache,
            boolean retainOnDisk, boolean useRoundCorner,final int preferredWidth, final int preferredHeight) {
        // Sanity check
        if (url == null || url.length() == 0) {
            // For a null or empty url nothing is loaded and the callback never runs.
            return null;
        }

        // quick check of cache, don't do it asynchronously
        Bitmap memBmp = null;
        // A memory hit is returned directly and skips the callback; a recycled bitmap counts as a
        // miss and falls through to loading.
        if (useCache && ImageCache2.getInstance().hasInMemory(md5Hex(url))) {
            memBmp = ImageCache2.getInstance().getFromMemory(md5Hex(url));
            if (memBmp != null && !memBmp.isRecycled()) {
                return memBmp;
            }
        }
        // A non-http string is treated as a local file path.
        if(!url.startsWith("http")){
            AsyncTask<String,Integer,Bitmap> decoder = new AsyncTask<String, Integer, Bitmap>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Bitmap doInBackground(String... params) {
                    Bitmap bm;
                    // These defaults give a full-size decode when the size parameters are missing
                    // or unparsable.
                    int inW=Integer.MAX_VALUE;
                    int inH=Integer.MAX_VALUE;
                    int memCache=0;
                    // AsyncTask params all share the String type, so the sizes and cache flag
                    // arrive as text; execute always passes four.
                    if(params.length==4){
                        try{
                            inW=Integer.valueOf(params[1]);
                            inH=Integer.valueOf(params[2]);
                            memCache=Integer.valueOf(params[3]);
                        }catch(Exception ignored){
                            // memCache is parsed last, so any failure leaves it at 0 and the
                            // decoded bitmap is not cached.
                            inW=Integer.MAX_VALUE;
                            inH=Integer.MAX_VALUE;
                        }
                    }
                    bm = ImageDecoder.decodeFile(params[0],inW,inH);
                    if(memCache==1){
                        // Keyed by the raw path, which equals md5Hex of a non-http string, so the
                        // quick memory check finds it next time.
                        ImageCache2.getInstance().putInMemory(params[0], bm);
                    }
                    return bm;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // onPostExecute runs on the main thread, matching the download path's handler
                    // delivery.
                    deliverResult(bitmap);
                }

                protected void deliverResult(Bitmap bm){
                    // deliver bitmap
                    if (callback != null) {
                        callback.completeGetImage(bm, imageView, url);
                    }
                }
            };
            // If the executor rejects the task, the request is dropped and the callback never
            // runs.
            try{
                decoder.execute(url,String.format(Locale.US,"%d", preferredWidth),String.format(Locale.US,"%d", preferredHeight)
                        ,String.format(Locale.US,"%d",useCache?1:0));
            }catch(RejectedExecutionException rejected){
                // ignore this request
            }
            // null here means the result comes later through the callback, not that loading
            // failed.
            return null;
        }
        if (pendingFutures == null) {
            pendingFutures = new ArrayList<Future<Integer>>();
        }
        // Pruned before each submit, so the list holds only queued or running downloads.
        removeFinishedFutures();
        // start the download chain
        ImageLoader loader = new ImageLoader(url, imageView, callback, useCache, retainOnDisk, useRoundCorner,preferredWidth,preferredHeight);
        // Repeated calls for the same url are not merged; each call submits its own download.
        Future<Integer> loaderFuture = executor.submit(loader);
        pendingFutures.add(loaderFuture);
        return null;
    }
    /**
     *
     * 移除已完成或已取消的下载
     */
    private static void removeFinishedFutures() {
        if (pendingFutures != null) {
            int i = 0;
            // The index advances only when nothing is removed, because a removal shifts the later
            // futures left.
            while (i < pendingFutures.size()) {
                Future<Integer> f = pendingFutures.get(i);
                if (f.isCancelled() || f.isDone()) {
                    pendingFutures.remove(f);
                } else {
                    i++;
                }
            }
        }
    }

    /**
     *
     * 下载并发送图片
     *
     * @return Integer
     */
    public Integer fetchAndDeliver() {
        // check cache
        Bitmap bitmap = null;
        // A disk hit is read at the preferred size and copied into memory when memoryCache is set;
        // round-corner cropping is not applied on this path.
        if (diskCache && ImageCache2.getInstance().hasOnDisk(md5Hex(url))) {
            bitmap = ImageCache2.getInstance().getFromDisk(md5Hex(url),this.width,this.height);
            if(memoryCache){
                ImageCache2.getInstance().putInMemory(md5Hex(url), bitmap);
            }
        } else {
            // download it for the first time
            bitmap = downloadWithRetry();
        }
        // deliver bitmap
        final Bitmap result = bitmap;
        // Posted even when the bitmap is null, so callers see a failed download as a null image.
        handler.post(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.completeGetImage(result, view, url);
                    // Drops the task's reference to the view once the callback has received it.
                    view = null;
                }
            }
        });
        if (result != null) {
            Logger.debug("Complete get image");
        }
        return 0;
    }

    /**
     * 下载图片，如果失败则重试，最多 maxRetries 次
     * @return Bitmap 返回图片
     */
    protected Bitmap downloadWithRetry() {
        // Tries are numbered 1 to maxRetries, which gives three attempts. Any Throwable, including
        // a decode error or OutOfMemoryError, is printed and starts the next try.
        int retryCount = 1;
        while (retryCount <= maxRetries) {
            try{
                final byte[] imgByteArr = downloadBytes();
                Bitmap tempBitmap;
                // A null byte array from an X-ErrNo error returns null at once, without another
                // try.
                if (imgByteArr == null) {
                    tempBitmap = null;
                }else{
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, BitmapFactory fills outWidth and outHeight
                    // without pixels, and those sizes feed calculateInSampleSize.
                    options.inJustDecodeBounds = true;
                    BitmapDecoder.decodeByteArray(imgByteArr, 0, imgByteArr.length, options,"ImageLoader_1#");
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // true for GC，if the Bitmap needs to be updated，it will use the memory belonging to itself
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    // The preferred size stored at construction is passed as the requested size,
                    // so larger images are downscaled here.
                    options.inSampleSize = calculateInSampleSize(options, this.width, this.height);
                    options.inJustDecodeBounds = false;

                    Bitmap bm = BitmapDecoder.decodeByteArray(imgByteArr, 0, imgByteArr.length, options,"ImageLoader_2#");
                    
                    // Uses the same key that loadSized and fetchAndDeliver look up.
                    String imgPath = md5Hex(url);
                    
                    if(this.roundCorner) {
                    	// Rounding happens before caching, so both caches hold the circular crop.
                    	bm = toRoundBitmap(bm);
                    }
                    if (memoryCache) {
                        ImageCache2.getInstance().putInMemory(imgPath, bm);
                    }
                    if (diskCache) {
                        ImageCache2.getInstance().putOnDisk(imgPath, bm);
                    }
                    tempBitmap = bm;
                }
                // Returns after the first try that does not throw, even when the result is null.
                return tempBitmap;
            }catch(Throwable ignored){
                ignored.printStackTrace();
            }
            retryCount++;
        }
        // Reached only when every try threw.
        return null;

    }

    /**
     *
     * 下载图像的具体操作
     *
     * @return byte[]
     */
    protected byte[] downloadBytes() throws IOException {
        byte[] imgByteArr = null;

        // A malformed url throws here, and downloadWithRetry counts that as a failed try.
        URL fileUrl = new URL(url);

        final HttpURLConnection connection = (HttpURLConnection) fileUrl.openConnection();
        // These timeouts apply to the connect and to each blocking read, not to the whole
        // download.
        connection.setConnectTimeout(30 * 1000);
        connection.setReadTimeout(30 * 1000);

        // Get image length
        int imgLength = connection.getContentLength();
        // Check error no.
        String errNoStr = connection.getHeaderField("X-ErrNo");
        // A missing or non-negative X-ErrNo continues. A negative value returns null, and a
        // non-numeric one throws NumberFormatException, which counts as a failed try.
        if (errNoStr != null) {
            int errNo = Integer.parseInt(errNoStr);
            if (errNo < 0) {
                // error
                connection.disconnect();
                return null;
            }
        }

        // Download it, growing the buffer only as data actually arrives
        final BufferedInputStream bufInputStream = new BufferedInputStream(connection.getInputStream());
        try {
        final byte[] chunk = new byte[8192];
        // Initial capacity is capped at one chunk. For example, a Content-Length of 100000 starts
        // at 8192 bytes and grows as data arrives, and 500 starts at exactly 500.
        final ByteArrayOutputStream received = new ByteArrayOutputStream(imgLength >= 0 ? Math.min(imgLength, chunk.length) : chunk.length);
        int byteRead;
        int recvTotalSize = 0;
        // Reading stops at the declared length or at end of stream, so a short body yields a
        // truncated array rather than an error. An unknown length (-1) is read to end of stream.
        while ((imgLength < 0 || recvTotalSize < imgLength)
                && (byteRead = bufInputStream.read(chunk, 0, imgLength < 0 ? chunk.length : Math.min(chunk.length, imgLength - recvTotalSize))) != -1) {
            received.write(chunk, 0, byteRead);
            recvTotalSize += byteRead;
        }
        imgByteArr = received.toByteArray();
        } finally {
            // disconnect url connection
            connection.disconnect();
            bufInputStream.close();
        }

        return imgByteArr;
    }

    /**
     *
     * URL转为MD5
     *
     * @param s
     * @return String
     */
    public static String md5Hex (String s) {
        String k = null;
        if (s == null) {
            return null;
        } else if (!s.startsWith("http")) {
            // not a URL, use it as is
            return s;
        }
        try {
            // String.getBytes uses the platform default charset, which on Android is UTF-8.
            byte[] b = MessageDigest.getInstance("MD5").digest(s.getBytes());
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < b.length; ++i) {
                // The & 0xFF maps a signed byte to 0..255: -1 gives "ff" and 10 gives "a", padded
                // to "0a", so the digest is always 32 hex characters.
                String h = Integer.toHexString(b[i] & 0xFF);
                while (h.length() < 2)
                    h = "0" + h;
                buf.append(h);
            }
            k = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        return k;
    }
    /**
     *
     * 设置合适图像大小
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return int
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Result is always a power of two. For a 4000x3000 image requested at 1000x1000, the
        // halves are 2000x1500: 1500 > 1000 doubles the size to 2, then 750 and 1000 stop the
        // loop, giving 2 and a 2000x1500 decode.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Double inSampleSize while either half dimension is still larger than the requested size.
            while ((halfHeight / inSampleSize) > reqHeight
                    || (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize = inSampleSize * 2;
            }
        }

        return inSampleSize;
    }
    /**
     *
     * 制作圆形
     *
     * @param bitmap
     * @return Bitmap
     */
    private Bitmap toRoundBitmap(final Bitmap bitmap) {
    	//Calculate the centered square to cut out
    	int	width=bitmap.getWidth();
    	int	height=bitmap.getHeight();
    	float	roundPx;
    	float	left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;
    	// Cuts out the centered square of side min(width, height); for example 300x500 gives top
    	// 100 and bottom 400, for a 300x300 output.
    	if(width<=height){
    		// Integer division happens before the float cast, so an odd side of 301 gives radius
    		// 150.
    		roundPx=(float)(width/2);
    		top=(height-width)/2;
    		bottom=width+top;
    		left=0;
    		right=width;
    		height=width;
    		dst_left=0;
    		dst_top=0;
    		dst_right=width;
    		dst_bottom=width;
    	}else{
    		roundPx=(float)(height/2);
    		float clip=(width-height)/2;
    		left=clip;
    		right=height+clip;
    		top=0;
    		bottom=height;
    		width=height;
    		dst_left=0;
    		dst_top=0;
    		dst_right=height;
    		dst_bottom=height;
    	}
		int targetWidth = width;
		int targetHeight = height;
		Bitmap output = BitmapCreator.createBitmap(targetWidth, targetHeight,
				Bitmap.Config.ARGB_8888,"ImageLoader_1#");
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		//get the cut-off area in the original image
		final android.graphics.Rect srcRect = new android.graphics.Rect((int)left, (int)top, (int)right, (int)bottom);
		//get the rectangle in the canvas
		final android.graphics.Rect dstRect = new android.graphics.Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);
		final RectF rectF = new RectF(dstRect);
		 
		paint.setAntiAlias(true);//set anti-aliasing
		paint.setColor(Color.WHITE);//set color and actually you can't see what you draw
		 
		// With the corner radius at half the side, this rounded rectangle draws a filled circle.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		 
		// SRC_IN draws the source only where the circle left pixels, so the image shows only
		// inside it.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// set the pattern to draw
		canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
		//get the src with the corner
		return output;
	}
}
