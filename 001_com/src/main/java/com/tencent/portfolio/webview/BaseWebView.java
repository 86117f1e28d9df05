/*
 * WebView subclass that removes three named JavaScript interfaces on every construction, and on
 * API level 15 only wraps WebViewCore's static message handler. The wrapping uses reflection: it
 * reads the static sWebCoreHandler, builds a WebCoreProxyHandler on the same looper, copies the
 * messenger into it and writes the proxy back into the static field. WebCore messages then reach
 * the proxy first. The proxy forwards each one to the original handler, and it logs any throwable
 * that handler raises instead of rethrowing it.
 */
package com.tencent.portfolio.webview;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.tencent.foundation.utility.QLog;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseWebView extends WebView {
    static Handler proxyHandler;

    public BaseWebView(Context context) {
        super(context);
        AppMethodBeat.i(374);
        configureWebView();
        AppMethodBeat.o(374);
    }

    public BaseWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        AppMethodBeat.i(375);
        configureWebView();
        AppMethodBeat.o(375);
    }

    public BaseWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        AppMethodBeat.i(376);
        configureWebView();
        AppMethodBeat.o(376);
    }

    /**
     * Any reflection failure, such as an absent class or field, is logged and leaves the original
     * handler in place. If the field already holds a proxy the method returns early, so repeated
     * constructions never wrap the proxy a second time.
     */
    private static void installWebCoreProxy() {
        AppMethodBeat.i(377);
        try {
            Class<?> cls = Class.forName("android.webkit.WebViewCore");
            Field declaredField = cls.getDeclaredField("sWebCoreHandler");
            declaredField.setAccessible(true);
            Object webCoreHandler = declaredField.get(null);
            if (webCoreHandler instanceof WebCoreProxyHandler) {
                AppMethodBeat.o(377);
                return;
            }
            Method declaredMethod = Handler.class.getDeclaredMethod("getIMessenger", new Class[0]);
            declaredMethod.setAccessible(true);
            // The original's IMessenger is copied into the proxy's mMessenger field so both report
            // the same messenger. When the original has none, the field is left untouched.
            Object messenger = declaredMethod.invoke(webCoreHandler, new Object[0]);
            proxyHandler = new WebCoreProxyHandler((Handler) webCoreHandler);
            if (messenger != null) {
                Field messengerField = Handler.class.getDeclaredField("mMessenger");
                messengerField.setAccessible(true);
                messengerField.set(proxyHandler, messenger);
            }
            // Writing the static field is the last step, so a failure in any earlier step never
            // leaves a half-built proxy installed.
            declaredField.set(null, proxyHandler);
        } catch (Throwable e) {
            QLog.w("BaseWebView", "exception: " + e);
        }
        proxyHandler = null;
        AppMethodBeat.o(377);
    }

    private void configureWebView() {
        AppMethodBeat.i(378);
        // removeJavascriptInterface exists only from API 11, hence the guard. Removing these named
        // objects means page script can no longer reach them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            installWebCoreProxy();
        }
        AppMethodBeat.o(378);
    }

    static class WebCoreProxyHandler extends Handler {
        final Handler target;

        public WebCoreProxyHandler(Handler handler) {
            super(handler.getLooper());
            AppMethodBeat.i(112);
            this.target = handler;
            AppMethodBeat.o(112);
        }

        /**
         * Logs each message's what code, then runs the wrapped handler's handleMessage on this
         * looper. A throwable from it is logged and swallowed, so it does not propagate out of the
         * message loop.
         */
        @Override
        // android.os.Handler
        public void handleMessage(Message message) {
            AppMethodBeat.i(113);
            QLog.w("BaseWebView", "handle msg: " + message.what);
            try {
                this.target.handleMessage(message);
            } catch (Throwable e) {
                QLog.w("BaseWebView", "exception: " + e);
            }
            AppMethodBeat.o(113);
        }
    }
}
