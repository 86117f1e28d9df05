// Stand-in for the mtt.log SDK's LogInterfaces (plugin contracts of the log SDK); written from the callers.
package com.tencent.mtt.log.access;

import android.content.Context;

import java.util.List;

public final class LogInterfaces {

    private LogInterfaces() {
    }

    /** Foreground/background changes of the host app, passed on to child listeners. */
    public interface IHostStateListener {

        void onHostStateChange(int state);

        void addChildListener(IHostStateListener listener);

        default void removeChildListener(IHostStateListener listener) {
        }
    }

    public interface IPluginResultHandler {

        /** Returns true when the result was handled and later handlers are skipped. */
        boolean onPluginResult(int code, Object... data);
    }

    public interface ITeslyPlugin {

        void start(Context context);

        void stop();

        void setInUse(boolean inUse);

        boolean isInUse();

        void setParams(List params);

        void onAction(Object... params);

        void addResultHandler(IPluginResultHandler handler);
    }
}
