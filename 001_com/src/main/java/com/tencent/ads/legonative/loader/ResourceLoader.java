/*
 * Loads images (as Bitmap) and video files (as File) in the background and reports results to
 * listeners on the main thread, with one shared load per url. loadFile registers a Session in
 * runningSession and posts it to cHandler on the Daemon looper. cHandler tries the cache, a local
 * path or a drawable resource. On success it posts the Session straight to dhandler. Otherwise it
 * queues a TaskRunnable on the pool, which downloads through ResourceCache and posts start and end
 * messages. dhandler notifies every listener, drops the Session from the map and marks it
 * finished.
 */
package com.tencent.ads.legonative.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.ads.legonative.LNManager;
import com.tencent.ads.legonative.utils.Daemon;
import com.tencent.ads.legonative.utils.Log;
import com.tencent.ads.legonative.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 资源加载类
 */
public class ResourceLoader {

    private static final String TAG = ResourceLoader.class.getSimpleName();

    private static ResourceLoader instance;

    /**
     * Maps each url to the Session currently loading it, so later requests for the same url join
     * that Session. Entries are removed by dhandler when the load ends, or by abortLoad when the
     * last listener leaves.
     */
    private ConcurrentHashMap<String, Session> runningSession = new ConcurrentHashMap<>();

    /**
     * Runs on the Daemon looper, so cache lookups and decoding stay off the main thread and are
     * handled one Session at a time.
     */
    private final Handler cHandler = new Handler(Daemon.looper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!(msg.obj instanceof Session)) {
                return;
            }
            final Session session = (Session) msg.obj;
            // Type 0 is an image and type 1 a video. Urls starting with "http" go through the
            // cache, urls starting with "/" are local paths, and any other image url is treated as
            // a drawable name resolved by Utils.getDrawableId.
            if (session.type == 0) {
                // 图片
                if (session.url.startsWith("http")) {
                    // http
                    session.result = loadImageFromCache(session.url, session.md5);
                } else if (session.url.startsWith("/")) {
                    // local file
                    InputStream is = Utils.getStreamFromFile(session.url);
                    if (is != null) {
                        try {
                            session.result = BitmapFactory.decodeStream(is);
                        } finally {
                            // The finally block closes the stream even if decoding throws.
                            closeQuietly(is);
                        }
                    }
                } else {
                    // drawable resource
                    session.result = BitmapFactory.decodeResource(LNManager.getAppContext().getResources(), Utils.getDrawableId(LNManager.getAppContext(), session.url));
                }
            } else if (session.type == 1) {
                //视频
                File file = null;
                // A video url that is neither http nor an absolute path leaves file null. It then
                // falls through to the pool, which also yields null and so reports failure.
                if (session.url.startsWith("http")) {
                    // http
                    file = loadFileFromCache(session.url, session.md5);
                } else if (session.url.startsWith("/")) {
                    // local file
                    file = new File(session.url);
                }
                if (file != null && file.exists()) {
                    session.result = file;
                }
            } else {
                Log.w(TAG, "cHandler -> unknown file type:" + session.type);
                return;
            }
            // A hit here skips onLoadStart, because only TaskRunnable posts message 0. Listeners
            // can therefore get onLoadFinish with no preceding onLoadStart.
            if (session.result != null) {
                dhandler.sendMessage(dhandler.obtainMessage(1, session));
                Log.d(TAG, "cHandler -> get cache success: " + session.url);
            } else {
                executor.execute(new TaskRunnable(session));
                Log.d(TAG, "cHandler -> get cache fail, try to load from http: " + session.url);
            }

        }
    };

    /**
     * Runs on the main looper, so listener callbacks arrive on the UI thread. A what of 0 means
     * the load started; any other value means it ended.
     */
    private final Handler dhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!(msg.obj instanceof Session)) {
                return;
            }
            Session session = (Session) msg.obj;
            if (msg.what == 0) {
                // start
                for (LoadListener listener : session.listeners) {
                    if (listener != null) {
                        listener.onLoadStart(session.url);
                    }
                }
                Log.d(TAG, "onLoadStart: " + session.url);
            } else {
                // end
                for (LoadListener listener : session.listeners) {
                    if (listener != null) {
                        // A non-null result picks onLoadFinish; otherwise listeners get
                        // onLoadFailed with session.error.
                        if (session.result != null)
                            listener.onLoadFinish(session.url, session.result);
                        else
                            listener.onLoadFailed(session.url, session.error);
                    }
                }
                // The two-argument remove only drops the entry if it still maps to this Session. A
                // newer Session for the same url, created after an abort, is kept.
                runningSession.remove(session.url, session);
                if (session.result != null) {
                    Log.d(TAG, "onLoadFinish: " + session.url);
                } else {
                    Log.w(TAG, "onLoadFailed: "+session.url+" error:"+session.error);
                }
                // isFinish is set after removal from the map, so only a caller that still holds
                // this Session sees it as finished.
                session.isFinish = true;
            }
        }
    };

    /**
     * With an unbounded LinkedBlockingQueue the queue never fills, so the pool never grows past
     * its 3 core threads; further downloads wait in the queue.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 6, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private ResourceLoader() {
    }

    /**
     * Close failures are only logged, so cleanup never throws out of a load.
     */
    private static void closeQuietly(InputStream is) {
        try {
            is.close();
        } catch (IOException e) {
            Log.w(TAG, "close stream failed");
        }
    }

    /**
     * Lazily creates the single instance; synchronized so two threads cannot create two instances.
     */
    public static synchronized ResourceLoader getInstance() {
        if (instance == null) {
            instance = new ResourceLoader();
        }
        return instance;
    }

    public interface LoadListener {
        void onLoadStart(String url);

        void onLoadFinish(String url, Object object);

        void onLoadFailed(String url, String errorMsg);
    }

    /**
     * Per-url load state shared between cHandler, the pool thread and dhandler. The result field
     * doubles as the success flag.
     */
    private static class Session {
        public int type = -1;
        public String url;
        public String md5;
        public Object result;
        public List<LoadListener> listeners = new ArrayList<>();
        /**
         * Elapsed load time in ms, built by storing the negated start time and then adding the end
         * time.
         */
        public long time;
        boolean isFinish; //is execute finish
        boolean isCanceled; //is this run canceled
        public String error;
    }

    private class TaskRunnable implements Runnable {
        private Session session;

        public TaskRunnable(Session session) {
            this.session = session;
        }

        @Override
        public void run() {
            // Cancellation is only checked before work begins. A task already running finishes and
            // still posts its end message.
            if (session.isCanceled) {
                return;
            }
            // For example, a start at 1000 stores -1000. Adding an end of 1250 in the later step
            // gives a cost of 250 ms.
            session.time = -SystemClock.elapsedRealtime();
            dhandler.sendMessage(dhandler.obtainMessage(0, session));
            if (session.type == 0) {
                // 图片
                if (session.url.startsWith("http")) {
                    // http
                    session.result = loadImageFromHttp(session.url, session.md5);
                } else if (session.url.startsWith("/")) {
                    // local file
                    InputStream is = Utils.getStreamFromFile(session.url);
                    if (is != null) {
                        try {
                            session.result = BitmapFactory.decodeStream(is);
                        } finally {
                            closeQuietly(is);
                        }
                    }
                } else {
                    // drawable resource
                    session.result = BitmapFactory.decodeResource(LNManager.getAppContext().getResources(), Utils.getDrawableId(LNManager.getAppContext(), session.url));
                }
            } else if (session.type == 1) {
                //视频
                File file = null;
                // Unlike cHandler, this path downloads fresh rather than reading the cache.
                if (session.url.startsWith("http")) {
                    // http
                    file = loadFileFromHttp(session.url, session.md5);
                } else if (session.url.startsWith("/")) {
                    // local file
                    file = new File(session.url);
                }
                if (file != null && file.exists()) {
                    session.result = file;
                }
            }
            session.time += SystemClock.elapsedRealtime();
            dhandler.sendMessage(dhandler.obtainMessage(1, session));
            Log.d(TAG, "load url:" + session.url + " cost:" + session.time + "ms");
        }
    }

    /**
     * 放弃加载url表示的资源, 如果没有其他listener在监听此资源加载，会同时取消此资源的加载任务
     */
    public void abortLoad(String url, LoadListener listener) {
        // Removes one listener. When none remain, the Session is marked canceled and dropped from
        // the map, so a later loadFile for this url starts a new Session.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Session session = runningSession.get(url);
        if (session != null) {
            session.listeners.remove(listener);
            // The cache path in cHandler does not read isCanceled, so a canceled Session served
            // from cache still reaches dhandler.
            if (session.listeners.size() == 0) {
                session.isCanceled = true;
                runningSession.remove(url);
            }
        }
    }

    /**
     * 异步加载视频
     *
     * @param url:     视频url
     * @param listener 加载进度监听
     */
    public void loadVideo(String url, LoadListener listener) {
        loadVideo(url, null, listener);
    }

    /**
     * 异步加载视频
     *
     * @param url:     视频url
     * @param md5      视频MD5
     * @param listener 加载进度监听
     */
    public void loadVideo(String url, String md5, LoadListener listener) {
        loadFile(1, url, md5, listener);
    }

    /**
     * 异步加载图片
     *
     * @param url:     图片url
     * @param listener 加载进度监听
     */
    public void loadImage(String url, LoadListener listener) {
        loadImage(url, null, listener);
    }

    /**
     * 异步加载图片
     *
     * @param url:     图片url
     * @param md5      图片MD5
     * @param listener 加载进度监听
     */
    public void loadImage(String url, String md5, LoadListener listener) {
        loadFile(0, url, md5, listener);
    }

    /**
     * 异步加载图片或视频
     *
     * @param fileType 文件类型，0-图片 1-视频
     * @param url      图片或视频url
     * @param md5      图片或视频MD5
     * @param listener 加载进度监听
     */
    public void loadFile(int fileType, String url, String md5, LoadListener listener) {
        // Empty or null urls are rejected with no callback to the listener.
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "loadFile failed: url is empty");
            return;
        }
        Log.d(TAG, "loadFile start: " + url);
        // An existing Session means a load for this url is already under way; the listener joins
        // it instead of starting a second load.
        Session session = runningSession.get(url);
        if (session != null) {
            // add to exist session
            if (listener != null) {
                // If the Session already ended, its stored result or error is delivered at once,
                // on the caller's thread.
                if (session.isFinish) {
                    if (session.result != null) {
                        listener.onLoadFinish(url, session.result);
                        Log.d(TAG, "loadFile finish(prev ok): " + url);
                    } else {
                        listener.onLoadFailed(url, session.error);
                        Log.d(TAG, "loadFile failed(prev fail): " + url);
                    }
                } else {
                    // The listener is added from the caller's thread while dhandler may be
                    // iterating this same list on the main thread.
                    session.listeners.add(listener);
                }
            }
            return;
        }

        // new a session
        session = new Session();
        session.type = fileType;
        session.url = url;
        session.md5 = md5;
        if (listener != null) {
            session.listeners.add(listener);
        }
        // The Session is registered before it is posted, so requests arriving during the load join
        // it.
        runningSession.put(url, session);

        //take async task, get result
        cHandler.sendMessage(cHandler.obtainMessage(0, session));
    }

    /**
     * 同步获取视频
     * 利用md5验证文件完整性
     */
    private File loadFileFromCache(String url, String md5) {
        // Returns the cached file only when ResourceCache maps the url to an existing file and the
        // md5 is null or matches. A mismatching file is deleted inside validateFile, so the next
        // attempt downloads again.
        File file = null;
        try {
            String fp = ResourceCache.get(url);
            if (fp != null) {
                file = new File(fp);
                if (file.exists()) {
                    if (md5 == null || validateFile(fp, md5)) {
                        Log.d(TAG, "loadFileFromCache success: " + url);
                    } else {
                        file = null;
                    }
                } else {
                    file = null;
                }
            }
        } catch (Throwable throwable) {
            file = null;
            Log.e(TAG, "loadFileFromCache fail: " + url, throwable);
        }
        return file;
    }

    /**
     * 同步获取图片
     * 从本地缓存中加载
     * 利用md5验证文件完整性
     * 不需要处理Message, 可用于同步调用
     */
    private Bitmap loadImageFromCache(String url, String md5) {
        Bitmap bitmap = null;
        // get image from cache
        String fp = ResourceCache.get(url);
        // A null md5 skips validation, while an empty md5 passes inside validateFile. Either way
        // the cached path is decoded.
        if (fp != null && (md5 == null || validateFile(fp, md5))) {
            bitmap = Utils.fromFileToBitmap(fp);
        }
        if (bitmap != null) {
            Log.d(TAG, "loadImageFromCache success: " + url);
        }

        return bitmap;
    }

    /**
     * 同步加载图片
     * 从http中获取
     * 利用md5验证文件完整性
     * 不需要处理Message, 可用于同步调用
     */
    public Bitmap loadImageFromHttp(String url, String md5) {
        Bitmap bitmap = null;
        try {
            // get image
            fetchToFile(url, ResourceCache.get(url));
            // get image from cache
            String fp = ResourceCache.get(url);
            // The path is looked up again after the download, so it reflects whatever
            // ResourceCache.put stored.
            if (fp != null && (md5 == null || validateFile(fp, md5))) {
                bitmap = Utils.fromFileToBitmap(fp);
            }
            if (bitmap != null) {
                Log.d(TAG, "loadImageFromHttp success: " + url);
            } else {
                Log.w(TAG, "loadImageFromHttp fail: " + url);
            }
        } catch (Throwable e) {
            bitmap = null;
            Log.e(TAG, "loadImageFromHttp fail: " + url, e);
        }
        return bitmap;
    }

    /**
     * 同步加载http
     * 利用md5验证文件完整性
     *
     * @param url 资源链接
     * @param md5 资源链接对应内容的md5
     * @return File
     */
    public File loadFileFromHttp(String url, String md5) {
        File file = null;
        try {
            // When ResourceCache has no path for the url, no download is attempted and null is
            // returned.
            String fp = ResourceCache.get(url);
            if (fp != null) {
                file = new File(fp);
                fetchToFile(url, fp);
                // fetchToFile swallows its own errors, so a file left at fp from an earlier
                // download can still be returned if it passes validation.
                if (md5 == null || validateFile(fp, md5)) {
                    Log.d(TAG, "loadFileFromHttp success: " + url);
                    return file;
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "loadFileFromHttp fail: " + url, e);
        }
        Log.w(TAG, "loadFileFromHttp fail");
        return null;
    }

    /**
     * 下载文件，并使用ResourceCache缓存
     */
    private void fetchToFile(String url, String fileName) {
        // Any failure while opening or storing the stream is logged and swallowed, so callers
        // learn the outcome only by checking the cache afterwards.
        try {
            InputStream is = Utils.getStreamFromUrl(url);
            if (is != null) {
                if (!ResourceCache.put(url, is)) {
                    Log.w(TAG, "fetchToFile -> failed, url:" + url + ", fileName:" + fileName);
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "fetchToFile failed: " + url, t);
        }
    }

    /**
     * 判断文件md5是否正确
     *
     * @param filePath 文件路径
     * @param md5      文件的正确md5
     */
    private boolean validateFile(String filePath, String md5) {
        // A null path always fails. An empty md5 always passes, since there is nothing to compare
        // against.
        if (filePath == null) {
            return false;
        }

        if (TextUtils.isEmpty(md5)) {
            Log.w(TAG, "validate file succeed but md5 is null");
            return true;
        }

        File file = new File(filePath);
        String realMd5 = Utils.getFileMD5(file);
        // The comparison ignores case, so an upper-case or lower-case hex digest both match. A
        // null digest from Utils.getFileMD5 counts as a mismatch.
        if (realMd5 != null && md5.equalsIgnoreCase(realMd5)) {
            Log.d(TAG, "validate file succeed: " + filePath);
            return true;
        } else {
            // The failing file is deleted so the cache no longer serves it; callers then see null
            // and report failure, or download again next time.
            file.delete();
            Log.d(TAG, "validate file failed: " + filePath + " md5 result is " + realMd5 + ", not " + md5);
            return false;
        }
    }
}
