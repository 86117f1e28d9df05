package com.squareup.leakcanary;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Handles heap analysis results without showing anything to the user: logs the leak info,
 * passes it to the registered callback and keeps the heap dump when a leak or a failure was found.
 */
public class DisplayLeakServiceWithoutDisplay extends AbstractAnalysisResultService {

    @Override
    protected final void onHeapAnalyzed(HeapDump heapDump, AnalysisResult result) {
        Log.e("TAG-mira", "DisplayLeakServiceWithoutNotification-onHeapAnalyzed");
        String leakInfo = LeakCanary.leakInfo(this, heapDump, result, true);
        CanaryLog.d("%s", leakInfo);

        // Null means no callback is registered, and then only logging happens.
        if (LeakCanaryWithoutDisplay.getLeakCanaryCallBack() != null) {
            LeakCanaryWithoutDisplay.getLeakCanaryCallBack().onAnalysisResult(leakInfo);
        }

        // Dumps are kept under a timestamped name only when a leak was found or analysis failed.
        boolean shouldSaveResult = result.leakFound || result.failure != null;
        if (shouldSaveResult) {
            heapDump = renameHeapdump(heapDump);
        }

        afterDefaultHandling(heapDump, result, leakInfo);
    }

    private HeapDump renameHeapdump(HeapDump heapDump) {
        // Locale.US keeps the digits ASCII. Two dumps in the same millisecond get the same name.
        String fileName = // Time is local, but this is stable for a given device.
                new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SSS'.hprof'", Locale.US).format(
                        new Date());
        File newFile = new File(heapDump.heapDumpFile.getParent(), fileName);
        // A failed rename is only logged. The returned HeapDump still points at newFile.
        boolean renamed = heapDump.heapDumpFile.renameTo(newFile);
        if (!renamed) {
            CanaryLog.d("Could not rename heap dump file %s to %s", heapDump.heapDumpFile.getPath(),
                    newFile.getPath());
        }
        heapDump = new HeapDump(newFile, heapDump.referenceKey, heapDump.referenceName,
                heapDump.excludedRefs, heapDump.watchDurationMs, heapDump.gcDurationMs,
                heapDump.heapDumpDurationMs);
        return heapDump;
    }

    /**
     * 供重写，让用于可处理上传等操作
     *
     * @param heapDump
     * @param result
     * @param leakInfo
     */
    protected void afterDefaultHandling(HeapDump heapDump, AnalysisResult result, String leakInfo) {

    }
}
