/*
 * Fetches JSON documents over HTTP on a shared thread pool and reports to listeners on the main
 * thread, merging requests for the same URL. loadJson looks up a Session by URL in a static map:
 * while one is in flight new listeners join it, after success its stored result is handed back at
 * once, and after failure a new Session replaces it. TaskRunnable downloads and parses on a pool
 * thread and posts a start message and a done message to dhandler, which runs the listeners and
 * then marks the Session finished.
 */
package com.tencent.ads.legonative.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.ads.legonative.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class JsonLoader {
    private final static String TAG = JsonLoader.class.getSimpleName();

    private static JsonLoader instance;

    private ThreadPoolExecutor executor;
    /**
     * Keyed by URL; successful sessions stay here after finishing and act as the result cache,
     * while failed sessions that had listeners are removed during notification.
     */
    private static ConcurrentHashMap<String, Session> runningSession = new ConcurrentHashMap<String, Session>();

    private JsonLoader() {
        // With an unbounded queue the pool does not grow past its 3 core threads; further tasks
        // wait in the queue.
        executor = new ThreadPoolExecutor(3, 6, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public synchronized static JsonLoader getInstance() {
        if (instance == null) {
            instance = new JsonLoader();
        }

        return instance;
    }

    public interface LoadListener {
        void onLoadStart(String url);
        void onLoadFinish(String url, JSONObject jsonObject);
        void onLoadFailed(String url, String message);
    }

    /**
     * Removes only this listener; the download keeps running, and when the last listener leaves
     * the session is flagged as canceled.
     */
    public void abortLoad(String url, LoadListener listener) {
        if (listener == null) {
            return;
        }
        Session session = runningSession.get(url);
        if (session != null) {
            session.listeners.remove(listener);
            // 若该url地址上监听者减为0，则标记为取消
            if (session.listeners.size() == 0) {
                session.isCanceled = true;
            }
        }
    }

    /**
     * 开始加载Json地址
     */
    public void loadJson(String url, LoadListener listener) {
        Session session = runningSession.get(url);
        // 1.1 存在正在加载的相同url任务
        if (session != null) {
            // 1.1.1 加载task还未完成
            if (!session.isFinish) {
                Log.d(TAG, "same session running, just add listener: " + url);
                if (listener != null) {
                    session.listeners.add(listener);
                }
                return;
            } else {
                // 1.1.2 加载task完成后，直接返回结果
                if (session.result != null) {
                    if (listener != null) {
                        listener.onLoadFinish(url, session.result);
                    }

                    Log.d(TAG, "loadJson finish: pre session is finish");
                    return;
                }

                // 1.1.3 加载失败，则需新起一个新的加载请求
            }
        }

        // 2.1 新建请求
        session = new Session();
        session.url = url;
        if (listener != null) {
            session.listeners.add(listener);
        }
        // Replaces any failed session under this URL, so later calls join the new request.
        runningSession.put(url, session);

        executor.execute(new TaskRunnable(session));
    }

    private class TaskRunnable implements Runnable {
        private Session session;

        public TaskRunnable(Session session) {
            this.session = session;
        }

        @Override
        public void run() {
            // Starts time at minus the start clock so that adding the end clock leaves the
            // duration: start 5000 ms and end 5300 ms give -5000 + 5300 = 300 ms.
            session.time = -SystemClock.elapsedRealtime();
            // what 0 announces the start and what 1 the outcome; dhandler handles both on the main
            // thread.
            dhandler.sendMessage(dhandler.obtainMessage(0, session));

            InputStream inputStream = null;

            try {
                URL url = new URL(session.url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setInstanceFollowRedirects(true);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod("GET");
                connection.connect();
                // An HTTP error status makes getInputStream throw, so it ends in the failure
                // branch like network and parse errors.
                inputStream = connection.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int read = 0;
                while ((read = inputStream.read(buf, 0, buf.length)) != -1) {
                    bos.write(buf, 0, read);
                }
                byte[] jsonBytes = bos.toByteArray();
                // The whole body is buffered before decoding as UTF-8, and JSONObject rejects a
                // body whose top level is not an object.
                String content = new String(jsonBytes, "UTF-8");
                JSONObject json = new JSONObject(content);

                // 3.1 抓取成功
                session.result = json;
                session.time += SystemClock.elapsedRealtime();
                dhandler.sendMessage(dhandler.obtainMessage(1, session));

                Log.d(TAG, "load url:" + session.url + " cost:" + session.time + "ms");

            } catch (Throwable e) {
                Log.e(TAG, e);
                // 3.2 抓取失败
                session.error = e.getMessage();
                dhandler.sendMessage(dhandler.obtainMessage(1, session));
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable t) {
                    }
                }
            }
        }
    }

    private final Handler dhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            if (msg.obj instanceof Session) {
                Session session = (Session) msg.obj;

                if (msg.what == 0) {
                    // 加载开始
                    for (LoadListener listener : session.listeners) {
                        listener.onLoadStart(session.url);
                    }
                    Log.d(TAG, "onLoadStart: " + session.url);
                } else {
                    // Listeners are called in join order; success is decided by result being
                    // non-null, and on failure error is passed on.
                    for (LoadListener listener : session.listeners) {
                        if (session.result != null) {
                            listener.onLoadFinish(session.url, session.result);
                        } else {
                            listener.onLoadFailed(session.url, session.error);
                            // The two-argument remove drops the entry only if it still maps to
                            // this session, so a newer session for the URL survives.
                            runningSession.remove(session.url, session);
                        }
                    }

                    if (session.result != null) {
                        Log.d(TAG, "onLoadFinish: " + session.url);
                    } else {
                        Log.w(TAG, "onLoadFailed: " + session.url + " error:" + session.error);
                    }

                    session.isFinish = true;
                }

            }
        }
    };

    private static class Session {
        public String url;
        public JSONObject result;
        public String error;

        public long time;

        public List<LoadListener> listeners = new ArrayList<LoadListener>();

        boolean isFinish;
        boolean isCanceled;
    }
}
