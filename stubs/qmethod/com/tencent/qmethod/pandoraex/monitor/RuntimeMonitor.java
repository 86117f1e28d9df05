// Stand-in for QMethod (PandoraEx) privacy-call monitoring: process starts, handed on to Runtime.exec.
package com.tencent.qmethod.pandoraex.monitor;

import java.io.IOException;

public class RuntimeMonitor {
    public static Process exec(Runtime runtime, String command) throws IOException {
        return runtime.exec(command);
    }
}
