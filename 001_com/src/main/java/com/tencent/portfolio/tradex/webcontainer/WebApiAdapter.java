/*
 * Routes one page event in two stages. First it looks for a public interceptor method named event
 * + "WebApi" by reflection. Failing that, it looks for a WebApi class in the webapi package, named
 * after the event with its first letter upper-cased. The interceptor's return value only decides
 * whether the second stage runs and is not passed to the callback. Every failure after the
 * interceptor ends in callback.onFail, so callback must be non-null.
 */
package com.tencent.portfolio.tradex.webcontainer;

import android.content.Context;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.webcontainer.interceptor.WebApiInterceptor;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 提供 WebApi 接口实现适配器
 * 1.先在拦截器上查找并执行 "事件名 + WebApi" 的处理方法
 * 2.拦截器方法返回 null 或调用失败时，按事件名反射查找默认 WebApi 处理类
 */
public final class WebApiAdapter {
    private static final String TAG = WebApiAdapter.class.getSimpleName();

    private WebApiInterceptor interceptor;
    private Context context;

    public WebApiAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置 WebApi 拦截器
     */
    public void setInterceptor(WebApiInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * WebApi 调度器
     */
    public void dispatch(String event, JSONObject param, WebApiCallback callback) {
        QLog.d(TAG, "---> event: " + event + ", param: " + param);

        // 先交给拦截器中的自定义处理方法
        if (interceptor != null) {
            try {
                String methodName = toWebApiMethodName(event);
                Class webApiClass = interceptor.getClass();
                // The method must take exactly (String, JSONObject, WebApiCallback). A missing
                // method, a method that throws and a null return all fall through to the default
                // handler.
                Method m = webApiClass.getMethod(methodName, String.class, JSONObject.class, WebApiCallback.class);
                Object obj = m.invoke(interceptor, event, param, callback);
                if (obj != null) {
                    QLog.d(TAG, "---> CustomHandler,  event: " + event);
                    return;
                }
            } catch (Exception ignored) {}
        }

        try {
            invokeHandler(event, param, callback);
        } catch (Exception e) {
            callback.onFail(event, WebApiResponse.createFail(event, "Execute Exception: " + e.toString()));
        }
    }

    private void invokeHandler(String event, JSONObject param, WebApiCallback callback) throws Exception {
        Class<?> clazz = null;
        try {
            // For example, event "openWebView" loads the class
            // com.tencent.portfolio.tradex.webcontainer.webapi.OpenWebView.
            clazz = Class.forName(toHandlerClassName(event));
        } catch (ClassNotFoundException ignored) {
            callback.onFail(event, WebApiResponse.createFail(event, "Not found webApi handler."));
            return;
        }

        WebApi webApi;
        try {
            // The class needs a public (Context, String) constructor, like WebApi's own. Any
            // reflection failure, including a class that is not a WebApi, is reported as
            // "Unexpected exception.".
            webApi = (WebApi) (clazz.getConstructor(Context.class, String.class).newInstance(context, event));
            QLog.d(TAG, "---> DefaultHandler, event: " + event);
        } catch (Exception ignored) {
            callback.onFail(event, WebApiResponse.createFail(event, "Unexpected exception."));
            return;
        }
        // Exceptions from invoke propagate to dispatch, which reports them as "Execute Exception:
        // ...".
        webApi.invoke(param, callback);
    }

    // 查找 WebView API 处理器类名
    private String toHandlerClassName(String event) {
        // An empty event makes substring throw and a null event throws NullPointerException.
        // Neither is caught in invokeHandler, so dispatch reports both as execute failures.
        return "com.tencent.portfolio.tradex.webcontainer.webapi."
                + event.substring(0, 1).toUpperCase(Locale.ROOT) // 第一个字符换成大写
                + event.substring(1);
    }

    // 查找 WebView API 处理器方法名称
    private String toWebApiMethodName(String event) {
        return event + "WebApi";
    }
}
