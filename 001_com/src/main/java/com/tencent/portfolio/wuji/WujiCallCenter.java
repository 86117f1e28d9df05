/*
 * Serves a remote-config request in one of two orders. With forceRequest off and a stored copy
 * that parses, the stored copy is delivered and no network call is made. Otherwise the URL is
 * built from the param, fetched asynchronously with OkHttp, and the body is parsed into the type
 * chosen by responseType. A body that parses is both delivered and stored. A failed fetch or an
 * unparsable body falls back to the stored copy, and only then to onFailed. Every callback runs on
 * the main thread through sMainHandler. deliver reports success only after parsing, which lets it
 * double as the validity check.
 */
package com.tencent.portfolio.wuji;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a remote-config schema, parses it into the response type and hands it to the callback
 * on the main thread. The last good response is kept under the param's cache key: it answers a
 * request that needs no fresh copy, and one whose fetch fails.
 */
public class WujiCallCenter {

    public static final WujiCallCenter INSTANCE = new WujiCallCenter();

    /**
     * Prefixed so config entries cannot collide with other keys in the same store.
     */
    private static final String CACHE_PREFIX = "wuji_cache_";

    private static final OkHttpClient sHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15000, TimeUnit.MILLISECONDS)
            .readTimeout(15000, TimeUnit.MILLISECONDS)
            .build();

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private static final Gson sGson = new Gson();

    public interface WujiCallback<T> {
        /**
         * original is the raw JSON that was parsed into response, whether it came from the network
         * or the store.
         */
        void onSuccess(String original, T response);

        void onFailed();
    }

    private WujiCallCenter() {
    }

    public static <T> void requestConfig(final WujiParam param, final WujiCallback<T> callback) {
        final Type type = responseType(param, callback);
        // An empty cache key turns off both reading and writing the store for this request.
        final String cacheKey = TextUtils.isEmpty(param.cacheKey) ? null : CACHE_PREFIX + param.cacheKey;
        final String cached = cacheKey == null ? null : TPMmkvUtil.getString(cacheKey, null);
        if (!param.forceRequest && !TextUtils.isEmpty(cached) && deliver(cached, type, callback)) {
            return;
        }
        Request request = new Request.Builder().url(buildUrl(param)).build();
        sHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (TextUtils.isEmpty(cached) || !deliver(cached, type, callback)) {
                    fail(callback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading and closing happen here, off the main thread. A non-2xx status or an
                // unreadable body becomes null and takes the fallback below.
                String body;
                try {
                    body = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    body = null;
                } finally {
                    response.close();
                }
                // Only a body that parses to a non-null object is stored, so a bad response never
                // replaces the last good copy.
                if (!TextUtils.isEmpty(body) && deliver(body, type, callback)) {
                    if (cacheKey != null) {
                        TPMmkvUtil.putString(cacheKey, body);
                    }
                } else if (TextUtils.isEmpty(cached) || !deliver(cached, type, callback)) {
                    fail(callback);
                }
            }
        });
    }

    static String buildUrl(WujiParam param) {
        Uri.Builder builder = Uri.parse(DomainManager.INSTANCE.getRemoteServer() + "/wuji/config").buildUpon()
                .appendQueryParameter("appid", param.appId.id)
                .appendQueryParameter("schemaid", param.schemaId.id);
        if (!TextUtils.isEmpty(param.filter)) {
            builder.appendQueryParameter("filter", param.filter);
        }
        if (!param.filterVars.isEmpty()) {
            // Variables go out comma-joined in one vars parameter; for example, [a, b] is sent as
            // a,b before URL encoding.
            builder.appendQueryParameter("vars", TextUtils.join(",", param.filterVars));
        }
        if (param.versionFilter) {
            builder.appendQueryParameter("version", WujiUtils.INSTANCE.getVersion());
        }
        return builder.build().toString();
    }

    /**
     * The schema's own response class if it names one, else the type argument the callback was
     * declared with.
     */
    static Type responseType(WujiParam param, Object callback) {
        if (param.schemaId.responseClass != null) {
            return param.schemaId.responseClass;
        }
        // Only the interfaces the callback's own class declares are checked. An anonymous new
        // WujiCallback<Foo>() {} yields Foo, while a lambda or raw implementation falls back to
        // Object, which Gson parses into maps and lists.
        for (Type t : callback.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == WujiCallback.class) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }

    private static <T> boolean deliver(final String original, Type type, final WujiCallback<T> callback) {
        final T response;
        try {
            // Parsing runs on the calling thread: the OkHttp thread for network bodies, and the
            // caller's thread for the first cache check.
            response = sGson.fromJson(original, type);
        } catch (Exception e) {
            return false;
        }
        if (response == null) {
            return false;
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(original, response);
                }
            }
        });
        return true;
    }

    private static void fail(final WujiCallback<?> callback) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }
}
