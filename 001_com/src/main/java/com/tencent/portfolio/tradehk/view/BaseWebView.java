/*
 * WebView subclass that, in every constructor, removes the JavaScript interfaces named
 * searchBoxJavaBridge_, accessibility and accessibilityTraversal on API 11 and above. On API 15
 * alone it also swaps the static WebViewCore handler for a proxy that logs each message and
 * catches any Throwable its target throws. loadUrl sends every URL through
 * DomainMigrationUtil.urlCheck before loading it.
 */
package com.tencent.portfolio.tradehk.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.tencent.foundation.connection.domain.DomainMigrationUtil;
import com.tencent.foundation.utility.QLog;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseWebView extends WebView {
    public BaseWebView(Context context) {
        super(context);
        removeUnsafeInterfaces();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeUnsafeInterfaces();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        removeUnsafeInterfaces();
    }

    /**
     * Only this one-argument overload goes through urlCheck; the other load methods reach WebView
     * unchanged.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(DomainMigrationUtil.INSTANCE.urlCheck(url));
    }

    /**
     * Built on the wrapped handler's looper, so messages are still handled on the same thread; it
     * delegates to the target's handleMessage and logs failures instead of rethrowing them.
     */
    static class WebCoreProxyHandler extends Handler {

        final Handler target;

        public WebCoreProxyHandler(Handler target) {
            super(target.getLooper());
            this.target = target;
        }

        @Override
        public void handleMessage(Message msg) {
            QLog.w("BaseWebView", "handle msg: " + msg.what);
            try {
                target.handleMessage(msg);
            } catch (Throwable e) {
                QLog.w("BaseWebView", "exception: " + e);
            }
        }

    }

    static Handler proxyHandler = null;

    /**
     * Reads the static sWebCoreHandler field by reflection and returns early if it already holds a
     * proxy, so repeated constructions never wrap it twice. It copies the original handler's
     * IMessenger into the proxy's mMessenger field when one exists, and writes the proxy back into
     * the field as its last step, so any earlier reflection failure is only logged and leaves the
     * field as it was.
     */
    private static void replaceWebCoreHandler() {
        try {
            Class<?> webViewCoreClass = Class.forName("android.webkit.WebViewCore");
            Field webCoreHandlerField = webViewCoreClass
                    .getDeclaredField("sWebCoreHandler");
            webCoreHandlerField.setAccessible(true);
            Object originWebHandler = webCoreHandlerField.get(null);
            if (originWebHandler instanceof WebCoreProxyHandler) {
                return;
            }
            Method getIMessenger = Handler.class.getDeclaredMethod("getIMessenger", (Class[])null);
            getIMessenger.setAccessible(true);
            Object messenger = ReflectMonitor.invoke(getIMessenger, originWebHandler, (Object[]) null);

            proxyHandler = new WebCoreProxyHandler((Handler) originWebHandler);
            if (messenger!=null) {
                Field mMessenger = Handler.class.getDeclaredField("mMessenger");
                mMessenger.setAccessible(true);
                mMessenger.set(proxyHandler, messenger);
            }
            webCoreHandlerField.set(null, proxyHandler);
        } catch (Throwable e) {
            QLog.w("BaseWebView", "exception: " + e);
        }
        proxyHandler = null;
    }

    private void removeUnsafeInterfaces() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
           replaceWebCoreHandler();
        }
    }
}
