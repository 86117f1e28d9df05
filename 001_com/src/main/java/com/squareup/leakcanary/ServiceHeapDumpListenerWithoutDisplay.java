/*
 * Sends each heap dump to HeapAnalyzerService, naming the result service that should receive the
 * analysis. The constructor turns on both service components before it keeps the context, so an
 * analysis started later through analyze can reach them.
 */
package com.squareup.leakcanary;

import android.content.Context;

import com.squareup.leakcanary.internal.HeapAnalyzerService;
import com.squareup.leakcanary.internal.LeakCanaryInternals;

/**
 * A {@link HeapDump.Listener} that hands each {@link HeapDump} to
 * {@link HeapAnalyzerService} for analysis.
 */
public final class ServiceHeapDumpListenerWithoutDisplay implements HeapDump.Listener {

    private final Context context;
    private final Class<? extends AbstractAnalysisResultService> listenerServiceClass;

    public ServiceHeapDumpListenerWithoutDisplay(Context context,
                                                 Class<? extends AbstractAnalysisResultService> listenerServiceClass) {
        LeakCanaryInternals.setEnabled(context, listenerServiceClass, true);
        // Both components are switched on here, before the null checks below run.
        LeakCanaryInternals.setEnabled(context, HeapAnalyzerService.class, true);

        this.listenerServiceClass = Preconditions.checkNotNull(listenerServiceClass, "listenerServiceClass");
        this.context = Preconditions.checkNotNull(context, "context").getApplicationContext();
    }

    @Override
    public void analyze(HeapDump heapDump) {
        Preconditions.checkNotNull(heapDump, "heapDump");
        // The stored listener class tells the analyzer where to deliver the AnalysisResult.
        HeapAnalyzerService.runAnalysis(context, heapDump, listenerServiceClass);
    }
}
