/*
 * Configures a LeakCanary RefWatcher with Android defaults that never show anything on screen. The
 * base builder asks the default methods here for each part not set by a caller. These are a heap
 * dumper writing into the default leak directory, the debugger check, the app's default excluded
 * references, a five-second watch delay, and a listener that routes results to
 * DisplayLeakServiceWithoutDisplay. The public setters replace one default each and return this
 * builder for chaining. Watching is disabled inside the analyzer process.
 */
package com.squareup.leakcanary;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public final class AndroidRefWatcherBuilderWithoutDisplay extends RefWatcherBuilder<AndroidRefWatcherBuilderWithoutDisplay> {

    /**
     * This is 5 seconds, which is 5000 ms.
     */
    private static final long DEFAULT_WATCH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5);

    private final Context context;

    AndroidRefWatcherBuilderWithoutDisplay(Context context) {
        // Only the application context is kept, so the builder never holds an Activity passed in
        // by the caller.
        this.context = context.getApplicationContext();
    }

    /**
     * Sets a custom {@link AbstractAnalysisResultService} to listen to analysis results. This overrides
     * any call to {@link #heapDumpListener(HeapDump.Listener)}.
     */
    public AndroidRefWatcherBuilderWithoutDisplay listenerServiceClass(
            Class<? extends AbstractAnalysisResultService> listenerServiceClass) {
        // Building the listener also enables the given service and the analyzer service
        // components.
        return heapDumpListener(new ServiceHeapDumpListenerWithoutDisplay(context, listenerServiceClass));
    }

    public AndroidRefWatcherBuilderWithoutDisplay watchDelay(long delay, TimeUnit unit) {
        // The delay is converted to milliseconds, so watchDelay(2, TimeUnit.SECONDS) gives 2000
        // ms.
        return watchExecutor(new AndroidWatchExecutor(unit.toMillis(delay)));
    }

    /**
     * Sets the number of heap dumps stored by the default {@link DefaultLeakDirectoryProvider} (the library's).
     */
    public AndroidRefWatcherBuilderWithoutDisplay maxStoredHeapDumps(int maxStoredHeapDumps) {
        DefaultLeakDirectoryProvider defaultLeakDirectoryProviderWithoutDisplay = new DefaultLeakDirectoryProvider(context, maxStoredHeapDumps);
        return heapDumper(new AndroidHeapDumper(context, defaultLeakDirectoryProviderWithoutDisplay));
    }

    /**
     * This returns true in the separate process that analyses heap dumps, so no watcher runs while
     * a dump is being analysed.
     */
    @Override protected boolean isDisabled() {
        return LeakCanary.isInAnalyzerProcess(context);
    }

    @Override protected HeapDumper defaultHeapDumper() {
        DefaultLeakDirectoryProvider defaultLeakDirectoryProviderWithoutDisplay = new DefaultLeakDirectoryProvider(context);
        return new AndroidHeapDumper(context, defaultLeakDirectoryProviderWithoutDisplay);
    }

    @Override protected DebuggerControl defaultDebuggerControl() {
        return new AndroidDebuggerControl();
    }

    @Override protected HeapDump.Listener defaultHeapDumpListener() {
        return new ServiceHeapDumpListenerWithoutDisplay(context, DisplayLeakServiceWithoutDisplay.class);
    }

    @Override protected ExcludedRefs defaultExcludedRefs() {
        return AndroidExcludedRefs.createAppDefaults().build();
    }

    @Override protected WatchExecutor defaultWatchExecutor() {
        return new AndroidWatchExecutor(DEFAULT_WATCH_DELAY_MILLIS);
    }

    public RefWatcher buildAndInstall() {
        return null;
    }

}
