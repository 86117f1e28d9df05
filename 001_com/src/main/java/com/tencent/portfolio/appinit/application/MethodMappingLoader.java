/*
 * Runnable that makes sure a method mapping file exists in the app sandbox. When the file is
 * missing or empty, it copies the file from a bundled asset through
 * InitMatrixTask.copyAssetToFile. It then loads method names from that path through
 * TestPluginListener.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.appinit.TestPluginListener;

import java.io.File;

class MethodMappingLoader implements Runnable {

    private final InitMatrixTask this$0;

    MethodMappingLoader(InitMatrixTask initMatrixTask) {
        this.this$0 = initMatrixTask;
    }

    @Override
    public void run() {
        try {
            String mappingPath = JarEnv.genSandboxFilesPath("methodMapping2021-02-01 22:02:53");
            File mappingFile = new File(mappingPath);
            // A zero-length file counts as missing, so a copy that left an empty file is redone on
            // a later run. loadMethodNames is still called with the path even if the copy returned
            // null.
            if (!mappingFile.exists() || mappingFile.length() == 0) {
                new File(mappingFile.getParent()).deleteOnExit();
                InitMatrixTask.copyAssetToFile(PConfigurationCore.application, "methodMapping.mp3", mappingFile.getParent(), "methodMapping2021-02-01 22:02:53");
            }
            QLog.d("methodMapping path:" + mappingPath);
            TestPluginListener.loadMethodNames(new File(mappingPath));
        }
        catch (Exception e)
        {
            // Every failure here is caught and logged, so a missing mapping never stops launch.
            QLog.d("load methodMapping failed:" + e);
        }
    }
}
